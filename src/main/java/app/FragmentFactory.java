package app;

import app.dock.BaseFragment;
import app.types.ClientTab;
import types.FragmentState;

/**
 * Makes the screen for a tab and its variant; a tab with no screen gives null. A made BaseFragment
 * is told its tab and variant. The callers pass whether the screen is shown on its own or inside
 * another page (a workspace cell); the news differs: on its own, a page of headlines and a story
 * page with its title bar; in a cell, the headlines with the story beside them and the story panel;
 * so does the history: on its own without a state, the equity trade history page; and the equity
 * ticket: on its own the order ticket page, in a cell the ticket with its position and order tabs.
 */
public final class FragmentFactory {

    public Object create(ClientTab tab, FragmentState state, boolean standalone) {
        if (tab == null) {
            return null;
        }
        Object screen = make(tab, state, standalone);
        if (screen instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) screen;
            fragment.clientTab = tab;
            fragment.screenType = fragment.screenType != null ? fragment.screenType : tab;
            fragment.productType = state != null ? state
                    : tab == ClientTab.PortfolioStockOptions ? FragmentState.StockOpts : FragmentState.Futures;
            if (state != null) {
                fragment.fragmentState = state;
            }
        }
        return screen;
    }

    private static Object make(ClientTab tab, FragmentState state, boolean standalone) {
        switch (tab) {
            case AmendOrder:
                return new app.trade.amend.AmendOrderFragment();
            case AutoPortfolio:
                return new ui.autoportfolio.AutoPortfolioFragment();
            case AutoPortfolioDetail:
                return new ui.autoportfolio.AutoPortfolioDetailPanel();
            case CancelOrder:
                return new app.trade.amend.CancelOrderFragment();
            case CashTransfer:
                return new cashtransfer.CashTransferFragment();
            case ChangePassword:
                return state == FragmentState.ChangePW || state == FragmentState.ChangePin
                        ? new app.auth.ChangePasswordFragment() : new app.login2.ChangePasswordFragment();
            case Chart:
                return state == FragmentState.Phone ? new app.chart3.ChartFragment() : new app.chart2.ChartFragment();
            case ClientInfo:
                return new app.clientinfo.ClientInfoFragment();
            case EService:
            case WebBrowser:
                return new app.webview.BrowserFragment();
            case EquityInfo:
                if (state == FragmentState.US) {
                    return new app.equity2.EquityUsFragment();
                }
                if (state == FragmentState.AH) {
                    return new app.equity.EquityAhFragment();
                }
                return new app.equity.hk.EquityHkFragment();
            case ForgotPassword:
                return new app.login2.ForgotPasswordFragment();
            case Fundamental:
                return new app.fundamental.FundamentalFragment();
            case Futures:
                return state == FragmentState.HKEx ? new app.futures.FuturesHkexFragment() : new futures.FuturesFragment();
            case GreyMkt:
                return new app.melvetec.MelveTecFragment();
            case GreyMktDetail:
                return new app.melvetec.MelveTecDetailFragment();
            case HistOrderbook:
                return standalone && state == null ? new app.tradehistory.TradeHistoryFragment() : new orderhistory.HistOrderbookFragment();
            case Infobar:
                return new app.infobar.InfobarFragment();
            case IndexList:
                return new app.index2.IndexFragment();
            case News:
                return (state == FragmentState.Half || state == FragmentState.Full) && !standalone
                        ? new app.newsstory.NewsView() : new news.NewsHeadlineFragment();
            case NewsStory:
                return standalone ? new news.NewsDetailFragment() : new app.newsstory.NewsStoryFragment();
            case Options:
            case StockOptions:
                return new options.OptionsFragment();
            case OrderDetails:
                return state == FragmentState.Historical ? new app.orderdetails.OrderDetailsFragment()
                        : new app.orderdetail.OrderDetailFragment();
            case PelvaVio:
                return new pelvavio.PelvaVioFragment();
            case PortfolioDerivatives:
            case PortfolioStockOptions:
                return new app.portfolio.derivatives.PortfolioDerivativesFragment();
            case PortfolioEquity:
                return new orderbook.PortfolioEquityFragment();
            case Orderbook:
            case StockHolding:
                orderbook.PortfolioEquityFragment portfolio = new orderbook.PortfolioEquityFragment();
                portfolio.selectedTab = tab == ClientTab.Orderbook ? 1 : 0;
                return portfolio;
            case Quote:
                // the Vietnam market's quote page shows its floor, ceiling and foreign trades
                return app.config.AppConfig.getInstance().market == app.types.MarketType.VN
                        ? new dralatra.view.DralaTraFragment() : new app.trade.ui.QuoteHKFragment();
            case QuoteMeter:
                return new app.settings.quotemeter.QuoteMeterFragment();
            case RightSubTicket:
                return new app.rightsub.ui.RightSubscriptionTicket();
            case StockSearch:
                return state == FragmentState.Derivatives || state == FragmentState.StockOpts
                        ? new app.symbolsearch.SymbolSearchFragment() : new app.stocksearch2.StockSearchFragment();
            case StockTransfer:
                return new app.stocktransfer.QuoteScreen();
            case TLog:
                return new app.tlog.TLogFragment();
            case TextArea:
                return new app.ui.fragment.TextAreaFragment();
            case Ticket:
                return state == FragmentState.Derivatives || state == FragmentState.StockOpts
                        ? new app.ui.derivatives.DerivativesTicketFragment()
                        : standalone ? new app.ticket.OrderTicketFragment() : new app.order.ticket.TicketEquityFragment();
            case TorlaZoOrder:
                return new app.torlazo.TorlaZoOrderFragment();
            case UserProfile:
                return new app.settings.ui.UserProfileFragment();
            case VelnoTor:
                return new app.velnotor.VelnoTorFragment();
            case Watchlist:
                return new watchlist.WatchlistFragment();
            default:
                return null;
        }
    }

    /** The screen of a workspace screen type: that of the client tab of the same name. */
    public Object getFragment(model.ScreenType type, FragmentState state, boolean standalone) {
        for (ClientTab tab : ClientTab.values()) {
            if (tab.name().equals(type.name())) {
                return create(tab, state, standalone);
            }
        }
        return null;
    }
}
