/*
 * Routes clicks from many screens through one listener type. Each instance is fixed to a target
 * and a kind when it is built, and onClick casts target to the class that kind expects before
 * calling into it. A target of another class throws ClassCastException. Kinds the switch does not
 * list, such as 3, 4 or 6, also reach the default branch.
 */
package app.trade.ui;

import android.support.v4.media.e_2;
import android.util.TypedValue;
import android.view.View;

import app.dock.BaseFragment;
import app.listeners.ContextHolder;
import app.login.LoginFragment2;
import app.model.OrderField;
import app.quote.Quote;
import app.rightsub.ui.RightSubscriptionFragment;
import app.session.Account;
import app.settings.OrderTypeSettingView;
import app.settings.TradeFuncListFragment;
import app.settings.UserInfoFragment;
import app.stocktransfer.StockTransferConfirmFragment;
import app.ticket.OrderTicketFragment;
import app.tlog.TLogFragment;
import app.torlazo.TorlaZoOrderFragment;
import app.trade.TradeFuncItem;
import app.types.ClientTab;
import app.types.CurrencyKind;
import app.ui.tasks.AnchoredPopupDialog;
import app.viewctrl.CellLayoutType;
import cashtransfer.BankTransferFragment;
import cashtransfer.CashTransferFragment;
import dralatra.view.DralaTraFragment;
import model.LimitInfo;
import types.ChartPage;

/**
 * Click listener shared by many screens: kind picks the action and the class target is cast to.
 * Any kind above 19 is the refresh button of an OrderTicketFragment.
 */
public final class ClearListener implements View.OnClickListener {
    /**
     * Typed as Object because each kind needs a different fragment class.
     */
    public final Object target;
    public final int kind;

    public ClearListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                QuoteHKFragment.onDirectRowClick((QuoteHKFragment) target, view);
                return;
            case 1: {
                // The MTC tab shows page 5 of the quote screen.
                DralaTraFragment fragment = (DralaTraFragment) target;
                fragment.pageMode = 5;
                fragment.updateViewMode();
                return;
            }
            // Does nothing without a quote; otherwise e_2.n on underlyingCode decides whether the
            // log moves to that underlying symbol, with CurrencyKind.None.
            case 2: {
                TLogFragment fragment = (TLogFragment) target;
                Quote quote = fragment.symbolQuote;
                if (quote != null && !e_2.n(quote.underlyingCode)) {
                    fragment.onSymbolSubmitted(quote.underlyingCode, CurrencyKind.None);
                }
                return;
            }
            case 5:
                ((LoginFragment2) target).viewHolder.loginIdEdit.setText("");
                return;
            case 7: {
                // The row's tag holds the order type code; choosing it makes it the account's
                // current order type.
                String code = (String) view.getTag();
                Account account = ((OrderTypeSettingView) target).currentAccount;
                // The order type is saved only when it differs, so tapping the current row sends
                // no change notice and writes nothing. A tag that is not a String throws on the
                // cast.
                if (!e_2.n(code) && !code.equals(account.currOrderType)) {
                    account.currOrderType = code;
                    account.notifyChanged(OrderField.CurrOrderType);
                    helper.PreferenceStore.save();
                }
                return;
            }
            case 8: {
                TradeFuncItem item = (TradeFuncItem) view.getTag();
                // A null item does nothing. Inside a ContextHolder activity the browser tab is
                // opened and the URL is set on the first overlay page; otherwise the page opens in
                // the fragment, with the URL in both url and link.
                if (item != null && !e_2.n(item.url) && ((TradeFuncListFragment) target).getActivity() instanceof ContextHolder) {
                    // the workspace opens the app's web page in its overlay cell, with the row's address
                    ContextHolder workspace = (ContextHolder) ((TradeFuncListFragment) target).getActivity();
                    workspace.openTab(ClientTab.WebBrowser, item.url);
                    ((BaseFragment) workspace.getCellFragment(CellLayoutType.Overlay).getCell(0).page).setUrl(item.url);
                } else if (item != null && !e_2.n(item.url)) {
                    LimitInfo info = new LimitInfo();
                    info.url = item.url;
                    info.link = item.url;
                    ((TradeFuncListFragment) target).openPage(ChartPage.BrowserURL, info);
                }
                return;
            }
            case 9:
                ((UserInfoFragment) target).openPage(ChartPage.EquityChangePassword, null);
                return;
            case 12:
                ((CashTransferFragment) target).requestRefresh();
                return;
            case 13: {
                // As the stock transfer's lists: the anchor's width in dp (450 without one) and 35 a
                // row plus 10.
                BankTransferFragment fragment = (BankTransferFragment) target;
                AnchoredPopupDialog popup = fragment.popup;
                // A popup that is already showing is left alone, so repeated taps do not resize it
                // or show it again.
                if (popup != null && !popup.isShowing() && fragment.optionsView != null) {
                    View anchor = fragment.views.ctlDockPopup;
                    // Unit 1 is dp, so this is the pixel size of one dp. Example: a 900 px anchor
                    // at density 2 gives 450 dp, and 4 left rows give a height of 4 × 35 + 10 =
                    // 150.
                    float density = TypedValue.applyDimension(1, 1.0F, fragment.appConfig.displayMetrics);
                    int width = anchor != null && anchor.getWidth() > 0 ? (int) (anchor.getWidth() / density) : 450;
                    popup.setSize(width, fragment.optionsView.getLeftSize() * 35 + 10);
                    fragment.optionsView.refreshPanels();
                    popup.show();
                }
                return;
            }
            case 14: {
                // Confirms the listed orders with the PIN; without a PIN the PIN edit is marked.
                TorlaZoOrderFragment fragment = (TorlaZoOrderFragment) target;
                if (e_2.n(fragment.pinText)) {
                    fragment.highlightPin(true);
                } else if (fragment.callback != null) {
                    fragment.callback.onPinConfirmed(fragment.pinText, fragment.orderIds);
                }
                return;
            }
            case 17:
                RightSubscriptionFragment.onConfirmClick((RightSubscriptionFragment) target, view);
                return;
            case 19:
                ((StockTransferConfirmFragment) target).submitTransfer();
                return;
            default:
                ((OrderTicketFragment) target).refreshData();
                return;
        }
    }
}
