package app.callbacks;

import android.view.View;

import orderbook.PortfolioEquityFragment;

/** Click listener of the portfolio screen: the order book button shows the second page. */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        PortfolioEquityFragment fragment = (PortfolioEquityFragment) target;
        if (fragment.views.pager != null) {
            fragment.views.pager.setCurrentItem(1);
        }
    }
}
