/*
 * Lays out the summary rows of the auto portfolio's totals. Each section is a list of ColumnEntry,
 * drawn as a horizontal line of equal-width cells with a caption over a formatted value.
 * setSections and setPortfolio each store their input and redraw. createChildView then reads the
 * section by position and takes each field's number from the portfolio through valueOf and its
 * format through formatOf. These two lookups pair each OrderField with a Portfolio figure and a
 * FormatType, so a new summary field needs an entry in both.
 */
package ui.autoportfolio;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import app.format.ColorHelper;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.holding.ui.ColumnEntry;
import app.listeners.ColorIds;
import app.model.OrderField;
import app.portfolio.Portfolio;
import app.table2.TableAdapter;

/**
 * The summary table of the auto portfolio: one row per section, each entry a caption over the
 * portfolio's value for its field. A None entry leaves an empty cell.
 */
public final class GroupTableAdapter extends TableAdapter {
    /**
     * The same Activity that is passed to the base adapter, kept under its own field.
     */
    public final Activity uiHandler;
    /**
     * Each inner list is one drawn row, and its entries are the cells from left to right.
     */
    public final ArrayList<ArrayList<ColumnEntry>> sections = new ArrayList<>();
    public Portfolio portfolio;

    public GroupTableAdapter(Context context, ListView listView) {
        super((Activity) context, listView);
        uiHandler = (Activity) context;
    }

    public void setViewSize(int width, int height) {
        setColumnSize(width, height);
        notifyDataSetChanged();
    }

    /**
     * Copies the given rows into the adapter's own list under its lock; null leaves the table
     * empty.
     */
    public void setSections(ArrayList<ArrayList<ColumnEntry>> rows) {
        synchronized (sections) {
            sections.clear();
            if (rows != null) {
                sections.addAll(rows);
            }
        }
        notifyDataSetChanged();
    }

    public void setPortfolio(Portfolio value) {
        portfolio = value;
        notifyDataSetChanged();
    }

    @Override
    public void setData(Object data) {
        // Any value that is not an ArrayList clears the sections; the cast to a list of lists is
        // unchecked.
        setSections(data instanceof ArrayList ? (ArrayList<ArrayList<ColumnEntry>>) data : null);
    }

    @Override
    public int getCount() {
        synchronized (sections) {
            return sections.size();
        }
    }

    @Override
    public Object getItem(int position) {
        synchronized (sections) {
            return position >= 0 && position < sections.size() ? sections.get(position) : null;
        }
    }

    @Override
    public int getGroupCount() {
        // No groups and no header views; getGroupSize returns every section, so each one is drawn
        // as a child row.
        return 0;
    }

    @Override
    public int getGroupSize(int groupPos) {
        return getCount();
    }

    @Override
    public View createHeaderView(int groupPos, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public View createChildView(ViewGroup parent, View convertView, int groupPos, int childPos) {
        // The convertView is not reused: every call builds a new line and new cells. A position
        // out of range yields null and an empty line.
        ArrayList<ColumnEntry> row = (ArrayList<ColumnEntry>) getItem(childPos);
        LinearLayout line = new LinearLayout(activity);
        line.setOrientation(LinearLayout.HORIZONTAL);
        if (row == null) {
            return line;
        }
        for (ColumnEntry entry : row) {
            LinearLayout cell = new LinearLayout(activity);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            // A None entry still adds an empty weighted cell, so the other cells keep their column
            // width and position.
            if (entry.field != OrderField.None) {
                TextView caption = new TextView(activity);
                caption.setText(entry.label);
                caption.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
                TextView value = new TextView(activity);
                // Without a portfolio the number is NaN; the formatter is still called, but the
                // color step gets null instead of NaN.
                double number = valueOf(entry.field);
                value.setText(ValueFormatter.formatDefaultValue(formatOf(entry.field), number));
                ColorHelper.applyColorToView(value, TextStyle.StyleDownOnly, Double.isNaN(number) ? null : Double.valueOf(number), false);
                cell.addView(caption);
                cell.addView(value);
            }
            // Weight 1 with zero width splits the line equally; for example, a row of three
            // entries gives each cell a third of the width.
            line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return line;
    }

    /** The portfolio's figure for a summary field; NaN without a portfolio. */
    public double valueOf(OrderField field) {
        Portfolio p = portfolio;
        if (p == null) {
            return Double.NaN;
        }
        if (field == OrderField.TotalUnrealizedPL) return p.totalUnrealizedPL;
        if (field == OrderField.TotalRealizedPL) return p.totalRealizedPL;
        if (field == OrderField.TotalPL) return p.totalPL;
        if (field == OrderField.TotalPLPct) return p.totalPLPct;
        if (field == OrderField.TotalAsset) return p.totalAsset;
        if (field == OrderField.TotalCashBal) return p.totalCashBalance;
        if (field == OrderField.TotalMarketValue) return p.totalMarketValue;
        if (field == OrderField.AccruedFee) return p.totalFee;
        if (field == OrderField.AccruedCost) return p.totalCost;
        return Double.NaN;
    }

    /**
     * AccruedCost has no check of its own: it and any other unlisted field fall through to
     * TotalCost. For example, AccruedFee maps to TotalFee, which matches valueOf's p.totalFee.
     */
    public static FormatType formatOf(OrderField field) {
        if (field == OrderField.TotalUnrealizedPL) return FormatType.TotalUnrealizedPL;
        if (field == OrderField.TotalRealizedPL) return FormatType.TotalRealizedPL;
        if (field == OrderField.TotalPL) return FormatType.TotalPL;
        if (field == OrderField.TotalPLPct) return FormatType.TotalPLPct;
        if (field == OrderField.TotalAsset) return FormatType.TotalAsset;
        if (field == OrderField.TotalCashBal) return FormatType.TotalCashBalance;
        if (field == OrderField.TotalMarketValue) return FormatType.TotalMarketValue;
        if (field == OrderField.AccruedFee) return FormatType.TotalFee;
        return FormatType.TotalCost;
    }
}
