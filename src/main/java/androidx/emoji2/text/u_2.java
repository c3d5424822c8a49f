package androidx.emoji2.text;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.customctrl.CustSwipeRefreshLayout;
import com.taltelin.mobilecore.customctrl.CustTableBaseView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;

import app.chart3.ChartFragment;
import app.listeners.TradeStreamHolder;
import app.login2.LoginFragment;
import app.melvetec.QuoteDetailFragment;
import app.order.ticket.EquityTicketFragment;
import app.order.ticket.TicketEquityFragment;
import app.portfolio.derivatives.PortfolioDerivativesFragment;
import app.settings.ui.EquityChangePasswordListener;
import model.ActionType;
import navigation.NavigationListener;

/** A UI-thread step on one owner; kind picks the step. */
public final class u_2 implements Runnable {
    public final int kind;
    public final Object target;

    public u_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                // A second after the trade stream task, the holder applies its state again.
                TradeStreamHolder.applyState((TradeStreamHolder) target, true);
                break;
            case 2: {
                // The news table has finished loading: the pull-to-refresh spinner stops and
                // load-more may be used again.
                CustTableBaseView table = (CustTableBaseView) target;
                if (table.views.refreshLayout != null) {
                    ((CustSwipeRefreshLayout) table.views.refreshLayout).setRefreshing(false);
                }
                table.loadingMore = false;
                break;
            }
            case 4: {
                // Loading has ended, so the table's pull-to-refresh spinner stops.
                TCTableBaseView table = (TCTableBaseView) target;
                table.isLoading = false;
                if (table.holder.refreshLayout != null) {
                    ((SwipeRefreshLayout) table.holder.refreshLayout).setRefreshing(false);
                }
                break;
            }
            case 5: {
                // The order queue shows the depth chosen for the symbol.
                QuoteDetailFragment fragment = (QuoteDetailFragment) target;
                OrderQueueView queue = (OrderQueueView) fragment.views.orderQueueView;
                if (queue != null) {
                    queue.updateQuoteMode(fragment.pageSize, true, false);
                }
                break;
            }
            case 6: {
                // Logged in: the login page tells the activity hosting it that it is done.
                LoginFragment login = (LoginFragment) target;
                if (login.getActivity() instanceof NavigationListener && login.isAdded()) {
                    ((NavigationListener) login.getActivity()).onFragmentChanged(login);
                }
                break;
            }
            case 7: {
                // The logout confirmation was accepted.
                EquityChangePasswordListener listener = (EquityChangePasswordListener) target;
                listener.owner.performAction(ActionType.LogoutDerivatives, null);
                break;
            }
            case 8:
                // The root view is measured by now, so the buttons can be sized.
                ((PortfolioDerivativesFragment) target).onLayoutChanged();
                break;
            case 9: {
                // The quantity controls follow qtyEnabled.
                EquityTicketFragment fragment = (EquityTicketFragment) target;
                boolean enabled = fragment.qtyEnabled;
                setEnabled((View) fragment.views.qtyButton, enabled);
                setEnabled((View) fragment.views.qtyUpButton, enabled);
                setEnabled((View) fragment.views.qtyDownButton, enabled);
                break;
            }
            case 10:
                ((TicketEquityFragment) target).refreshQuote();
                break;
            case 11: {
                // Without a quote the chart page is emptied.
                ChartFragment fragment = (ChartFragment) target;
                if (fragment.viewHolder.chartWebView != null) {
                    fragment.viewHolder.chartWebView.loadUrl("about:blank");
                }
                break;
            }
            default:
                throw new IllegalStateException("u_2 kind " + kind);
        }
    }

    private static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }
}
