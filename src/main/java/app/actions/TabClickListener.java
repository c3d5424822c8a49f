package app.actions;

import android.view.View;

import app.orderdetails.OrderDetailsFragment;

/** A tab button of the order details: shows the table of the tab clicked. */
public final class TabClickListener implements View.OnClickListener {
    public final int kind;
    public final OrderDetailsFragment fragment;

    public TabClickListener(int kind, OrderDetailsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        OrderDetailsFragment.onTabClicked(fragment, view);
    }
}
