/*
 * Runs one of many posted UI updates through a single Runnable. The constructor fixes kind and
 * target, and run switches on kind and casts target to the class that kind expects. Kind 3 is the
 * only case that reposts itself, driving a list auto-scroll one animation frame at a time until it
 * stops. The other kinds make one pass of visibility, selection, text or fragment changes. Any
 * kind with no case, not only those above 27, takes the default branch and needs an
 * OrderTicketFragment target; a mismatched target fails with ClassCastException when the task
 * runs.
 */
package app.actionmode;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.a_2;
import androidx.fragment.app.c1_2;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.uicomponent.wsview.UCBrokerQueueView;

import java.util.ArrayList;

import app.chart2.ChartFragment;
import app.compat.FragmentTransactions;
import app.derivatives.DerivativesFragment;
import app.equity2.EquityUsFragment;
import app.format.UiUtils;
import app.fundamental.FundamentalFragment;
import app.listeners.AnimResources;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.login.LoginHkFragment;
import app.rightsub.ui.RightSubscriptionFragment;
import app.rightsub.ui.SubTicketFragment;
import app.scroll.ListViewAutoScroller;
import app.scroll.ScrollerState;
import app.settings.SelectAccountFragment;
import app.stocksearch2.SearchResultsAdapter;
import app.ticket.OrderTicketFragment;
import app.ticket.TicketConfirmRow;
import app.tradehistory.OrderSummaryPanel;
import app.ui.fragment.TableBaseAdapter;
import app.ui.tasks.AnchoredPopupDialog;
import keypad.KeypadHolder;
import keypad.KeypadMode;
import orderbook.OrderBookRowHolder;

/**
 * UI task posted by many screens; kind picks the update and the class target is cast to. Any kind
 * above 27 shows the confirm panel of an OrderTicketFragment.
 */
public final class ModeRefreshTask implements Runnable {
    public final int kind;
    public final Object target;

    public ModeRefreshTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // One step of edge auto-scrolling; it reposts itself until the scroller stops.
                ListViewAutoScroller scroller = (ListViewAutoScroller) target;
                // A stopped scroller ends the chain: this run neither scrolls nor reposts.
                if (!scroller.scrolling) {
                    return;
                }
                ScrollerState state = scroller.scroller;
                // started is a one-shot flag, so state.start runs only on the first step after
                // scrolling begins.
                if (scroller.started) {
                    scroller.started = false;
                    state.start();
                }
                // Scrolling stops when the scroller has finished or the list cannot move further.
                // Clearing the flag also makes any later run of this task return at once.
                if (state.isFinished() || !scroller.canScrollList()) {
                    scroller.scrolling = false;
                    return;
                }
                if (scroller.touching) {
                    // The list's own touch handling is cancelled once scrolling takes over.
                    scroller.touching = false;
                    long now = SystemClock.uptimeMillis();
                    // A cancel event at the current time and position 0,0 goes to the view. It is
                    // recycled afterwards because MotionEvent.obtain takes it from a pool.
                    MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                    scroller.view.onTouchEvent(cancel);
                    cancel.recycle();
                }
                // This frame's delta is computed before the list moves by deltaY, and the task
                // then reposts itself for the next animation frame.
                state.computeScrollDelta();
                scroller.listView.scrollListBy(state.deltaY);
                scroller.view.postOnAnimation(this);
                return;
            }
            case 7: {
                // A mode button is shown only when the pad offers that mode among several.
                TCUCNumPadView pad = (TCUCNumPadView) target;
                KeypadHolder holder = pad.holder;
                ArrayList<KeypadMode> modes = pad.modes;
                // With one mode or none, all three buttons hide. For example, modes [Default,
                // NumPad] show the default and numpad buttons and hide the market button.
                boolean several = modes.size() > 1;
                // A button missing from the layout is skipped.
                if (holder.defaultButton != null) {
                    holder.defaultButton.setVisibility(several && modes.contains(KeypadMode.Default) ? View.VISIBLE : View.GONE);
                }
                if (holder.numPadButton != null) {
                    holder.numPadButton.setVisibility(several && modes.contains(KeypadMode.NumPad) ? View.VISIBLE : View.GONE);
                }
                if (holder.marketButton != null) {
                    holder.marketButton.setVisibility(several && modes.contains(KeypadMode.StockHKSESZ) ? View.VISIBLE : View.GONE);
                }
                return;
            }
            case 8:
                ((TableBaseAdapter) target).notifyDataSetChanged();
                return;
            case 9: {
                // With the drawer open the compact title shows instead of the full one.
                DerivativesFragment fragment = (DerivativesFragment) target;
                boolean open = fragment.drawerOpen;
                // Either title view may be missing; only those present change visibility.
                if (fragment.views.titleView != null) {
                    fragment.views.titleView.setVisibility(open ? View.GONE : View.VISIBLE);
                }
                if (fragment.views.compactTitleView != null) {
                    fragment.views.compactTitleView.setVisibility(open ? View.VISIBLE : View.GONE);
                }
                return;
            }
            case 10: {
                // pendingRequest 1 is cursor mode, anything else automatic ranging.
                ChartFragment fragment = (ChartFragment) target;
                boolean cursor = fragment.pendingRequest == 1;
                if (fragment.views.cursorButton != null) {
                    fragment.views.cursorButton.setSelected(cursor);
                }
                if (fragment.views.autoButton != null) {
                    fragment.views.autoButton.setSelected(!cursor);
                }
                return;
            }
            case 11:
                ((EquityUsFragment) target).initData();
                return;
            case 14:
                ((OrderBookRowHolder) target).animateEnabled = true;
                return;
            case 15:
                ((OrderSummaryPanel) target).animateEnabled = true;
                return;
            case 17:
                ((SearchResultsAdapter) target).notifyDataSetChanged();
                return;
            case 18: {
                UCBrokerQueueView view = (UCBrokerQueueView) target;
                // The queue view returns to the top and is then redrawn from the brokerQueue it
                // already holds.
                view.scrollTo(0, 0);
                view.updateQueue(view.brokerQueue);
                return;
            }
            case 21: {
                AnchoredPopupDialog popup = ((FundamentalFragment) target).views.popup;
                // The popup is dismissed only while it is showing; a missing or hidden popup is
                // left alone.
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
                return;
            }
            case 22: {
                // Mirror of the right panel: the login panel slides back in from the right.
                LoginHkFragment fragment = (LoginHkFragment) target;
                c1_2 manager = fragment.U0();
                // The transaction begins on the fragment's U0 manager and is given the two slide
                // animations, then frame_Left with leftFragment, before e(false).
                a_2 transaction = FragmentTransactions.beginTransaction(manager, manager);
                transaction.l(AnimResources.slide_in_right, AnimResources.slide_out_left);
                transaction.c();
                transaction.k(ViewIds.frame_Left, fragment.leftFragment);
                transaction.e(false);
                return;
            }
            case 23: {
                RelativeLayout root = ((SelectAccountFragment) target).rootLayout;
                // requestLayout and invalidate make the root lay out and redraw again; a missing
                // root is skipped.
                if (root != null) {
                    root.requestLayout();
                    root.invalidate();
                }
                return;
            }
            case 25: {
                SubTicketFragment fragment = (SubTicketFragment) target;
                // Columns are built before the button text is set. The scrollView entry is cast to
                // CustButton, so it must be one.
                fragment.buildColumns();
                if (fragment.views.scrollView != null) {
                    ((CustButton) fragment.views.scrollView).setText(UiUtils.getString(StringRes.BTN_CONFIRM));
                }
                return;
            }
            case 26:
                ((RightSubscriptionFragment) target).views.loadingBar.setVisibility(View.VISIBLE);
                return;
            case 27: {
                TicketConfirmRow row = (TicketConfirmRow) target;
                // The row's title is entry b of its views, cast to TextView; the label goes into
                // it only when it is present.
                TextView title = (TextView) row.views.b;
                if (title != null) {
                    title.setText(row.label);
                }
                return;
            }
            default: {
                OrderTicketFragment fragment = (OrderTicketFragment) target;
                c1_2 manager = fragment.U0();
                // Unlike kind 22, the transaction is constructed directly on the U0 manager and
                // given frame_trade with confirmFragment, which puts the confirm panel in the
                // trade frame.
                a_2 transaction = new a_2(manager);
                transaction.c();
                transaction.k(ViewIds.frame_trade, fragment.confirmFragment);
                transaction.e(false);
                return;
            }
        }
    }
}
