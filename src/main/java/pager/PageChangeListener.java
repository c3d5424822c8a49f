package pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import app.derivatives.DerivativesPageFragment;

/**
 * Page listener of the derivatives page pager (kind 2): a swiped-to page becomes the selected tab,
 * the old page is deactivated and the new one activated, and both selects follow.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final int kind;
    public final DerivativesPageFragment fragment;

    public PageChangeListener(int kind, DerivativesPageFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        DerivativesPageFragment f = fragment;
        int old = f.selectedTab;
        if (old == position) {
            return;
        }
        f.selectedTab = position;
        f.switchPage(position, old);
        if (f.views.selectView != null) {
            ((UCTextSelectView) f.views.selectView).setSelected(position);
        }
        if (f.views.drawerSelect != null) {
            ((UCTextSelectView) f.views.drawerSelect).setSelected(position);
        }
        if (f.views.editButton != null) {
            ((CustImageButton) f.views.editButton).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
