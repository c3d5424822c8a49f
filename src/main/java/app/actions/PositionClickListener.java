package app.actions;

import android.view.View;

import app.pager.l_2;
import app.portfolio.derivatives.PortfolioDerivativesFragment;

/** The position button of the derivatives portfolio: moves its pager to the holdings page. */
public final class PositionClickListener implements View.OnClickListener {
    public final int kind;
    public final PortfolioDerivativesFragment fragment;

    public PositionClickListener(int kind, PortfolioDerivativesFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        l_2 pager = (l_2) fragment.views.pager;
        if (pager != null) {
            pager.setCurrentItem(0);
        }
    }
}
