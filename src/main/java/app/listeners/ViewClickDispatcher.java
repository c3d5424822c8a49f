/*
 * One click listener type serves many screens. The constructor fixes a caseId and a target object,
 * and onClick casts the target to the screen type that case expects and runs that screen's
 * response. Responses include going back, moving a pager, setting up chart interaction, confirming
 * a ticket, resetting trade-history filters, stepping a calendar month and editing numeric keypad
 * input. Each case casts without checking, so a dispatcher built with a mismatched caseId and
 * target throws ClassCastException on click. Cases 1, 6, 23, 24, 27, 28 and the default also use
 * the clicked view; the rest read only the target.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.dock.BaseFragment;
import app.dock.ScreenEvent;
import app.dock.ScreenLifecycle;
import app.viewctrl.CellView;
import app.chart2.ChartFragment;
import app.chart2.ChartSettingView;
import axes.AutoRangeMode;
import axes.StyledAxis;
import chartmodifiers.ChartModifier;
import chartmodifiers.DragModifier;
import chartmodifiers.TapModifier;
import app.infobar.ChartSettingSelectView;
import app.infobar.DayRange;
import app.infobar.ChartSettingViews;
import app.infobar.HistOrderSelectView;
import app.derivatives.DerivativesFragment;
import app.derivatives.DerivativesPageFragment;
import app.derivatives.MainCompFragment;
import app.ui.derivatives.DerivativesTicketFragment;
import app.ui.derivatives.TicketDerivativesFragment;
import equityticket.EquityTicketListener;
import app.order.ticket.TicketEquityConfirmView;
import futures.FuturesHeaderView;
import orderbook.HoldingsView;
import orderbook.PortfolioEquityFragment;
import app.index2.IndexFragment;
import app.login2.ChangePasswordFragment;
import menu.SelectionMenu;
import model.LimitInfo;
import news.NewsDetailFragment;
import options.OptionsFragment;
import orderhistory.HistOrderbookFragment;
import app.widget.CalendarPadView;
import app.widget.NumPadInputView;
import app.portfolio.derivatives.PortfolioDerivativesFragment;
import app.landalix.LandaLixFragment;
import app.stocksearch2.StockSearchFragment;
import app.settings.ui.SystemInfoFragment;
import app.settings.ui.UserProfileFragment;
import app.stocksearch.PopupHost;
import app.actionmode.ModeRefreshTask;
import app.tradehistory.TradeHistoryFragment;
import app.model.BsType;
import types.ChartPage;
import app.types.ClientTab;
import types.FragmentState;
import app.types.StatusFilter;
import app.ui.tasks.AnchoredPopupDialog;
import app.format.UiUtils;

import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;
import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;
import com.taltelin.mobilecore.uicomponent.NumPadView;
import com.taltelin.mobilecore.uicomponent.StockPadView;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

// Routes a click to the handler selected by caseId.
public final class ViewClickDispatcher implements View.OnClickListener {
    public final int caseId;

    public final Object target;

    public ViewClickDispatcher(int i, Object obj) {
        caseId = i;
        target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.caseId;
        // removeCount is the number of characters backspace removes in case 24; it starts at 1.
        int removeCount = 1;
        Object obj = this.target;
        switch (i) {
            case 0:
                BaseActivityHost baseActivityHost = (BaseActivityHost) obj;
                baseActivityHost.getClass();
                throw null;
            // Reaches the activity through the cell's controller and hands it the clicked view, as
            // SelectAccountClickListener does for a host directly.
            case 1:
                ((CellView) obj).controller.activity.onbtn_SelectAccount(view);
                return;
            case 2:
                SplashBaseActivity splashBaseActivity = (SplashBaseActivity) obj;
                splashBaseActivity.stopOtpTimer();
                splashBaseActivity.proceedAfterCheck();
                return;
            case 3:
                DerivativesFragment derivativesFragment = (DerivativesFragment) obj;
                int derivativesIndex = DerivativesFragment.DEFAULT_INDEX;
                derivativesFragment.getClass();
                // Opens stock search from the derivatives screen with a LimitInfo that carries the
                // StockSearch tab and the Derivatives fragment state.
                LimitInfo limitInfo = new LimitInfo();
                limitInfo.clientTab = ClientTab.StockSearch;
                limitInfo.fragmentState = FragmentState.Derivatives;
                derivativesFragment.dispatchToActivity(ChartPage.StockSearch, limitInfo);
                return;
            case 4:
                MainCompFragment mainCompFragment = (MainCompFragment) obj;
                int compDefault = MainCompFragment.DEFAULT_PAGE_INDEX;
                // getRootView passes the root of the whole window, not just this fragment's root,
                // to the config's snapshot.
                mainCompFragment.config.snapshot((ViewGroup) mainCompFragment.viewHolder.root.getRootView());
                return;
            case 5:
                DerivativesPageFragment derivativesPageFragment = (DerivativesPageFragment) obj;
                // Each click inverts active, so two clicks restore the starting state.
                boolean toggled = !derivativesPageFragment.active;
                derivativesPageFragment.updateActive(toggled, false);
                return;
            case 6:
                ChartSettingView.openUpperParamPad((ChartSettingView) obj, view);
                return;
            case 7:
                ChartFragment chartFragment = (ChartFragment) obj;
                // Both time axes stop auto-ranging, and the tick surface's modifier list is
                // rebuilt to exactly the interaction, zoom-pan, a new tap and a new drag modifier,
                // so repeated clicks do not stack extra modifiers.
                UCChartMiniView chartView = (UCChartMiniView) chartFragment.views.chart;
                if (chartView != null) {
                    StyledAxis dateAxis = chartView.dateAxis;
                    AutoRangeMode rangeMode = AutoRangeMode.Never;
                    dateAxis.setAutoRangeMode(rangeMode);
                    chartView.tickTimeAxis.setAutoRangeMode(rangeMode);
                    chartView.tickSurface.getChartModifiers().clear();
                    Collections.addAll(chartView.tickSurface.getChartModifiers(), new ChartModifier[]{chartView.interactionModifier, chartView.zoomPanModifier, new TapModifier(), new DragModifier()});
                }
                // pendingRequest is set to 1 and a ModeRefreshTask with first argument 10 is
                // posted only when it is not already 1, so repeated clicks post at most one
                // refresh until pendingRequest changes elsewhere.
                if (chartFragment.pendingRequest != 1) {
                    chartFragment.pendingRequest = 1;
                    UiUtils.post(new ModeRefreshTask(10, chartFragment));
                    return;
                }
                return;
            case 8:
                ((FuturesHeaderView) obj).onHeaderClick();
                return;
            case 9:
                NewsDetailFragment newsDetailFragment = (NewsDetailFragment) obj;
                int newsPage = NewsDetailFragment.DEFAULT_PAGE;
                newsDetailFragment.navigateBack();
                return;
            case 10:
                LandaLixFragment landaLixFragment = (LandaLixFragment) obj;
                int quoteState = LandaLixFragment.DEFAULT_STATE;
                landaLixFragment.navigateBack();
                return;
            case 11:
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) obj;
                int passwordFlag = ChangePasswordFragment.DEFAULT_FLAG;
                changePasswordFragment.clearInputFocus((ViewGroup) changePasswordFragment.rootHolder.rootView);
                return;
            case 12:
                SystemInfoFragment systemInfoFragment = (SystemInfoFragment) obj;
                int systemInfoIndex = SystemInfoFragment.DEFAULT_INDEX;
                ScreenLifecycle screenLifecycle = systemInfoFragment.lifecycle;
                // With no lifecycle attached, the Back event is dropped.
                if (screenLifecycle != null) {
                    screenLifecycle.onScreenEvent(ScreenEvent.Back);
                    return;
                }
                return;
            case 13:
                UserProfileFragment userProfileFragment = (UserProfileFragment) obj;
                int profileMode = UserProfileFragment.DEFAULT_MODE;
                userProfileFragment.navigateBack();
                return;
            case 14:
                app.pager.l_2 derivativesPager = (app.pager.l_2) ((PortfolioDerivativesFragment) obj).views.pager;
                if (derivativesPager != null) {
                    derivativesPager.setCurrentItem(2);
                    return;
                }
                return;
            case 15:
                TicketDerivativesFragment ticketDerivativesFragment = (TicketDerivativesFragment) obj;
                long count = ticketDerivativesFragment.tickCount;
                // tickCount rises by one per click, and a negative count restarts at 1. For
                // example, -5 becomes 1 and 3 becomes 4. At Long.MAX_VALUE the add wraps to a
                // negative value, and the next click resets it to 1.
                if (count >= 0) {
                    ticketDerivativesFragment.tickCount = 1 + count;
                } else {
                    ticketDerivativesFragment.tickCount = 1L;
                }
                ticketDerivativesFragment.updateTickCounter();
                return;
            case 16:
                DerivativesTicketFragment derivativesTicketFragment = (DerivativesTicketFragment) obj;
                Boolean bool = DerivativesTicketFragment.TRUE_VALUE;
                derivativesTicketFragment.setQuote(null);
                derivativesTicketFragment.navigateBack();
                return;
            case 17:
                PortfolioEquityFragment portfolioEquityFragment = (PortfolioEquityFragment) obj;
                app.pager.l_2 equityPager = portfolioEquityFragment.views.pager;
                // The pager reset and the table disable are checked separately, so a missing pager
                // still lets the holdings table be disabled.
                if (equityPager != null) {
                    equityPager.setCurrentItem(0);
                }
                HoldingsView holdingsView = portfolioEquityFragment.ordersView;
                if (holdingsView != null) {
                    holdingsView.setTableEnabled(false);
                    return;
                }
                return;
            case 18:
                TicketEquityConfirmView ticketEquityConfirmView = (TicketEquityConfirmView) obj;
                // With no parent nothing happens; otherwise the loading state is turned on before
                // the parent, which must be an EquityTicketListener, is told to confirm.
                if (ticketEquityConfirmView.parent != null) {
                    ticketEquityConfirmView.showLoading(true);
                    ((EquityTicketListener) ticketEquityConfirmView.parent).onConfirm();
                    return;
                }
                return;
            case 19:
                TradeHistoryFragment tradeHistoryFragment = (TradeHistoryFragment) obj;
                int historyMode = TradeHistoryFragment.DEFAULT_MODE;
                // Resets the history screen in order: close the popup, clear the keyword, set side
                // and status back to All, then re-filter and re-request the list.
                tradeHistoryFragment.closePopup();
                tradeHistoryFragment.applySearchKeyword(null);
                tradeHistoryFragment.selectSide(BsType.All);
                tradeHistoryFragment.selectStatus(StatusFilter.All);
                tradeHistoryFragment.applyFilterAndSort();
                tradeHistoryFragment.requestHistory();
                return;
            case 20:
                OptionsFragment optionsFragment = (OptionsFragment) obj;
                // Both the menu and the popup must exist; the menu is refilled and refreshed
                // before the popup is sized 0 by 310 and shown at position 2, anchored to the
                // filter button inside the root view.
                if (optionsFragment.selectionMenu != null && optionsFragment.popupDialog != null) {
                    SelectionMenu selectionMenu = optionsFragment.selectionMenu;
                    selectionMenu.setItems(optionsFragment.menuItems);
                    optionsFragment.selectionMenu.refresh();
                    optionsFragment.popupDialog.setSize(0, 310);
                    AnchoredPopupDialog anchoredPopupDialog = optionsFragment.popupDialog;
                    Button anchor = optionsFragment.views.filterButton;
                    ViewGroup container = (ViewGroup) optionsFragment.rootHolder.rootView;
                    anchoredPopupDialog.anchorView = anchor;
                    anchoredPopupDialog.contentView = container;
                    anchoredPopupDialog.position = 2;
                    anchoredPopupDialog.show();
                    return;
                }
                return;
            case 21:
                CalendarPadView calendarPadView = (CalendarPadView) obj;
                Date date = calendarPadView.displayDate;
                Calendar calendar = calendarPadView.calendar;
                // add(2, -1) is add(Calendar.MONTH, -1), so 15 March becomes 15 February and 31
                // March becomes the last day of February; the view then redraws from the new
                // displayDate.
                calendar.clear();
                calendar.setTime(date);
                calendar.add(2, -1);
                calendarPadView.displayDate = calendar.getTime();
                calendarPadView.updateCalendar();
                return;
            case 22:
                NumPadView numPadView = (NumPadView) obj;
                // A decimal point is added only when the buffer has none, so one number never gets
                // two points.
                if (numPadView.inputBuffer.indexOf(".") == -1) {
                    numPadView.appendText(numPadView.normalizeInput("."));
                    return;
                }
                return;
            case 23:
                StockPadView.onButtonClicked((StockPadView) obj, view);
                return;
            case 24:
                // Keypad input is limited to 9 characters.
                NumPadInputView numPadInputView = (NumPadInputView) obj;
                int id = view.getId();
                // A view with no tag contributes an empty string.
                String tag = view.getTag() != null ? view.getTag().toString() : "";
                int length = numPadInputView.input.length();
                // remaining is how many more characters fit; at length 9 it is 0 and every key
                // except back is ignored.
                int remaining = 9 - length;
                boolean contains = numPadInputView.input.contains(".");
                if (id == ViewIds.keypad_btn_back) {
                    // Back removes one character, or both when the input is exactly 0., and does
                    // nothing on empty input.
                    if (length > 0) {
                        if (numPadInputView.input.equals("0.")) {
                            removeCount = 2;
                        }
                        numPadInputView.input = numPadInputView.input.substring(0, length - removeCount);
                    }
                } else if (id == ViewIds.keypad_btn_pt) {
                    // A point is refused when one is already there; on empty input it is typed as
                    // 0. so the value never starts with a bare point.
                    if (remaining > 0 && !contains) {
                        NumPadInputView.appendDigit(numPadInputView, length == 0 ? "0." : ".");
                    }
                } else if (id == ViewIds.keypad_btn0) {
                    // The single zero key is refused on empty input, so a value cannot start with
                    // a typed 0; after 5 it gives 50.
                    if (remaining > 0 && length > 0) {
                        NumPadInputView.appendDigit(numPadInputView, tag);
                    }
                } else if (id == ViewIds.keypad_btn_zero) {
                    // The triple-zero key needs room for three characters: at length 6 remaining
                    // is 3 and 000 is added, while at length 7 remaining is 2 and the key does
                    // nothing.
                    if (remaining > 0 && remaining - 2 > 0) {
                        tag = "000";
                        NumPadInputView.appendDigit(numPadInputView, tag);
                    }
                } else if (remaining > 0) {
                    NumPadInputView.appendDigit(numPadInputView, tag);
                }
                // refresh runs after every key, including ones that changed nothing.
                numPadInputView.refresh();
                return;
            case 25:
                BaseFragment baseFragment = ((app.stocksearch.StockSearchFragment) obj).host;
                // Closes the popup through the search fragment's host, which must be a PopupHost;
                // a null host ignores the click.
                if (baseFragment != null) {
                    ((PopupHost) baseFragment).closePopup();
                    return;
                }
                return;
            case 26:
                StockSearchFragment stockSearchFragment = (StockSearchFragment) obj;
                stockSearchFragment.tabIndex = 0;
                // The title is updated from the new tab index before the search is submitted.
                stockSearchFragment.updateTitle();
                stockSearchFragment.submitSearch();
                return;
            case 27:
                ChartSettingSelectView chartSettingSelectView = (ChartSettingSelectView) obj;
                // A null view returns without changing the range.
                if (view == null) {
                    int selectDefault = ChartSettingSelectView.defaultValue;
                    chartSettingSelectView.getClass();
                    return;
                }
                // The range starts as the current one and changes only if the clicked view is one
                // of the five range labels; any other view keeps it, and the buttons are still
                // redrawn.
                DayRange dayRange = chartSettingSelectView.dayRange;
                ChartSettingViews holder = chartSettingSelectView.viewHolder;
                View oneMonthButton = holder.oneMonthLabel;
                if (view == oneMonthButton) {
                    dayRange = DayRange.OneMonth;
                } else {
                    View twoMonthButton = holder.twoMonthLabel;
                    if (view == twoMonthButton) {
                        dayRange = DayRange.TwoMonth;
                    } else {
                        View threeMonthButton = holder.threeMonthLabel;
                        if (view == threeMonthButton) {
                            dayRange = DayRange.ThreeMonth;
                        } else {
                            View sixMonthButton = holder.sixMonthLabel;
                            if (view == sixMonthButton) {
                                dayRange = DayRange.SixMonth;
                            } else {
                                View oneYearButton = holder.oneYearLabel;
                                if (view == oneYearButton) {
                                    dayRange = DayRange.OneYear;
                                }
                            }
                        }
                    }
                }
                // The chart listener, which must be an app.chart3.ChartFragment, is refreshed only
                // when the selector's range changed and the chart's own range differs, so clicking
                // the active range never reloads the chart.
                if (!chartSettingSelectView.dayRange.equals(dayRange)) {
                    chartSettingSelectView.dayRange = dayRange;
                    app.chart3.ChartFragment rangeChart = (app.chart3.ChartFragment) chartSettingSelectView.chartListener;
                    if (rangeChart != null && !rangeChart.dayRange.equals(dayRange)) {
                        rangeChart.dayRange = dayRange;
                        rangeChart.refreshChart();
                        rangeChart.updateRangeButtons();
                    }
                }
                chartSettingSelectView.updateDayRangeButtons();
                return;
            case 28:
                HistOrderbookFragment histOrderbookFragment = ((HistOrderSelectView) obj).fragment;
                // The clicked view is passed to showBsTypeMenu; with no fragment the click is
                // ignored.
                if (histOrderbookFragment != null) {
                    histOrderbookFragment.showBsTypeMenu(view);
                    return;
                }
                return;
            default:
                // Any caseId from 29 up goes to IndexFragment's static click handler with the
                // clicked view.
                IndexFragment.handleIndexClick((IndexFragment) obj, view);
                return;
        }
    }
}
