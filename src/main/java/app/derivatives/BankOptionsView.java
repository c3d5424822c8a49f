package app.derivatives;

import androidx.viewpager.widget.ViewPager;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/**
 * Page listener of the derivatives pager (kind 0): the swiped-to page becomes the selected tab,
 * it is shown and the page left is hidden, and the title selection follows.
 */
public final class BankOptionsView extends ViewPager.SimpleOnPageChangeListener {
    public final DerivativesFragment fragment;
    public final int kind;

    public BankOptionsView(DerivativesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        int old = fragment.selectedIndex;
        if (old == position) {
            return;
        }
        fragment.selectedIndex = position;
        fragment.switchTabs(old, position);
        Object select = fragment.views.titleSelect;
        if (select instanceof UCTextSelectView) {
            ((UCTextSelectView) select).setSelected(position);
        }
    }
}
