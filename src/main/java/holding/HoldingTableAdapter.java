/*
 * Shows AccountData amounts as sections of caption/value rows. setItems copies the sections under
 * a lock; the first entry of each section stands for its header, so group sizes and child lookups
 * skip it. getCount and getItem walk the sections as one flat list in which an empty section still
 * takes one position. Each child row reads its entry's field through valueOf and shows the amount
 * or a dash.
 */
package holding;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import app.data.AccountData;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.holding.ui.ColumnEntry;
import app.listeners.ColorIds;
import app.model.OrderField;
import app.table2.TableAdapter;

/**
 * Sectioned balance table of the cash transfer screen: each section starts with a spacer entry
 * (its header) followed by one caption/value row per field of the AccountData shown.
 */
public final class HoldingTableAdapter extends TableAdapter {
    /**
     * Guarded by its own monitor; every reader and setItems lock it.
     */
    public final ArrayList<ArrayList<ColumnEntry>> sections = new ArrayList<ArrayList<ColumnEntry>>();
    /**
     * setItems keeps the old data when passed null, while setData replaces it even with null.
     */
    public AccountData data;

    public HoldingTableAdapter(Activity activity, ListView listView) {
        super(activity, listView);
    }

    /** Replaces the sections (copied) and, when given, the data shown; notify redraws at once. */
    public final void setItems(AccountData data, ArrayList<ArrayList<ColumnEntry>> sections, boolean notify) {
        synchronized (this.sections) {
            this.sections.clear();
            if (sections != null) {
                for (ArrayList<ColumnEntry> section : sections) {
                    // Each inner list is copied, so later changes to the caller's lists do not
                    // reach the table.
                    this.sections.add(new ArrayList<ColumnEntry>(section));
                }
            }
        }
        if (data != null) {
            this.data = data;
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public final void setData(Object data) {
        this.data = data instanceof AccountData ? (AccountData) data : null;
    }

    @Override
    public final int getCount() {
        synchronized (sections) {
            int count = 0;
            for (ArrayList<ColumnEntry> section : sections) {
                // An empty section still counts one position; e.g. sizes 3, 0 and 2 give 3 + 1 + 2
                // = 6.
                count += Math.max(1, section.size());
            }
            return count;
        }
    }

    @Override
    public final Object getItem(int position) {
        synchronized (sections) {
            for (ArrayList<ColumnEntry> section : sections) {
                int size = Math.max(1, section.size());
                if (position < size) {
                    // E.g. with sizes 3, 0, 2, position 3 becomes 0 in the empty section and
                    // returns null; position 4 becomes 0 in the last section and returns its first
                    // entry.
                    return position < section.size() ? section.get(position) : null;
                }
                position -= size;
            }
        }
        return null;
    }

    @Override
    public final int getGroupCount() {
        synchronized (sections) {
            return sections.size();
        }
    }

    @Override
    public final int getGroupSize(int groupPos) {
        synchronized (sections) {
            if (groupPos < 0 || groupPos >= sections.size()) {
                return 0;
            }
            // Minus the leading header entry; an empty or one-entry section has no children.
            return Math.max(0, sections.get(groupPos).size() - 1);
        }
    }

    @Override
    public final View createHeaderView(int groupPos, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : new View(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                groupPos > 0 ? UiUtils.dpToPx(10) : 0));
        return view;
    }

    @Override
    public final View createChildView(ViewGroup parent, View convertView, int groupPos, int childPos) {
        LinearLayout row;
        // Only a two-child LinearLayout is reused, since the code below reads children 0 and 1 as
        // caption and value.
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight(UiUtils.dpToPx(35));
            TextView caption = new TextView(parent.getContext());
            row.addView(caption, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView value = new TextView(parent.getContext());
            value.setGravity(Gravity.END);
            row.addView(value, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        ColumnEntry entry = null;
        synchronized (sections) {
            // childPos + 1 skips the section's header entry; a missing entry gives a blank caption
            // and a dash.
            if (groupPos >= 0 && groupPos < sections.size() && childPos + 1 < sections.get(groupPos).size()) {
                entry = sections.get(groupPos).get(childPos + 1);
            }
        }
        TextView caption = (TextView) row.getChildAt(0);
        TextView value = (TextView) row.getChildAt(1);
        caption.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
        value.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        caption.setText(entry != null ? entry.label : "");
        double amount = entry != null ? valueOf(entry.field) : Double.NaN;
        // A NaN amount shows as a dash; otherwise two decimals in the Amount format.
        value.setText(Double.isNaN(amount) ? "-" : ValueFormatter.formatValue(FormatType.Amount, amount, 2));
        return row;
    }

    /** The amount of the data shown for a field; NaN when none. */
    public final double valueOf(OrderField field) {
        AccountData info = data;
        // No data or no field gives NaN, shown as a dash.
        if (info == null || field == null) {
            return Double.NaN;
        }
        switch (field) {
            case MaxWithdrawBalance:
            // Both withdraw fields show the same withdrawable amount.
            case MaxWithdrawableAmt:
                return info.withdrawableAmount;
            case WithdrawBalance:
                return info.withdrawableBalance;
            case MinDailyTranAmt:
                return info.minTransferAmount;
            case UsedDailyTranAmt:
                return info.dailyUsed;
            case MaxDailyTranAmt:
                return info.dailyLimit;
            default:
                return Double.NaN;
        }
    }
}
