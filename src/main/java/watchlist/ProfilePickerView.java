/*
 * Popup picker of the watchlist's profiles. Each time the view is attached to a window, rebuild
 * reads the listener's profiles, looks each one up in the listener's list manager for a title in
 * the app language, and adds a row whose tap calls select. select closes the dialog, detaches the
 * watchlist from its current list, switches profile, then refreshes the label, add button and
 * table, in that order. applyTheme marks the row equal to the current list's profile.
 */
package watchlist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import app.config.AppConfig;
import app.dialog.ProfileRegistry;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.model.ThemeConfig;
import app.model.key.Instrument;
import quote.StockGroup;

/**
 * Popup list of the watchlist's profiles, built from the screen's profiles each time it is shown.
 * The current profile is marked; a tap switches the watchlist to the tapped profile.
 */
public final class ProfilePickerView extends FrameLayout {
    public static final int ROW_HEIGHT = 35;

    /**
     * rows and items are filled together in rebuild, so index i of one matches index i of the
     * other; applyTheme depends on that pairing.
     */
    public final ArrayList<TextView> rows = new ArrayList<>();
    public final ArrayList<Instrument> items = new ArrayList<>();
    public final LinearLayout rowsLayout;
    /**
     * Must be set before the view is attached: with null, rebuild leaves the picker empty and
     * select does nothing.
     */
    public WatchlistFragment listener;

    public ProfilePickerView(Context context) {
        super(context);
        ScrollView scroll = new ScrollView(context);
        rowsLayout = new LinearLayout(context);
        rowsLayout.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rowsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilding on attach makes each showing reflect the profiles at that moment.
        rebuild();
    }

    public void rebuild() {
        items.clear();
        rowsLayout.removeAllViews();
        rows.clear();
        if (listener == null) {
            return;
        }
        ProfileRegistry registry = listener.listManager;
        for (Object profile : listener.profiles) {
            // Each profile entry must be an Instrument; any other type throws ClassCastException
            // here.
            final Instrument instrument = (Instrument) profile;
            StockGroup group = registry.getProfile(instrument.code, instrument.kind, false);
            TextView row = new TextView(getContext());
            // When the registry has no group for the profile, the row shows the instrument code.
            row.setText(group != null ? group.title.getText(AppConfig.getInstance().language) : instrument.code);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setSingleLine(true);
            int pad = UiUtils.dpToPx(10);
            row.setPadding(pad, 0, pad, 0);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(instrument);
                }
            });
            rowsLayout.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dpToPx(ROW_HEIGHT)));
            rows.add(row);
            items.add(instrument);
        }
        applyTheme(null);
    }

    public void select(Instrument instrument) {
        WatchlistFragment fragment = listener;
        if (fragment == null) {
            return;
        }
        if (fragment.profilePickerDialog != null) {
            fragment.profilePickerDialog.dismiss();
        }
        // The old list's listener is removed before switchProfile, so the watchlist stops
        // receiving updates from the list it leaves.
        if (fragment.currentList != null) {
            fragment.currentList.removeListener(fragment);
        }
        fragment.switchProfile(instrument);
        fragment.updateProfileLabel();
        fragment.updateAddButton();
        fragment.updateTableData();
    }

    public void applyTheme(ThemeConfig theme) {
        setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL));
        // The mark follows the current list's profile, compared with equals, not the last tapped
        // row. With no listener or no current list, no row is marked.
        Instrument current = listener != null && listener.currentList != null ? listener.currentList.profile : null;
        for (int i = 0; i < rows.size(); i++) {
            TextView row = rows.get(i);
            boolean selected = current != null && current.equals(items.get(i));
            row.setBackgroundColor(selected ? UiUtils.getColor(ColorIds.BGCOLOR_PANEL_H) : 0);
            row.setTextColor(UiUtils.getColor(selected ? ColorIds.FGCOLOR_TEXT_HIGHTLIGHT : ColorIds.FGCOLOR_TEXT_DEF));
        }
    }
}
