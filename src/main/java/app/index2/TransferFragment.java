package app.index2;

import android.view.View;

/**
 * Posted update of the index screen's tabs (local index, HSI industry): the tab of the index type
 * shown gets the highlight colour, the other the plain tab background.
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
        style(fragment.viewHolder.localIndexButton, !industry);
        style(fragment.viewHolder.industryButton, industry);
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
