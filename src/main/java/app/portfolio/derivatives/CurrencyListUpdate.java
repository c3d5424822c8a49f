/*
 * Runnable that loads a currency list and a selected index into the derivatives portfolio's
 * currency selector when it runs.
 */
package app.portfolio.derivatives;

import java.util.ArrayList;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/** Puts the account's currencies into the currency selector of the derivatives portfolio. */
public final class CurrencyListUpdate implements Runnable {
    public final PortfolioDerivativesFragment fragment;
    public final ArrayList currencies;
    public final int selectedIndex;

    public CurrencyListUpdate(PortfolioDerivativesFragment fragment, ArrayList currencies, int selectedIndex) {
        this.fragment = fragment;
        this.currencies = currencies;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final void run() {
        // The selector is read from the fragment's views at run time, and a null selector makes
        // the run do nothing.
        UCTextSelectView select = (UCTextSelectView) fragment.views.currencySelect;
        if (select != null) {
            // The list is set before the index so that the index points into the new entries.
            select.setSelections(currencies);
            select.setSelected(selectedIndex);
        }
    }
}
