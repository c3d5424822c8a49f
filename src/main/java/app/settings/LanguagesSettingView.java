/*
 * Shows the account's languages as a vertical list of rows inside the inflated RelativeLayout,
 * each row being a text label, a filled-circle marker at the right and a 1-pixel separator.
 * onResume copies the language list into items under that list's lock, rebuilds every row view
 * from it, then posts a RefreshTask2 to the UI thread. The labels, notations and separators lists
 * run parallel, with entry i in each belonging to row i. An AppConfig change on the field with
 * ordinal 4 posts the same task again. applyLabels and applyColors restyle the rows already built
 * and create none.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.NotationView;

import java.util.ArrayList;

import app.actions.RefreshTask2;
import app.dock.BaseFragment3;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.DimenIds;
import app.listeners.LayoutIds;
import app.config.AppConfig;
import app.ui.tasks.DataSource;
import app.ui.tasks.NotationType;
import watchlist.ClickHandler;

public class LanguagesSettingView extends BaseFragment3 {

    public static final int DEFAULT_CODE = 0;

    // Row controls
    public final ArrayList<TextView> labels = new ArrayList<>();
    /**
     * Holds each row's marker at the same index as its label in labels.
     */
    public final ArrayList<NotationView> notations = new ArrayList<>();
    public final ArrayList<View> separators = new ArrayList<>();

    /**
     * Source data for the rows; onResume, rebuildViews and applyLabels all lock on this list
     * before reading or changing it.
     */
    public final ArrayList<ButtonLabelData> items = new ArrayList<>();

    /**
     * Set in onCreateView and null before that; while it is null, rebuildViews still builds the
     * row views but attaches none of them.
     */
    public RelativeLayout container = null;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        boolean isActivity = context instanceof Activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the inflated view is only returned here and not yet added to
        // the parent.
        View result = inflater.inflate(LayoutIds.setting_languages_view_ctrl, container, false);

        // The cast requires the layout's root to be a RelativeLayout; any other root type throws
        // ClassCastException here.
        this.container = (RelativeLayout) result;

        return result;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();

        ArrayList<ButtonLabelData> languages = account.languageList.getItems();

        synchronized (items) {
            items.clear();
            // An empty language list leaves items empty, so the next rebuild removes every row
            // from the container.
            if (languages.size() > 0) {
                items.addAll(languages);
            }
        }

        // Must come after items is filled, because rebuildViews builds exactly one row per entry
        // in items.
        rebuildViews();
        UiUtils.runOnUiThread(new RefreshTask2(29, this), this.activity);

    }

    public final void rebuildViews() {
        Context context = this.activity;
        // With no activity no views can be created, so the previous rows and lists are left
        // exactly as they were.
        if (context == null) return;

        // Cleared before the loop so that index i in each list again matches items.get(i).
        labels.clear();
        notations.clear();
        separators.clear();

        TextView lastLabel = null;

        synchronized (items) {
            // index starts at 1 so the ids (index * 3, + 1, + 2) are never 0, which
            // RelativeLayout reads as no anchor; row 2 gets 6, 7 and 8.
            for (int index = 1; index <= items.size(); ++index) {
                ButtonLabelData language = items.get(index - 1);
                // Create label
                lastLabel = createLabel(index, language, lastLabel);

                // Mark the current language.
                AppConfig uiData = appConfig;
                // The None entry is never marked; any other entry is marked when it equals the
                // configured language.
                boolean selected = language != ButtonLabelData.None ? language.equals(uiData.language) : false;

                // Notation
                NotationView notation = createNotation(index, lastLabel, selected);

                // Separator
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
                // The separator hangs directly under its own label; the next label is also placed
                // below that label, so the 1-pixel line lies along its top edge.
                params.addRule(RelativeLayout.BELOW, lastLabel.getId());
                View separator = new View(this.activity);
                separator.setId(index * 3 + 2);
                separator.setLayoutParams(params);
                separator.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SETTING_SEPERATOR));

                labels.add(lastLabel);
                notations.add(notation);
                separators.add(separator);
            }

            if (container != null) {
                // Removes every child of the inflated layout, not only earlier rows, then adds
                // each row's three views in the order label, marker, separator.
                container.removeAllViews();
                for (int index = 0; index < items.size(); ++index) {
                    container.addView(labels.get(index));
                    container.addView(notations.get(index));
                    container.addView(separators.get(index));
                }
            }
        }
    }

    /**
     * Make sure items are populated first.
     */
    @Override
    public final void applyLabels(ButtonLabelData language) {

        synchronized (items) {
            for (int index = 0; index < this.items.size(); ++index) {
                ButtonLabelData updatedLanguage = this.items.get(index);
                // The text comes from each item's own language entry, so every row is labelled by
                // the language it stands for.
                String val = ValueFormatter.getLanguageName(updatedLanguage);

                // labels can be shorter than items when rebuildViews returned early without an
                // activity, so any extra items are skipped rather than indexed out of range.
                if (index < labels.size()) {
                    setLabelText(labels.get(index), val);
                }
            }
        }
    }

    @Override
    public final void applyColors(ThemeConfig config) {
        int color;

        // One color per group of views, read once and applied to the whole group.
        color = UiUtils.getColor(ColorIds.FGCOLOR_SETTING_CONTENT);
        synchronized (labels) {
            for(TextView button : labels) {
                setTextColor(button, color);
            }
        }

        color = UiUtils.getColor(ColorIds.BGCOLOR_SETTING_BTN_NOTATION);
        synchronized (notations) {
            for(NotationView notation : notations) {
                if (notation != null) {
                    notation.setNotationColor(color);
                }
            }
        }

        color = UiUtils.getColor(ColorIds.BDCOLOR_SETTING_SEPERATOR);
        synchronized (separators) {
            for(View separator : separators) {
                applyBackgroundColor(separator, color);
            }
        }


    }

    /**
     * Builds a full-width label 45 dp high with 3 dp padding and id index * 3; the first row is
     * pinned to the parent's top and each later row sits below the label passed as previous.
     */
    public final TextView createLabel(int index, ButtonLabelData language, TextView previous) {
        AppConfig uiData = appConfig;
        int height = uiData.dpToPx(45);
        int padding = uiData.dpToPx(3);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        if (previous != null) {
            params.addRule(RelativeLayout.BELOW, previous.getId());
        }
        else {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        TextView label = new TextView(activity);
        label.setId(index * 3);
        label.setLayoutParams(params);
        label.setPadding(padding, padding, padding, padding);
        label.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // getDimension already returns pixels, so the size is applied in PX units to avoid scaling
        // it a second time.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.setting_content_list_fontsize));
        label.setText(ValueFormatter.getLanguageName(language));
        label.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_SETTING_CONTENT));
        // Every row gets the same ClickHandler with code 4, so the tag holding the row's language
        // is the only per-row data attached to the label.
        label.setTag(language);

        label.setOnClickListener(new ClickHandler(this, 4));

        return label;
    }

    /**
     * Builds a 45 by 45 dp marker on the right edge, top-aligned with its label; the label must
     * already carry its id, which createLabel sets.
     */
    public final NotationView createNotation(int index, TextView label, boolean selected) {
        AppConfig uiData = appConfig;
        int width = uiData.dpToPx(45);
        int height = uiData.dpToPx(45);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_TOP, label.getId());
        NotationView notation = new NotationView(activity);
        notation.setId(index * 3 + 1);
        notation.setLayoutParams(params);
        notation.setNotationType(NotationType.FILLED_CIRCLE);
        notation.setNotationColor(UiUtils.getColor(ColorIds.BGCOLOR_SETTING_BTN_NOTATION));
        notation.setNotationSize(10);
        // INVISIBLE rather than GONE keeps the marker's space reserved, so rows keep the same
        // layout whether they are marked or not.
        notation.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

        return notation;
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField field) {
        super.onDataChanged(source, field);

        if (source instanceof AppConfig) {
            AppConfig uiData = (AppConfig) source;
            // Only the AppConfig field with ordinal 4 triggers a refresh; every other field is
            // ignored here.
            switch (field.ordinal()) {
                case 4: {
                    UiUtils.runOnUiThread(new RefreshTask2(29, this), activity);
                    break;
                }
            }
        }
    }

    /**
     * No data-source listeners are registered by this fragment itself.
     */
    @Override
    public final void attachListeners() {

    }

    @Override
    public final void detachListeners() {

    }

    @Override
    public final void onPause() {
        super.onPause();

    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onSaveState() {
        super.onSaveState();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }
}
