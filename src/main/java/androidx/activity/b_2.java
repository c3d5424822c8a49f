/*
 * Runs one UI step, chosen by kind, on a target that the constructor takes untyped. Each case
 * casts the target to the class it expects, so a kind paired with the wrong target fails with
 * ClassCastException. The cases redraw pads, menus, charts and tickets, empty view groups before
 * new children are added, or refresh an amend form's prices and quantity. A kind with no case
 * throws IllegalStateException. The object keeps no other state, so the same instance can run
 * again.
 */
package androidx.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.media.e_2;
import android.support.v4.media.g_2;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;
import com.taltelin.mobilecore.tcworkspace.info.quote.QuoteTCPairView;
import com.taltelin.mobilecore.uicomponent.StockPadView;
import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;

import app.derivatives.MainCompFragment;
import app.login2.OtpFragment;
import app.model.OrderField;
import app.newsstory.NewsView;
import app.data.RightSubscriptionData;
import app.rightsub.ui.RightSubscriptionFragment;
import app.rightsub.ui.SubTicketFragment;
import app.settings.SelectAccountFragment;
import app.ticket.OrderTicketFragment;
import app.trade.amend.AmendOrderFragment;
import pelvavio.PelvaVioFragment;
import app.model.TLogEntry;
import types.ChartPage;

/** A UI-thread step on one owner; kind picks the step. */
public final class b_2 implements Runnable {
    /**
     * The kind is fixed at construction; it selects the case in run and must match the class of
     * target.
     */
    public final int kind;
    public final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                // Once attached, the pad sizes its middle panel for the mode and redraws.
                TCUCNumPadView pad = (TCUCNumPadView) target;
                TCUCNumPadView.refreshLayout(pad);
                pad.refreshView();
                break;
            }
            case 5: {
                // The menu row is rebuilt from visibleItems, one button after another.
                UCMenuView menu = (UCMenuView) target;
                menu.removeAllViews();
                Button previous = null;
                // The list stays locked for the whole rebuild, so the buttons match one snapshot
                // of visibleItems. previous lets each new button be placed after the one before
                // it; it is null for the first button.
                synchronized (menu.visibleItems) {
                    for (int i = 0; i < menu.visibleItems.size(); i++) {
                        Button button = UCMenuView.createMenuButton(menu, (ChartPage) menu.visibleItems.get(i), i, previous);
                        menu.addView(button);
                        previous = button;
                    }
                }
                // The divider is added last and pinned to the bottom of the layout, so it comes
                // after every button in the child order.
                if (menu.divider != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menu.divider.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    menu.addView(menu.divider);
                }
                break;
            }
            case 6: {
                // After ticks were loaded the detail label shows the newest one.
                UCChartMiniView chart = (UCChartMiniView) target;
                // g_2.A reads the last element and fails on an empty list, so the size is checked
                // first; with no ticks the label keeps its old text.
                if (chart.tickBuffer.size() > 0) {
                    chart.updateTickInfo((TLogEntry) g_2.A(chart.tickBuffer));
                }
                break;
            }
            case 7:
                // Both embedded pages fetch fresh data on resume.
                ((MainCompFragment) target).onPauseHook();
                break;
            case 8:
                ((QuoteTCPairView) target).refreshAll();
                break;
            case 9:
                // The connection is up: connect the trading side if needed and close.
                OtpFragment.connectAndClose((OtpFragment) target);
                break;
            case 10: {
                // The three price fields and then the quantity field are refreshed one after
                // another, each passed false.
                AmendOrderFragment fragment = (AmendOrderFragment) target;
                fragment.refreshPrice1(false);
                fragment.refreshPrice2(false);
                fragment.refreshPrice3(false);
                fragment.refreshQty(false);
                break;
            }
            case 11: {
                // The edit shows the pad's current code.
                StockPadView pad = (StockPadView) target;
                TextView edit = (TextView) pad.buttons.b;
                String code = pad.code.toString();
                // The text is set only when it differs, so an unchanged code does not rewrite the
                // edit's content.
                if (edit != null && !code.equals(edit.getText().toString())) {
                    edit.setText(code);
                }
                break;
            }
            case 14:
                // Old rows leave before rebuildRows adds the new ones.
                ((UCOrderQueueView) target).removeAllViews();
                break;
            case 17:
                ((PelvaVioFragment) target).onLayoutChanged();
                break;
            case 18: {
                // The old category buttons leave the bar before the new ones are added.
                NewsView view = (NewsView) target;
                // The bar comes from the view holder and may be null, in which case nothing is
                // removed.
                ViewGroup bar = (ViewGroup) view.viewHolder.buttonBar;
                if (bar != null) {
                    bar.removeAllViews();
                }
                break;
            }
            case 19: {
                // Only the row of the current client shows its mark.
                SelectAccountFragment fragment = (SelectAccountFragment) target;
                String current = fragment.account.currentClientId;
                synchronized (fragment.accountNames) {
                    // The index stays below both sizes, so lists of unequal length never go out of
                    // range; rows past the shorter list keep their current state.
                    for (int i = 0; i < fragment.accountNames.size() && i < fragment.notationViews.size(); i++) {
                        View mark = (View) fragment.notationViews.get(i);
                        if (mark != null) {
                            String name = (String) fragment.accountNames.get(i);
                            // A null or empty name or current client never counts as a match, so
                            // with no current client every mark is hidden; hidden marks use
                            // INVISIBLE and so keep their space.
                            boolean selected = !e_2.n(name) && !e_2.n(current) && name.equals(current);
                            mark.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                        }
                    }
                }
                break;
            }
            case 22: {
                // A hidden or shown ticket starts with an empty key field.
                SubTicketFragment fragment = (SubTicketFragment) target;
                CustEditText edit = (CustEditText) fragment.views.categoryView;
                if (edit != null) {
                    edit.clearText();
                }
                break;
            }
            case 23: {
                RightSubscriptionFragment fragment = (RightSubscriptionFragment) target;
                RightSubscriptionData data = fragment.subscriptionInfo;
                // Every field in fieldIds is redrawn from the same subscription data before buying
                // power is refreshed.
                for (Object field : fragment.fieldIds) {
                    fragment.updateField((OrderField) field, data);
                }
                fragment.refreshBuyingPower();
                break;
            }
            case 24:
                ((OrderTicketFragment) target).updateToolbarState();
                break;
            // Kinds without a case, such as 12, 15 or 20, end here instead of doing nothing.
            default:
                throw new IllegalStateException("b_2 kind " + kind);
        }
    }
}
