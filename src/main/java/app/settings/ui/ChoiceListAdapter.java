/*
 * Builds a flat table of text rows with no sections from a shared items list, and leaves
 * subclasses to supply each item's label and whether it is in use. For each row, getRowView asks
 * getItem, isCurrent and labelOf, and it sends taps to the table's listener as section 0.
 */
package app.settings.ui;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;

import java.util.ArrayList;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.DimenIds;
import app.ui.fragment.TableBaseAdapter;

/**
 * A settings page's list of choices: one text row per item, the one in use marked. A tap is
 * handled by the page through its table.
 */
public abstract class ChoiceListAdapter extends TableBaseAdapter {

    /**
     * Raw list used as its own lock by getCount and getItem, and by the setItems that changes it.
     */
    public final ArrayList items = new ArrayList();

    public ChoiceListAdapter(Activity activity, TCCustListView listView) {
        super(activity, listView);
    }

    /** The text of an item's row. */
    public abstract String labelOf(Object item);

    /** Whether the item is the one in use. */
    public abstract boolean isCurrent(Object item);

    @Override
    public int getSectionCount() {
        // Zero sections, so the table shows only rows, and getSectionView can return null.
        return 0;
    }

    @Override
    public int getChildCount(int section) {
        // Every section reports the whole item count.
        return getCount();
    }

    @Override
    public int getCount() {
        synchronized (items) {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        synchronized (items) {
            // An out-of-range position gives null instead of throwing, and isCurrent and labelOf
            // then receive that null.
            return position >= 0 && position < items.size() ? items.get(position) : null;
        }
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public View getRowView(ViewGroup parent, View convertView, int section, int index) {
        // Reuses a recycled row only when it is a TextView; otherwise builds a new one 44 dp tall
        // with 12 dp side padding.
        TextView row = convertView instanceof TextView ? (TextView) convertView : null;
        if (row == null) {
            row = new TextView(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = UiUtils.dpToPx(12);
            row.setPadding(pad, 0, pad, 0);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(44)));
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(DimenIds.fontsize_medium));
        }
        final int position = index;
        // The listener is replaced on every bind, so a recycled row reports its current index, not
        // the one it was built for.
        row.setOnClickListener(v -> {
            if (tableView != null && tableView.listener != null) {
                tableView.listener.onRowClick(tableView, 0, position);
            }
        });
        Object item = getItem(index);
        boolean current = isCurrent(item);
        row.setText(labelOf(item));
        // The marked row gets the highlight text color and panel background; other rows get the
        // default color and background 0, which clears any highlight left on a recycled row.
        row.setTextColor(UiUtils.getColor(current ? ColorIds.FGCOLOR_TEXT_HIGHTLIGHT : ColorIds.FGCOLOR_TEXT_DEF));
        row.setBackgroundColor(current ? UiUtils.getColor(ColorIds.BGCOLOR_PANEL_H) : 0);
        return row;
    }
}
