package app.index2;

import android.view.View;

/**
 * Posted update of the index screen's tabs (local index, world index, HSI industry): the tab of the
 * index type shown gets the highlight colour, the others the plain tab background.
 */
public final class TransferFragment implements Runnable {
    public final IndexFragment fragment;
    public final int tabBackground;
    public final int highlightColor;

    public TransferFragment(IndexFragment fragment, int tabBackground, int highlightColor) {
        this.fragment = fragment;
        this.tabBackground = tabBackground;
        this.highlightColor = highlightColor;
    }

    @Override
    public void run() {
        boolean industry = fragment.indexType == IndexType.HSI_INDUSTRY;
        boolean world = fragment.indexType == IndexType.WORLD_INDEX_DELAY || fragment.indexType == IndexType.WORLD_INDEX_LTD;
        style(fragment.viewHolder.localIndexButton, !industry && !world);
        style(fragment.viewHolder.industryButton, industry);
        style(fragment.viewHolder.worldIndexView, world);
    }

    void style(View tab, boolean selected) {
        if (tab == null) {
            return;
        }
        if (selected) {
            tab.setBackgroundColor(highlightColor);
        } else {
            tab.setBackgroundResource(tabBackground);
        }
    }
}
