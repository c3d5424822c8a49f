/*
 * Presents the fragment's sectionList as rows of a one-column single-select list, with the
 * fragment in listener supplying both the rows and the current section. Every lookup goes through
 * itemAt, so a missing listener or an out-of-range index gives an empty, disabled, unselected row
 * instead of an exception. A tap closes the popup, stores the section, has the fragment update,
 * request and load it, then redraws the list.
 */
package app.fundamental;

import android.app.Activity;
import android.view.View;

import app.config.AppConfig;
import p1.FundamentalItem;
import ui.select.BaseSelectorView;
import ui.select.SelectMode;

/**
 * Single-select list of the statement sections of the fundamental screen. The current section is
 * marked; a tap closes the popup and loads the tapped section.
 */
public final class BankOptionsView extends BaseSelectorView {

    /**
     * Must be set before the list is shown; while it is null, getLeftSize reports zero rows.
     */
    public FundamentalFragment listener;

    public BankOptionsView(Activity activity) {
        super(activity);
        setMode(SelectMode.Single);
    }

    /**
     * Returns null for a null listener or an index outside 0..size-1; for example, index 3 of a
     * three-section list gives null.
     */
    private FundamentalItem itemAt(int index) {
        FundamentalFragment fragment = listener;
        if (fragment == null || index < 0 || index >= fragment.sectionList.size()) {
            return null;
        }
        return fragment.sectionList.get(index);
    }

    @Override
    public String getItemTitle(int index) {
        FundamentalItem item = itemAt(index);
        return item == null ? "" : item.title.getText(AppConfig.getInstance().language);
    }

    @Override
    public String getItemSubtitle(int index) {
        return null;
    }

    @Override
    public boolean isItemSelected(int index) {
        FundamentalItem item = itemAt(index);
        // Compares by identity, so only the very object stored in currentSection is marked.
        return item != null && item == listener.currentSection;
    }

    @Override
    public boolean isItemEnabled(int index) {
        return itemAt(index) != null;
    }

    @Override
    public void onSelectionReset() {
        refreshPanels();
    }

    @Override
    public void bindRightPanel(View right) {
    }

    /**
     * A programmatic selection takes the same path as a tap.
     */
    @Override
    public void selectItem(int index) {
        onItemTapped(index);
    }

    @Override
    public int getLeftSize() {
        return listener == null ? 0 : listener.sectionList.size();
    }

    @Override
    public float getLeftWidthRatio() {
        // The left column takes the whole width; the right side has zero rows and binds nothing.
        return 1.0F;
    }

    @Override
    public int getRightSize() {
        return 0;
    }

    @Override
    public void onItemTapped(int index) {
        FundamentalItem item = itemAt(index);
        if (item == null) {
            return;
        }
        FundamentalFragment fragment = listener;
        if (fragment.views.popup != null && fragment.views.popup.isShowing()) {
            fragment.views.popup.dismiss();
        }
        // currentSection is set before the fragment's update and load calls so that they see the
        // tapped section; refreshPanels comes last so the mark moves to the tapped row.
        fragment.currentSection = item;
        fragment.updateCurrentSection();
        fragment.requestSection(item.type);
        fragment.loadSection(item.type);
        refreshPanels();
    }
}
