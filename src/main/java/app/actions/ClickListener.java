package app.actions;

import android.view.View;

import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import app.data.SymbolList;
import app.dialog.DialogHelper;
import app.dock.BaseFragment;
import app.format.UiUtils;
import app.portfolio.derivatives.PortfolioDerivativesFragment;
import app.quote.Quote;
import app.trade.ui.QuoteHKFragment;
import app.types.CurrencyKind;
import app.velnotor.VelnoTorFragment;

/**
 * Click listener shared by several screens: kind picks the action and the class target is cast
 * to. Any kind above 25 adds the quote of a QuoteHKFragment to the watch list.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 13: {
                // The menu button opens the screen's drawer panel.
                PortfolioDerivativesFragment fragment = (PortfolioDerivativesFragment) target;
                RootBaseActivity activity = fragment.rootHolder.rootActivity;
                if (activity != null) {
                    activity.setDrawerContent(fragment.views.drawerView, true);
                }
                return;
            }
            case 25: {
                VelnoTorFragment fragment = (VelnoTorFragment) target;
                if (fragment.views.categoryDialog != null && !fragment.views.categoryDialog.isShowing()) {
                    fragment.views.categoryDialog.show();
                }
                return;
            }
            default: {
                // Checks run in order: already listed, then list full; each shows its own message.
                QuoteHKFragment fragment = (QuoteHKFragment) target;
                SymbolList list = fragment.symbolListData;
                Quote quote = fragment.stockData;
                if (list == null || quote == null) {
                    return;
                }
                String symbol = UiUtils.formatSymbol(quote.code, CurrencyKind.None, 4);
                if (list.contains(symbol)) {
                    DialogHelper.showQuoteExists(symbol);
                } else if (list.isFull()) {
                    DialogHelper.showQuoteFullMessage();
                } else {
                    list.add(symbol);
                    fragment.saveGroup(list);
                    if (BaseFragment.showMessages) {
                        DialogHelper.showQuoteSaved(symbol);
                    }
                }
                return;
            }
        }
    }
}
