package app.equity.hk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.dock.BaseFragment;
import app.equity2.SearchScope;
import app.listeners.ColorIds;
import app.model.ColumnEntry;
import app.model.ThemeConfig;
import app.session.Account;

/**
 * The lists an equity screen picks from (shown in its popup): one row per list of the given market
 * ids, by its name; a tap on a row tells selectionListener (or listener) the list's code.
 */
public final class LeftFragment extends LinearLayout {
    public BaseFragment selectionListener;
    public BaseFragment listener;
    public final ArrayList items = new ArrayList();

    public LeftFragment(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** Shows the lists of the given markets, one row each. */
    public void setItems(ArrayList ids) {
        items.clear();
        if (ids != null) {
            for (Object id : ids) {
                ArrayList entries = (ArrayList) Account.getInstance().entryGroups.get(id);
                if (entries != null) {
                    items.addAll(entries);
                }
            }
        }
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView row = new TextView(getContext());
            ColumnEntry item = (ColumnEntry) items.get(i);
            row.setText(item.getValueText(SearchScope.Name, false));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(Math.round(40 * getResources().getDisplayMetrics().density));
            row.setTag(item.code);
            row.setOnClickListener(this::onRowClick);
            addView(row);
        }
        applyTheme(null);
    }

    public void setMarketIds(ArrayList ids) {
        setItems(ids);
    }

    void onRowClick(View row) {
        BaseFragment l = selectionListener != null ? selectionListener : listener;
        if (l != null) {
            l.onQuoteSelected((String) row.getTag());
        }
    }

    /** Colours the rows for the theme in force. */
    public void applyTheme(ThemeConfig theme) {
        setBackgroundColor(getContext().getColor(ColorIds.BGCOLOR_APPLICATION));
        int text = getContext().getColor(ColorIds.FGCOLOR_TEXT_DEF);
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(text);
        }
    }

    public void updateTheme(ThemeConfig theme) {
        applyTheme(theme);
    }
}
