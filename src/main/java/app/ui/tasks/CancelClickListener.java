/*
 * Routes every click by the kind fixed at construction. The target is cast to the class that kind
 * expects, so a target of another class throws ClassCastException at click time. Most kinds
 * forward the click to a single method of the target. A few act directly: they open a drawer, show
 * a popup or date picker, delete from a number pad's input, or pick a chart type. Both fields are
 * final, so one listener always performs the same action.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.RelativeLayout;

import com.taltelin.mobilecore.tcuicore.RootBaseActivity;
import com.taltelin.mobilecore.uicomponent.NumPadView;
import com.taltelin.mobilecore.uicomponent.StockPadView;

import java.util.Date;

import app.chart2.ChartFragment;
import app.chart2.ChartSettingView;
import app.derivatives.DerivativesFragment;
import app.derivatives.DerivativesPageFragment;
import app.derivatives.MainCompFragment;
import app.equity.hk.EquityHkFragment;
import app.index2.IndexFragment;
import app.infobar.ChartSettingSelectView;
import app.infobar.ChartSettingViews;
import app.infobar.ChartType;
import app.login2.LoginFragment2;
import app.model.OrderField;
import app.order.ticket.TicketEquityConfirmView;
import app.orderdetail.OrderExecRowHolder;
import app.pager.l_2;
import app.portfolio.derivatives.PortfolioDerivativesFragment;
import app.settings.ui.DerivativesChangePasswordListener;
import app.settings.ui.UserProfileFragment;
import app.stocksearch2.StockSearchFragment;
import app.symbolsearch.SymbolRow;
import app.tradehistory.TradeHistoryFragment;
import app.types.ClientTab;
import app.ui.popover.Alignment;
import app.widget.CalendarPadView;
import app.widget.NumPadInputListener;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;
import app.actionmode.ModeRefreshTask;
import app.format.UiUtils;
import model.LimitInfo;
import news.NewsHeadlineFragment;
import orderbook.PortfolioEquityFragment;
import pelvavio.PelvaVioFragment;
import types.ChartPage;
import types.FragmentState;
import ui.cells.BackgroundStyler;
import ui.cells.DataTableView;
import ui.cells.DeferredUiUpdate;

/**
 * Click listener shared by many screens: kind picks the action and the class target is cast to.
 * Any kind above 28 is the local index button of an IndexFragment.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CancelClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
                // A click on the open slide menu closes it.
                ((RootBaseActivity) target).setDrawerContent(null, false);
                return;
            // When the app's root activity is null, no drawer opens.
            case 4: {
                DerivativesFragment fragment = (DerivativesFragment) target;
                RootBaseActivity activity = fragment.appDelegate.rootActivity;
                if (activity != null) {
                    activity.setDrawerContent((RelativeLayout) fragment.views.drawerView, true);
                }
                return;
            }
            case 5:
                ((MainCompFragment) target).onMenuSelected(ChartPage.UserProfile);
                return;
            case 6: {
                // The stock search page receives a LimitInfo that sets the stock search tab and
                // the StockOpts state.
                LimitInfo limitInfo = new LimitInfo();
                limitInfo.clientTab = ClientTab.StockSearch;
                limitInfo.fragmentState = FragmentState.StockOpts;
                ((DerivativesPageFragment) target).dispatchToActivity(ChartPage.StockSearch, limitInfo);
                return;
            }
            case 7:
                ChartSettingView.openUpperParamPad((ChartSettingView) target, view);
                return;
            case 8: {
                // Back to automatic ranging: the chart drops its cursor modifiers and the
                // pending cursor request is cleared.
                ChartFragment fragment = (ChartFragment) target;
                UCChartMiniView chart = (UCChartMiniView) fragment.views.chart;
                if (chart != null) {
                    chart.refreshModifiers();
                }
                // The refresh task is posted only when a request was pending. A second click finds
                // 0 and posts nothing.
                if (fragment.pendingRequest != 0) {
                    fragment.pendingRequest = 0;
                    UiUtils.post(new ModeRefreshTask(10, fragment));
                }
                return;
            }
            case 9: {
                AnchoredPopupDialog popup = (AnchoredPopupDialog) ((EquityHkFragment) target).views.popup;
                // The popup is shown only when it is not already showing, so repeated clicks do
                // not show it twice.
                if (popup != null && !popup.isShowing()) {
                    popup.show();
                }
                return;
            }
            case 11:
                ((NewsHeadlineFragment) target).openPage(ChartPage.StockSearch, null);
                return;
            case 12:
                ((LoginFragment2) target).onRefreshTokenClick(view);
                return;
            case 13:
                ((SymbolRow) target).notifyRowChanged(view, OrderField.BtnCheck);
                return;
            case 14:
                // The second button of the demo account dialog logs the derivatives account off.
                new DerivativesChangePasswordListener((UserProfileFragment) target, 1).onClick(view);
                return;
            case 15: {
                l_2 pager = (l_2) ((PortfolioDerivativesFragment) target).views.pager;
                if (pager != null) {
                    // Index 1 is the pager's second page.
                    pager.setCurrentItem(1);
                }
                return;
            }
            case 17:
                ((OrderExecRowHolder) target).refreshRow();
                return;
            // The picker is opened under the clicked view, with the fragment's end date as both
            // the shown date and the selection. Without a picker, nothing happens.
            case 18: {
                PortfolioEquityFragment fragment = (PortfolioEquityFragment) target;
                RootBaseActivity activity = fragment.rootHolder.rootActivity;
                if (activity != null) {
                    activity.setDrawerContent((RelativeLayout) fragment.views.drawerPanel, true);
                }
                return;
            }
            case 19:
                ((TicketEquityConfirmView) target).navigateBack();
                return;
            case 20: {
                TradeHistoryFragment fragment = (TradeHistoryFragment) target;
                CalendarPadView picker = fragment.datePicker;
                if (picker != null) {
                    Date date = fragment.endDate;
                    picker.setDate(date);
                    picker.setSelected(date);
                    fragment.showPopupView(picker, view, 510, 365, Alignment.Down, true);
                }
                return;
            }
            // Deletes the last character of the pad's input, so "123" becomes "12" and the
            // listener receives "12". An empty buffer is left alone and no callback is made.
            case 22: {
                NumPadView pad = (NumPadView) target;
                int length = pad.inputBuffer.length();
                if (length > 0) {
                    pad.inputBuffer.setLength(length - 1);
                    if (pad.listener != null) {
                        ((NumPadInputListener) pad.listener).onInputChanged(pad.inputBuffer.toString());
                    }
                }
                return;
            }
            case 23:
                StockPadView.onButtonClicked((StockPadView) target, view);
                return;
            case 24: {
                // Forwards the styler's item to its owner as a changed field.
                BackgroundStyler styler = (BackgroundStyler) target;
                styler.m_owner.onFieldChanged(styler.m_item);
                return;
            }
            case 25: {
                // The deferred update's stored field is passed to its listener, which must be a
                // DataTableView.
                DeferredUiUpdate update = (DeferredUiUpdate) target;
                ((DataTableView) update.m_listener).onFieldChanged((OrderField) update.m_stuff);
                return;
            }
            case 26:
                ((StockSearchFragment) target).onBackPressed();
                return;
            case 27: {
                // The chart type comes from whichever image was clicked; any other view keeps the
                // current type.
                ChartSettingSelectView select = (ChartSettingSelectView) target;
                ChartSettingViews holder = select.viewHolder;
                ChartType type = select.chartType;
                if (view == holder.typeBarImage) {
                    type = ChartType.Bar;
                } else if (view == holder.typeLineImage) {
                    type = ChartType.Line;
                } else if (view == holder.typeStickImage) {
                    type = ChartType.Stick;
                }
                // The listener is told only when the type actually changes, but the buttons are
                // redrawn on every click.
                if (!select.chartType.equals(type)) {
                    select.chartType = type;
                    if (select.chartListener != null) {
                        select.chartListener.onChartTypeChanged(type);
                    }
                }
                select.updateChartTypeButtons();
                return;
            }
            case 28: {
                // While the web page is showing, the broker page is reloaded; otherwise the
                // trading data is refreshed.
                PelvaVioFragment fragment = (PelvaVioFragment) target;
                if (fragment.showingWeb) {
                    fragment.loadBrokerUrl(true);
                } else {
                    fragment.tradingData.refresh();
                }
                return;
            }
            // Besides kinds above 28, every kind without its own case, such as 0, 1, 3, 10, 16 and
            // 21, ends up here. Each of them casts the target to IndexFragment.
            default:
                IndexFragment.handleIndexClick((IndexFragment) target, view);
                return;
        }
    }
}
