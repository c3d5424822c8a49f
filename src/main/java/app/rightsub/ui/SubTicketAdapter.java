/*
 * Flattens lists of sections into one row list for a table, with a spacer header row before each
 * section. setSections and setGroups copy the lists under a lock on sections, then post
 * notifyDataSetChanged to the UI thread. setData keeps a SubTicket apart from any other data.
 * Child rows bind an IndexPicker entry against the stored item, or a ColumnSpec entry as a caption
 * plus the text that valueOf gives for its field.
 */
package app.rightsub.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.events.SubTicket;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.messages.StockTransferMessage;
import app.model.OrderField;
import app.stocktransfer.IndexPicker;
import app.stocktransfer.TicketConfirmRow;
import app.table2.TableAdapter;

import ui.cells.ColumnSpec;

/**
 * Sectioned caption/value table of a confirmation screen. Mode 0 shows a rights subscription
 * (subTicket, groups of ColumnSpec); mode 1 a stock transfer (item, sections of IndexPicker).
 * Each section starts with a spacer header.
 */
public final class SubTicketAdapter extends TableAdapter {
    public final int mode;
    /**
     * Shallow copies of the last lists passed in; every reader and writer locks on this list
     * itself.
     */
    public final ArrayList<List> sections = new ArrayList<List>();
    /**
     * Set by setData for anything that is not a SubTicket, null included; rows use it only when it
     * is a StockTransferMessage.
     */
    public Object item;
    public SubTicket subTicket;

    public SubTicketAdapter(Activity activity, ListView listView, int mode) {
        super(activity, listView);
        this.mode = mode;
    }

    /** Takes the stock transfer sections (lists of IndexPicker). */
    public final void setSections(ArrayList sections) {
        replace(sections);
    }

    /** Takes the rights subscription groups (lists of ColumnSpec). */
    public final void setGroups(ArrayList groups) {
        replace(groups);
    }

    /**
     * Each inner list is copied, so later changes to the caller's lists show only after the next
     * replace; null leaves no sections, and each element must be a List or the cast throws.
     */
    private void replace(ArrayList lists) {
        synchronized (sections) {
            sections.clear();
            if (lists != null) {
                synchronized (lists) {
                    for (Object o : lists) {
                        sections.add(new ArrayList((List) o));
                    }
                }
            }
        }
        // Called after the lock is released, so the posted redraw never waits on it.
        refresh();
    }

    /** Redraws the rows on the UI thread. */
    public final void refresh() {
        // Without an activity there is no UI thread to post to, so nothing is redrawn.
        if (activity != null) {
            activity.runOnUiThread(this::notifyDataSetChanged);
        }
    }

    @Override
    public final void setData(Object data) {
        if (data instanceof SubTicket) {
            subTicket = (SubTicket) data;
        } else {
            item = data;
        }
    }

    @Override
    public final int getCount() {
        synchronized (sections) {
            // Each section counts its entries plus one header; sections of 3 and 2 give 7 rows.
            int count = 0;
            for (List section : sections) {
                count += section.size() + 1;
            }
            return count;
        }
    }

    @Override
    public final Object getItem(int position) {
        // Position 0 of each section is its header and gives null. With sections of 3 and 2: 0 is
        // null, 1 to 3 are the first section's entries, 4 is null. Position 5 drops to 1 after the
        // first section and then to 0, giving the second section's first entry; 7 and above give
        // null.
        synchronized (sections) {
            for (List section : sections) {
                if (position == 0) {
                    return null;
                }
                position--;
                if (position < section.size()) {
                    return section.get(position);
                }
                position -= section.size();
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
            // An index outside the sections gives 0 instead of throwing.
            return groupPos >= 0 && groupPos < sections.size() ? sections.get(groupPos).size() : 0;
        }
    }

    @Override
    public final View createHeaderView(int groupPos, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is not a child row. The spacer is 0 high for the
        // first section and 10dp for later ones, so there is a gap between sections but none above
        // the first.
        View view = convertView != null && !(convertView.getTag() instanceof TicketConfirmRow)
                ? convertView : new View(parent.getContext());
        view.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                groupPos > 0 ? UiUtils.dpToPx(10) : 0));
        return view;
    }

    @Override
    public final View createChildView(ViewGroup parent, View convertView, int groupPos, int childPos) {
        // A recycled child row is taken from its view's tag; otherwise a new row is built.
        TicketConfirmRow row = convertView != null && convertView.getTag() instanceof TicketConfirmRow
                ? (TicketConfirmRow) convertView.getTag() : new TicketConfirmRow(activity, parent, false);
        Object entry = null;
        synchronized (sections) {
            // Out-of-range positions leave entry null, so neither branch below binds text.
            if (groupPos >= 0 && groupPos < sections.size() && childPos >= 0 && childPos < sections.get(groupPos).size()) {
                entry = sections.get(groupPos).get(childPos);
            }
        }
        if (entry instanceof IndexPicker) {
            IndexPicker picker = (IndexPicker) entry;
            // Any item that is not a StockTransferMessage is passed as null.
            row.bindItem(item instanceof StockTransferMessage ? (StockTransferMessage) item : null,
                    picker.text, picker.field, true);
        } else if (entry instanceof ColumnSpec) {
            ColumnSpec spec = (ColumnSpec) entry;
            // An Integer label is a string resource id; any other label shows its toString, and
            // null shows empty.
            row.views.titleView.setText(spec.label instanceof Integer ? UiUtils.getString((Integer) spec.label)
                    : spec.label != null ? spec.label.toString() : "");
            row.views.valueView.setText(valueOf(spec.field));
        }
        row.applyStyle(row.dataSource);
        return row.views.rowView;
    }

    /** The shown text of a field of the subscription; empty when not given. */
    public final String valueOf(OrderField field) {
        // Read once, so a setData on another thread cannot swap the ticket during the switch.
        SubTicket ticket = subTicket;
        if (ticket == null || field == null) {
            return "";
        }
        switch (field) {
            case EntID:
                return ticket.entitlementId != null ? ticket.entitlementId : "";
            case ClientID:
                return ticket.clientId != null ? ticket.clientId : "";
            case StockCode:
                return ticket.stockCode != null ? ticket.stockCode : "";
            case Rate:
                // Both ends must be set, or the rate shows empty; otherwise the two formatted
                // values are joined with a colon.
                return Double.isNaN(ticket.rateFrom) || Double.isNaN(ticket.rateTo) ? "" : ValueFormatter.formatDefaultValue(FormatType.FormatSubRatio, ticket.rateFrom)
                        + ":" + ValueFormatter.formatDefaultValue(FormatType.FormatSubRatio, ticket.rateTo);
            case Price:
                return Double.isNaN(ticket.price) ? "" : ValueFormatter.formatDefaultValue(FormatType.FormatPrice, ticket.price);
            case ExerciseQty:
                // Long.MIN_VALUE marks a quantity that was not given, as NaN does for the double
                // fields.
                return ticket.exerciseQty == Long.MIN_VALUE ? "" : ValueFormatter.formatDefaultValue(FormatType.FormatQty, ticket.exerciseQty);
            case ExercisableQty:
                return ticket.exercisableQty == Long.MIN_VALUE ? "" : ValueFormatter.formatDefaultValue(FormatType.FormatQty, ticket.exercisableQty);
            case ExerciseAmount:
                return Double.isNaN(ticket.exerciseAmount) ? "" : ValueFormatter.formatDefaultValue(FormatType.Amount, ticket.exerciseAmount);
            default:
                return "";
        }
    }
}
