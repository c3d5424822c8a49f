/*
 * Routes a view click to one handler, chosen by the integer kind fixed at construction, on the
 * screen or row object passed as target. The click first casts the target to the type that kind
 * expects and then calls a method on it. Kinds 0 to 6 each have their own handler, and any other
 * value goes to the system-info branch. A dispatcher holds no state besides these two final
 * fields, so one instance can be reused for repeated clicks.
 */
package app.ui.fragment;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.dock.BaseFragment3;
import app.dock.ScreenEvent;
import app.dock.ScreenLifecycle;
import app.equity.hk.RowHolder;
import app.equity2.EquityRowHolder;
import app.index.LeftFragment;
import app.index.IndexPicker;
import app.login2.LoginFragment;
import app.order.ticket.TicketEquityFragment;
import app.orderdetail.OrderDetailFragment;
import app.settings.SystemInfoFragment;
import app.ui.tasks.DataListener;

import java.util.ArrayList;

/**
 * Click listener that routes a click to the handler chosen by {@code kind} on the target screen.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Kind is fixed for the dispatcher's lifetime and picks the switch branch on every click.
     */
    public final int kind;
    /**
     * Must be an instance of the type that the kind's branch casts to, or the click throws
     * ClassCastException.
     */
    public final DataListener target;

    public ClickDispatcher(DataListener target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = kind;
        DataListener ref = target;
        switch (type) {
            case 0: {
                BrowserFragment fragment = (BrowserFragment) ref;
                int mode = BrowserFragment.DEFAULT_MODE;
                fragment.refreshData();
                return;
            }
            case 1: {
                RowHolder holder = (RowHolder) ref;
                ArrayList columns = holder.sortColumns;
                // The new column is stored before notifying. For example, with columns [A, B, C]
                // and sortColumn B, indexOf gives 1, so the next is 2 and C is chosen. From C the
                // index 3 reaches the size and wraps to A, and a column missing from the list
                // (indexOf -1) also yields A.
                holder.notifyRowChanged(view, holder.sortColumn = TableRowController.nextValue(holder.sortColumn, columns));
                return;
            }
            case 2: {
                EquityRowHolder holder = (EquityRowHolder) ref;
                int flags = EquityRowHolder.viewType;
                holder.refreshRow();
                return;
            }
            case 3: {
                LeftFragment fragment = (LeftFragment) ref;
                int flags = LeftFragment.buttonId;
                fragment.setIndexType(IndexPicker.LOCAL_INDEX, false);
                return;
            }
            case 4: {
                LoginFragment fragment = (LoginFragment) ref;
                int flags = LoginFragment.unusedZero;
                fragment.onConfirmClick(view);
                return;
            }
            case 5: {
                int tabIndex = 1;
                ViewPager2 pager = (ViewPager2) ((OrderDetailFragment) ref).views.viewPager;
                // The pager reference may be null, for instance before the views are bound; the
                // click is then ignored.
                if (pager != null) {
                    pager.setCurrentItem(tabIndex);
                    return;
                }
                return;
            }
            case 6: {
                TicketEquityFragment fragment = (TicketEquityFragment) ref;
                // The pending order is cleared before resetOrder and refresh, so the refresh sees
                // no pending order.
                fragment.pendingOrder = null;
                fragment.resetOrder();
                fragment.refreshData();
                return;
            }
            // Catches every kind outside 0 to 6.
            default: {
                BaseFragment3 fragment = (SystemInfoFragment) ref;
                int flags = SystemInfoFragment.DEFAULT_INDEX;
                ScreenLifecycle controller = fragment.lifecycle;
                // Without a lifecycle controller, the Report event is not sent and the click has
                // no effect.
                if (controller != null) {
                    controller.onScreenEvent(ScreenEvent.Report);
                    return;
                }
                return;
            }
        }
    }
}
