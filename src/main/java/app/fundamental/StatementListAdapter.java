/*
 * Feeds a list view with statement rows held as lists of strings. Each row has a fixed-width
 * caption cell followed by a horizontal scroller of value cells, and all rows share one sideways
 * offset. setRows and refresh do their work on the UI thread, and setRows copies its input first.
 * getView builds a new row on every call without reusing convertView, then restores the stored
 * offset once the row is laid out.
 */
package app.fundamental;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustListView;

import java.util.ArrayList;

import app.format.UiUtils;
import app.listeners.ColorIds;
import x1.StatementType;

/**
 * Rows of a fundamentals statement table. The first cell of a row is its caption, the others its
 * values; rows scroll sideways together (syncScroll). The first row is the header.
 */
public final class StatementListAdapter extends BaseAdapter {
    public final Activity activity;
    public final CustListView listView;
    public StatementType statementType = StatementType.None;
    /**
     * Written only on the UI thread inside setRows, which is also where the list view reads it.
     */
    public final ArrayList<ArrayList<String>> rows = new ArrayList<>();
    public int scrollColumn;
    /**
     * The last offset passed to syncScroll; every row that getView builds afterwards starts at it.
     */
    public int scrollOffset;

    public StatementListAdapter(Activity activity, CustListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    public final void setRows(ArrayList<ArrayList<String>> newRows) {
        // The copy is taken on the calling thread, so the caller may change or clear newRows after
        // the call; passing null empties the table.
        final ArrayList<ArrayList<String>> copy = newRows != null ? new ArrayList<>(newRows) : new ArrayList<ArrayList<String>>();
        UiUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing, adding and notifying run in one UI-thread task, so the list never sees
                // the new count without also being told about it.
                rows.clear();
                rows.addAll(copy);
                notifyDataSetChanged();
            }
        }, activity);
    }

    public final void refresh() {
        UiUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, activity);
    }

    /** Scrolls every row sideways to offset pixels; rows made later start there too. */
    public final void syncScroll(int column, int offset) {
        scrollColumn = column;
        scrollOffset = offset;
        // The offset is stored before this check, so even with no list view, rows built later
        // start at it.
        if (listView == null) {
            return;
        }
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            // Only rows shaped like getView's output are moved: child 1 is the scroller of values,
            // while child 0, the caption, stays fixed.
            if (child instanceof LinearLayout && ((LinearLayout) child).getChildCount() > 1) {
                View values = ((LinearLayout) child).getChildAt(1);
                if (values instanceof HorizontalScrollView) {
                    values.scrollTo(offset, 0);
                }
            }
        }
    }

    @Override
    public final int getCount() {
        return rows.size();
    }

    @Override
    public final Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ArrayList<String> row = rows.get(position);
        LinearLayout line = new LinearLayout(activity);
        line.setOrientation(LinearLayout.HORIZONTAL);
        // Row 0 is the header and takes the caption colours; every other row takes the value
        // colours.
        boolean header = position == 0;
        int fg = UiUtils.getColor(header ? ColorIds.FGCOLOR_TEXT_CAP : ColorIds.FGCOLOR_TEXT_VAL);
        int bg = UiUtils.getColor(header ? ColorIds.BGCOLOR_FUNDAT_CAP : ColorIds.BGCOLOR_FUNDAT_VAL);
        line.setBackgroundColor(bg);
        // An empty row still gets a blank caption cell, 140dp wide.
        line.addView(newCell(row.isEmpty() ? "" : row.get(0), fg, Gravity.START | Gravity.CENTER_VERTICAL),
                new LinearLayout.LayoutParams(UiUtils.dpToPx(140), UiUtils.dpToPx(30)));
        HorizontalScrollView scroller = new HorizontalScrollView(activity);
        scroller.setHorizontalScrollBarEnabled(false);
        LinearLayout values = new LinearLayout(activity);
        values.setOrientation(LinearLayout.HORIZONTAL);
        // Cells from index 1 onward are values, each 90dp wide; for example, a row of 5 strings
        // gives a caption plus 4 values, which is 360dp of scrollable content.
        for (int i = 1; i < row.size(); i++) {
            values.addView(newCell(row.get(i), fg, Gravity.END | Gravity.CENTER_VERTICAL),
                    new LinearLayout.LayoutParams(UiUtils.dpToPx(90), UiUtils.dpToPx(30)));
        }
        scroller.addView(values);
        // Zero width with weight 1 lets the scroller take whatever width the caption leaves.
        line.addView(scroller, new LinearLayout.LayoutParams(0, UiUtils.dpToPx(30), 1f));
        // The offset is read now, but scrollTo is posted so that it runs after the new row is
        // attached and measured, when the values have width to scroll over.
        final int offset = scrollOffset;
        scroller.post(new Runnable() {
            @Override
            public void run() {
                scroller.scrollTo(offset, 0);
            }
        });
        return line;
    }

    private TextView newCell(String text, int color, int gravity) {
        TextView cell = new TextView(activity);
        cell.setText(text != null ? text : "");
        cell.setTextColor(color);
        cell.setGravity(gravity);
        cell.setSingleLine(true);
        cell.setEllipsize(TextUtils.TruncateAt.END);
        cell.setPadding(UiUtils.dpToPx(4), 0, UiUtils.dpToPx(4), 0);
        return cell;
    }
}
