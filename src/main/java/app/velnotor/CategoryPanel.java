/*
 * Builds a two-column index picker inside a horizontal LinearLayout and fills it from the
 * categories and subCategories lists. The owning fragment, set as listener, supplies the language,
 * the selected category and the account that yields a group's indexes. Until it is set, refresh
 * only clears both columns. A tap on a group goes to showGroup, which refills subCategories and
 * rebuilds. A tap on an index goes to select, which hands the choice back to the fragment.
 */
package app.velnotor;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import app.category.IndexCategory;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.model.ThemeConfig;

/**
 * The index picker of the constituent screen: index groups on the left, the indexes of the chosen
 * group on the right. Tapping a group lists its indexes; tapping an index loads it on the screen.
 */
public final class CategoryPanel extends LinearLayout {
    /**
     * Index groups, one IndexCategory each; a row's groupId is what showGroup passes on.
     */
    public final ArrayList categories = new ArrayList();
    /**
     * Indexes of the group last shown; only showGroup replaces them.
     */
    public final ArrayList subCategories = new ArrayList();
    public final LinearLayout groupColumn;
    public final LinearLayout indexColumn;
    public VelnoTorFragment listener;
    /**
     * -1 means no group was tapped since the last select, so refresh falls back to the selected
     * category's group.
     */
    public short shownGroup = -1;

    /**
     * Both columns get weight 1 and zero width, so they split the panel's width equally; the group
     * column is added first and sits on the left.
     */
    public CategoryPanel(Activity activity) {
        super(activity);
        setOrientation(HORIZONTAL);
        groupColumn = addColumn(activity);
        indexColumn = addColumn(activity);
    }

    private LinearLayout addColumn(Activity activity) {
        final ScrollView scroll = new ScrollView(activity);
        scroll.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        final LinearLayout column = new LinearLayout(activity);
        column.setOrientation(VERTICAL);
        scroll.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroll);
        return column;
    }

    /** Size in dp. */
    public final void setPanelSize(int width, int height) {
        setLayoutParams(new ViewGroup.LayoutParams(UiUtils.dpToPx(width), UiUtils.dpToPx(height)));
    }

    /**
     * Every call drops all rows and builds them anew, so each row's click listener captures the
     * current group or category.
     */
    public final void refresh() {
        groupColumn.removeAllViews();
        indexColumn.removeAllViews();
        if (listener == null) {
            return;
        }
        final IndexCategory selected = listener.selectedCategory;
        // Example: after a tap on group 3, shownGroup is 3 and that row is highlighted; with no
        // tap and a selected category of group 2, group 2 is highlighted; with neither, group 1
        // is.
        final short selectedGroup = shownGroup >= 0 ? shownGroup : (selected != null ? selected.groupId : 1);
        for (final Object o : categories) {
            final IndexCategory group = (IndexCategory) o;
            final TextView row = addRow(groupColumn, group.title.getText(listener.appConfig.language), group.groupId == selectedGroup);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGroup(group.groupId);
                }
            });
        }
        for (final Object o : subCategories) {
            final IndexCategory category = (IndexCategory) o;
            // An index is highlighted when it equals the fragment's selectedCategory, not by
            // position.
            final TextView row = addRow(indexColumn, category.getDisplayName(listener.appConfig.language, listener.isSnapshotMode()), category.equals(selected));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(category);
                }
            });
        }
    }

    private TextView addRow(LinearLayout column, String text, boolean highlighted) {
        final TextView row = new TextView(getContext());
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(40)));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(UiUtils.dpToPx(10), 0, UiUtils.dpToPx(10), 0);
        row.setText(text);
        row.setTextColor(UiUtils.getColor(highlighted ? ColorIds.FGCOLOR_TEXT_WS_TITLE : ColorIds.FGCOLOR_TEXT_DEF));
        column.addView(row);
        return row;
    }

    /**
     * Dereferences listener.account, so it needs the listener set; the rebuild then highlights
     * this group.
     */
    public final void showGroup(short groupId) {
        shownGroup = groupId;
        subCategories.clear();
        subCategories.addAll(listener.account.getSubCategories(groupId));
        refresh();
    }

    /**
     * Resetting shownGroup lets a later refresh highlight the group of the newly selected
     * category. The selection is stored on the fragment before the popup closes and the category
     * is loaded.
     */
    public final void select(IndexCategory category) {
        shownGroup = -1;
        listener.selectedCategory = category;
        listener.closePopup();
        listener.refreshCategories();
        listener.updateCategoryLabel();
        listener.loadCategory(category.code);
    }

    /**
     * Colours come from UiUtils. The refresh rebuilds the rows, so their text colours also follow
     * the current palette.
     */
    public final void applyColors(ThemeConfig theme) {
        setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL_SOLID));
        refresh();
    }
}
