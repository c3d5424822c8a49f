package app.orderdetail;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;

import app.ui.PageChangeCallback;

/** Follows the order detail pager: the page shown becomes the selected tab and indicator dot. */
public final class OrderPageCallback extends PageChangeCallback {
    public final OrderDetailFragment fragment;

    public OrderPageCallback(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        CustPageIndicator indicator = (CustPageIndicator) fragment.views.pageIndicator;
        if (indicator != null) {
            indicator.setItemSelected(position);
        }
        if (position != fragment.tabIndex) {
            fragment.selectTab(position);
        }
    }
}
