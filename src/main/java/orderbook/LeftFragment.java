package orderbook;

import java.util.ArrayList;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/**
 * Posted update of the portfolio's account tabs: one tab per account number, with the tab at
 * tabIndex selected.
 */
public final class LeftFragment implements Runnable {
    public final PortfolioEquityFragment fragment;
    public final ArrayList accountNos;
    public final int tabIndex;

    public LeftFragment(PortfolioEquityFragment fragment, ArrayList accountNos, int tabIndex) {
        this.fragment = fragment;
        this.accountNos = accountNos;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        UCTextSelectView tabs = fragment.views.drawerSelect;
        if (tabs != null) {
            tabs.setSelections(accountNos);
            tabs.setSelected(tabIndex);
        }
    }
}
