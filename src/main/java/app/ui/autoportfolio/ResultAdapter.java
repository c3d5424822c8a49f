/*
 * Shows a flat result list through the table adapter's grouped interface. setData replaces items,
 * and getCount and getItem read them. createChildView fills a row holder's cells from the column
 * config built in the constructor. There are no header groups, so childPos indexes items directly.
 * Each cell's text comes from cellText, chosen by that column's field.
 */
package app.ui.autoportfolio;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import app.config.AppConfig;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.labels.ButtonLabelData;
import app.model.MatchRange;
import app.model.OrderField;
import app.stock.StockItem;
import app.table2.BaseRowHolder;
import app.table2.CellInfo;
import app.table2.ColumnConfig;
import app.table2.TableAdapter;

/**
 * Stock search results: one row per found stock, its code and its name. The
 * searched keyword is shown in red inside the names.
 */
public final class ResultAdapter extends TableAdapter {
    public final int kind;
    public ArrayList items = new ArrayList();
    public String query;

    /**
     * Builds the two columns, code with an empty title and then name, and stores the config with
     * setSortInfo. createChildView reads it back as sortInfo.
     */
    public ResultAdapter(Activity activity, ListView listView, int kind) {
        super(activity, listView);
        this.kind = kind;
        ColumnConfig columns = new ColumnConfig();
        columns.setFields(OrderField.StockCode, OrderField.StockName);
        columns.setTitles("", app.listeners.StringRes.LBL_NAME);
        columns.setWidths(80, 240);
        columns.visibleCount = 2;
        setSortInfo(columns);
    }

    @Override
    public void setData(Object data) {
        // Data that is not an ArrayList, null included, empties the list rather than keeping the
        // old rows.
        items = data instanceof ArrayList ? (ArrayList) data : new ArrayList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position gives null, which cellText turns into an empty cell.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getGroupCount() {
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
        // A recycled view is reused only when its tag is a BaseRowHolder; otherwise a new holder
        // is built.
        BaseRowHolder holder = convertView != null && convertView.getTag() instanceof BaseRowHolder
                ? (BaseRowHolder) convertView.getTag() : null;
        ColumnConfig config = sortInfo;
        if (holder == null) {
            holder = new BaseRowHolder(activity, parent);
        }
        // Cells are rebuilt only when their count differs from the config's. A recycled holder
        // that already has two cells therefore keeps its layout.
        if (config != null && holder.columns.size() != config.cells.size()) {
            holder.columns.clear();
            holder.columns.addAll(config.cells);
            holder.updateLayout();
        }
        holder.updateSize(cellWidth, 0);
        StockItem item = (StockItem) getItem(childPos);
        for (int i = 0; i < holder.cellViews.size(); i++) {
            Object cell = holder.cellViews.get(i);
            if (cell instanceof TextView && config != null) {
                CellInfo info = config.getCell(i);
                ((TextView) cell).setText(cellText(info.field, item));
            }
        }
        return holder.getRootView();
    }

    public final CharSequence cellText(OrderField field, StockItem item) {
        if (item == null) {
            return "";
        }
        switch (field) {
            case StockCode:
            case Symbol:
                return UiUtils.formatSymbol(item.code, 2);
            case Market:
                return ValueFormatter.getMarketButtonLabel(UiUtils.getMarket(item.code), false);
            default:
                ButtonLabelData language = AppConfig.getInstance().language;
                // The name is read for the app's current language. A missing name gives an empty
                // cell, and highlighting is skipped for it.
                String name = item.names.get(language);
                SpannableString text = new SpannableString(name == null ? "" : name);
                if (!android.support.v4.media.e_2.n(query) && name != null) {
                    // The match is searched in the same language's name, so its range indexes the
                    // text being shown.
                    MatchRange match = item.findMatch(language, query);
                    if (match.isValid()) {
                        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE: text inserted at either end of the
                        // match is not coloured.
                        text.setSpan(new ForegroundColorSpan(Color.RED), match.start, match.end, 33);
                    }
                }
                return text;
        }
    }
}
