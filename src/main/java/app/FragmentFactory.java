package app;

import java.util.HashMap;

import app.dock.BaseFragment;
import app.types.ClientTab;
import types.FragmentState;

/**
 * Makes the screen for a tab and its variant. The screens are named by class, so a screen is made
 * only when its class is in the build; a tab with no screen, or one whose class is missing, gives
 * null. A made BaseFragment is told its tab and variant. The callers pass whether the screen is
 * shown on its own or inside another page; every screen is made the same way for both.
 */
public final class FragmentFactory {
    private final HashMap<String, String> screens = new HashMap<>();

    public FragmentFactory() {
        put(ClientTab.AmendOrder, null, "app.trade.amend.AmendOrderFragment");
        put(ClientTab.AutoPortfolio, null, "ui.autoportfolio.AutoPortfolioFragment");
        put(ClientTab.AutoPortfolioDetail, null, "ui.autoportfolio.AutoPortfolioDetailPanel");
        put(ClientTab.CancelOrder, null, "app.trade.amend.CancelOrderFragment");
        put(ClientTab.CashTransfer, null, "cashtransfer.CashTransferFragment");
        put(ClientTab.ChangePassword, null, "app.login2.ChangePasswordFragment");
        put(ClientTab.Chart, null, "app.chart3.ChartFragment");
        put(ClientTab.ClientInfo, null, "app.clientinfo.ClientInfoFragment");
        put(ClientTab.EService, null, "app.webview.BrowserFragment");
        put(ClientTab.EquityInfo, null, "app.equity.hk.EquityHkFragment");
        put(ClientTab.EquityInfo, FragmentState.HK, "app.equity.hk.EquityHkFragment");
        put(ClientTab.EquityInfo, FragmentState.US, "app.equity2.EquityUsFragment");
        put(ClientTab.EquityInfo, FragmentState.AH, "app.equity.EquityAhFragment");
        put(ClientTab.ForgotPassword, null, "app.login2.ForgotPasswordFragment");
        put(ClientTab.Fundamental, null, "app.fundamental.FundamentalFragment");
        put(ClientTab.Futures, null, "futures.FuturesFragment");
        put(ClientTab.Futures, FragmentState.HKEx, "app.futures.FuturesHkexFragment");
        put(ClientTab.GreyMkt, null, "app.melvetec.MelveTecFragment");
        put(ClientTab.GreyMktDetail, null, "app.melvetec.MelveTecDetailFragment");
        put(ClientTab.HistOrderbook, null, "orderhistory.HistOrderbookFragment");
        put(ClientTab.Infobar, null, "app.infobar.InfobarFragment");
        put(ClientTab.IndexList, null, "app.index2.IndexFragment");
        put(ClientTab.News, null, "news.NewsHeadlineFragment");
        put(ClientTab.NewsStory, null, "app.newsstory.NewsStoryFragment");
        put(ClientTab.OrderDetails, null, "app.orderdetail.OrderDetailFragment");
        put(ClientTab.OrderDetails, FragmentState.Historical, "app.orderdetails.OrderDetailsFragment");
        put(ClientTab.PelvaVio, null, "pelvavio.PelvaVioFragment");
        put(ClientTab.PortfolioDerivatives, null, "app.portfolio.derivatives.PortfolioDerivativesFragment");
        put(ClientTab.PortfolioStockOptions, null, "app.portfolio.derivatives.PortfolioDerivativesFragment");
        put(ClientTab.PortfolioEquity, null, "orderbook.PortfolioEquityFragment");
        put(ClientTab.Quote, null, "app.trade.ui.QuoteHKFragment");
        put(ClientTab.QuoteMeter, null, "app.settings.quotemeter.QuoteMeterFragment");
        put(ClientTab.RightSubTicket, null, "app.rightsub.ui.SubTicketFragment");
        put(ClientTab.StockSearch, null, "app.stocksearch2.StockSearchFragment");
        put(ClientTab.StockTransfer, null, "app.stocktransfer.StockTransferFragment");
        put(ClientTab.TLog, null, "app.tlog.TLogFragment");
        put(ClientTab.TextArea, null, "app.ui.fragment.TextAreaFragment");
        put(ClientTab.Ticket, null, "app.ticket.OrderTicketFragment");
        put(ClientTab.Ticket, FragmentState.Equity, "app.ticket.OrderTicketFragment");
        put(ClientTab.Ticket, FragmentState.Derivatives, "app.ui.derivatives.DerivativesTicketFragment");
        put(ClientTab.Ticket, FragmentState.StockOpts, "app.ui.derivatives.DerivativesTicketFragment");
        put(ClientTab.TorlaZoOrder, null, "app.torlazo.TorlaZoOrderFragment");
        put(ClientTab.UserProfile, null, "app.settings.ui.UserProfileFragment");
        put(ClientTab.VelnoTor, null, "app.velnotor.VelnoTorFragment");
        put(ClientTab.Watchlist, null, "watchlist.WatchlistFragment");
        put(ClientTab.WebBrowser, null, "app.webview.BrowserFragment");
    }

    private void put(ClientTab tab, FragmentState state, String className) {
        screens.put(key(tab, state), className);
    }

    private static String key(ClientTab tab, FragmentState state) {
        return state == null ? tab.name() : tab.name() + "." + state.name();
    }

    public Object create(ClientTab tab, FragmentState state, boolean standalone) {
        if (tab == null || tab == ClientTab.None) {
            return null;
        }
        String className = screens.get(key(tab, state));
        if (className == null) {
            className = screens.get(key(tab, null));
        }
        if (className == null) {
            return null;
        }
        Object screen;
        try {
            screen = Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
        if (screen instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) screen;
            fragment.screen = tab;
            fragment.clientTab = tab;
            fragment.productType = state != null ? state
                    : tab == ClientTab.PortfolioStockOptions ? FragmentState.StockOpts : FragmentState.Futures;
            if (state != null) {
                fragment.state = state;
                fragment.fragmentState = state;
                fragment.viewMode = state;
            }
        }
        return screen;
    }

    /** The screen of a workspace screen type: that of the client tab of the same name. */
    public Object getFragment(model.ScreenType type, FragmentState state, boolean standalone) {
        ClientTab tab;
        try {
            tab = ClientTab.valueOf(type.name());
        } catch (IllegalArgumentException e) {
            return null;
        }
        return create(tab, state, standalone);
    }
}
