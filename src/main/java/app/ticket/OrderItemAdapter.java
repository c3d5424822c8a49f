/*
 * Lays out the confirmation list as sections of OrderItem rows, each section preceded by one gap
 * position, so a section of n items takes n+1 positions. setSections stores copies of the groups,
 * and setData stores the order detail, balance or contact as each arrives; both end in refresh,
 * which redraws on the UI thread.
 */
package app.ticket;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.taltelin.mobilecore.customctrl.CustListView;

import java.util.ArrayList;

import app.data.ContactInfo;
import app.dock.BaseFragment;
import app.event.AccountBalance;
import app.format.UiUtils;
import app.order.OrderDetail;
import app.table2.TableAdapter;

/**
 * The rows of the order confirmation, in groups of OrderItem lists. Each row is a
 * TicketConfirmRow bound to the order detail, the balance, the contact or the next charge line,
 * as its item says; a group starts with a thin gap.
 */
public final class OrderItemAdapter extends TableAdapter {
    /**
     * Shallow copies of the groups given to setSections, so later changes to the caller's lists do
     * not reach the adapter. Counting, view types, group sizes and row building lock this list.
     */
    public final ArrayList sections = new ArrayList();
    /**
     * Charge lines matched in order to source-4 rows: the nth charge row of a section reads
     * charges.get(n), or null past the end.
     */
    public final ArrayList charges = new ArrayList();
    public OrderDetail orderDetail = null;
    public ContactInfo contactInfo = null;
    public AccountBalance accountBalance = null;

    public OrderItemAdapter(Activity activity, CustListView listView) {
        super(activity, listView);
    }

    public final void setSections(ArrayList groups) {
        synchronized (this.sections) {
            this.sections.clear();
            synchronized (groups) {
                for (Object group : groups) {
                    this.sections.add(new ArrayList((ArrayList) group));
                }
            }
        }
        refresh();
    }

    public final void refresh() {
        UiUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, this.activity);
    }

    @Override
    public final int getCount() {
        // A section of 3 items adds 4: its gap plus the items.
        int count = 0;
        synchronized (this.sections) {
            for (Object group : this.sections) {
                count += ((ArrayList) group).size() + 1;
            }
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Walks section starts, and a position whose remainder is exactly 0 is a gap (type 0).
        // With sections of 2 and 3 items, position 3 gives 3-3=0 at the second section, a gap.
        // Position 4 gives 1, then 1-4=-3, which never reaches 0 again, so it is a row (type 1).
        int offset = position;
        synchronized (this.sections) {
            for (Object group : this.sections) {
                if (offset == 0) {
                    return 0;
                }
                offset -= ((ArrayList) group).size() + 1;
            }
        }
        return 1;
    }

    @Override
    public final int getGroupCount() {
        return this.sections.size();
    }

    @Override
    public final int getGroupSize(int groupPos) {
        synchronized (this.sections) {
            return groupPos < this.sections.size() ? ((ArrayList) this.sections.get(groupPos)).size() : 0;
        }
    }

    @Override
    public final View createHeaderView(int groupPos, View convertView, ViewGroup parent) {
        View gap = convertView;
        // Only a tagless view is reused as a gap; a view carrying a tag is replaced. The first
        // section's gap is 1dp, later ones 10dp.
        if (gap == null || gap.getTag() != null) {
            gap = new View(this.activity);
            gap.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiUtils.dpToPx(groupPos == 0 ? 1 : 10)));
        }
        return gap;
    }

    @Override
    public final View createChildView(ViewGroup parent, View convertView, int groupPos, int childPos) {
        OrderItem item = null;
        int chargeIndex = 0;
        synchronized (this.sections) {
            if (groupPos < this.sections.size()) {
                ArrayList group = (ArrayList) this.sections.get(groupPos);
                if (childPos < group.size()) {
                    item = (OrderItem) group.get(childPos);
                    // Counts the charge rows before this one in the same section: for sources
                    // 1,4,2,4 the row at index 3 gets chargeIndex 1.
                    for (int i = 0; i < childPos; i++) {
                        if (((OrderItem) group.get(i)).source == 4) {
                            chargeIndex++;
                        }
                    }
                }
            }
        }
        // Only the first row of the first section in retail mode uses value style. A recycled row
        // of the other style cannot be reused, so a new one is built.
        boolean valueStyle = BaseFragment.retailMode && groupPos == 0 && childPos == 0;
        TicketConfirmRow row = convertView != null && convertView.getTag() instanceof TicketConfirmRow
            ? (TicketConfirmRow) convertView.getTag() : null;
        if (row == null || row.valueStyle != valueStyle) {
            row = new TicketConfirmRow(this.activity, parent, valueStyle);
        }
        if (item != null) {
            Object data;
            switch (item.source) {
                case 2:
                    data = this.accountBalance;
                    break;
                case 3:
                    data = this.contactInfo;
                    break;
                case 4:
                    synchronized (this.charges) {
                        data = chargeIndex < this.charges.size() ? this.charges.get(chargeIndex) : null;
                    }
                    break;
                // Source 1, and any code other than 2, 3 or 4, binds the order detail.
                default:
                    data = this.orderDetail;
                    break;
            }
            row.bind(data, item.label, item.field, true);
        }
        return (View) row.views.c;
    }

    @Override
    public final void setData(Object data) {
        // Any other type is ignored but still triggers a redraw.
        if (data instanceof OrderDetail) {
            this.orderDetail = (OrderDetail) data;
        } else if (data instanceof AccountBalance) {
            this.accountBalance = (AccountBalance) data;
        } else if (data instanceof ContactInfo) {
            this.contactInfo = (ContactInfo) data;
        }
        refresh();
    }
}
