/*
 * Turns a list of AutoPortfolioData holdings and their quotes into table rows laid out by a
 * ColumnConfig. setData fills rows and quotes under the rows lock and redraws. createChildView
 * reuses or builds a BaseRowHolder, matches its columns to the config, binds each cell through
 * bindCell and wires the button columns to dispatchCellClick. The two lists are matched by
 * position, so callers must pass the quotes in holding order.
 */
package ui.autoportfolio;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import app.format.ColorHelper;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.StringRes;
import app.model.OrderField;
import app.quote.Quote;
import app.table2.BaseRowHolder;
import app.table2.CellInfo;
import app.table2.ColumnConfig;
import app.table2.TableAdapter;
import portfolio.AutoPortfolioData;

/**
 * Holdings table of the auto portfolio: one row per holding, with the columns of the column
 * config. The buy, sell and detail cells (the detail one an image button) are buttons that report
 * their column to the screen.
 */
public final class BankOptionsView extends TableAdapter {

    public final int kind;
    public final ArrayList<AutoPortfolioData> rows = new ArrayList<>();
    public final ArrayList<Quote> quotes = new ArrayList<>();
    public OrderField sortField = OrderField.None;

    public BankOptionsView(Context context, ListView listView, int kind) {
        super((Activity) context, listView);
        this.kind = kind;
    }

    /**
     * Hands the config to the base adapter and redraws, so rows are rebuilt with the new columns.
     */
    public void setColumnConfig(ColumnConfig config) {
        setSortInfo(config);
        notifyDataSetChanged();
    }

    public void setViewSize(int width, int height) {
        setColumnSize(width, height);
        notifyDataSetChanged();
    }

    /** Shows holdings; quotes holds the quote of each holding, in the same order. */
    public void setData(ArrayList holdings, ArrayList quoteList) {
        // The rows lock guards both lists; getCount, getItem and createChildView take the same
        // lock, so no reader sees one list refilled and the other not.
        synchronized (rows) {
            rows.clear();
            quotes.clear();
            if (holdings != null) {
                for (Object item : holdings) {
                    rows.add((AutoPortfolioData) item);
                }
            }
            // If quoteList is shorter than holdings, the later rows get a null quote and show an
            // empty stock code.
            if (quoteList != null) {
                for (Object item : quoteList) {
                    quotes.add((Quote) item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setData(Object data) {
        // Any data that is not an ArrayList empties the table; this form always clears the quotes.
        setData(data instanceof ArrayList ? (ArrayList) data : null, null);
    }

    @Override
    public int getCount() {
        synchronized (rows) {
            return rows.size();
        }
    }

    @Override
    public Object getItem(int position) {
        synchronized (rows) {
            return position >= 0 && position < rows.size() ? rows.get(position) : null;
        }
    }

    @Override
    public int getGroupCount() {
        // Reports no groups, and createHeaderView returns no header, while getGroupSize gives the
        // full row count, so every row is drawn as a child row.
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
    public View createChildView(ViewGroup parent, View convertView, int groupPos, final int childPos) {
        // A recycled view is reused only if its tag holds a BaseRowHolder; otherwise a new holder
        // is built.
        BaseRowHolder holder = convertView != null && convertView.getTag() instanceof BaseRowHolder
                ? (BaseRowHolder) convertView.getTag() : null;
        ColumnConfig config = sortInfo;
        if (holder == null) {
            holder = new BaseRowHolder(activity, parent);
        }
        // Only the column count is compared, so the holder's columns are copied and re-laid out
        // when the config gains or loses cells.
        if (config != null && holder.columns.size() != config.cells.size()) {
            holder.columns.clear();
            holder.columns.addAll(config.cells);
            holder.updateLayout();
        }
        holder.updateSize(cellWidth, 0);
        // Applies the adapter's scroll position to a new or recycled row only when it is positive.
        if (scrollPos > 0) {
            holder.setScrollPosition(scrollPos);
        }
        AutoPortfolioData data;
        Quote quote;
        // Reads the row and its quote under the lock; a position past either list gives null,
        // which bindCell shows as empty text.
        synchronized (rows) {
            data = childPos < rows.size() ? rows.get(childPos) : null;
            quote = childPos < quotes.size() ? quotes.get(childPos) : null;
        }
        for (int i = 0; i < holder.cellViews.size(); i++) {
            Object cell = holder.cellViews.get(i);
            // Cells that are not views are skipped, and every cell is skipped when no config is
            // set.
            if (!(cell instanceof View) || config == null) {
                continue;
            }
            final View text = (View) cell;
            final CellInfo info = config.getCell(i);
            // Final copies let the click listener below report the row and column it was made for.
            final int column = i;
            if (cell instanceof TextView) {
                bindCell((TextView) cell, info.field, data, quote);
            }
            if (isButton(info.field)) {
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchCellClick(v, childPos, column, info.field, 0);
                    }
                });
            } else {
                // Clearing the listener matters because rows are recycled: a cell that was a
                // button in an earlier layout would otherwise still react to clicks.
                text.setOnClickListener(null);
                text.setClickable(false);
            }
        }
        return holder.getRootView();
    }

    private static boolean isButton(OrderField field) {
        return field == OrderField.BtnBuy || field == OrderField.BtnSell || field == OrderField.BtnDetail;
    }

    /**
     * Buy and sell labels need no data, and the stock code comes from the quote rather than the
     * holding. Other fields need a holding and otherwise stay empty. MarketPrice is colored by
     * priceChangeFlag with StyleUpDown, and UnrealizedPL by its own value with StyleDownOnly. Any
     * field not listed, BtnDetail included, gets empty text in the plain StyleVal style.
     */
    private void bindCell(TextView cell, OrderField field, AutoPortfolioData data, Quote quote) {
        String text = "";
        TextStyle style = TextStyle.StyleVal;
        Number value = null;
        if (field == OrderField.BtnBuy) {
            text = UiUtils.getString(StringRes.BTN_BUY);
        } else if (field == OrderField.BtnSell) {
            text = UiUtils.getString(StringRes.BTN_SELL);
        } else if (field == OrderField.StockCode) {
            text = quote != null && quote.code != null ? quote.code : "";
        } else if (data != null) {
            switch (field) {
                case AvailQty:
                    text = ValueFormatter.formatDefaultValue(FormatType.FormatSellableQty, data.sellableQty);
                    break;
                case ReceivingQty:
                    text = ValueFormatter.formatDefaultValue(FormatType.ReceivingQty, data.receivingQty);
                    break;
                case OnHoldQty:
                    text = ValueFormatter.formatDefaultValue(FormatType.OnHoldQty, data.onHoldQty);
                    break;
                case MarketPrice:
                    text = ValueFormatter.formatDefaultValue(FormatType.MarketPrice, data.marketPrice);
                    value = data.priceChangeFlag;
                    style = TextStyle.StyleUpDown;
                    break;
                case UnrealizedPL:
                    text = ValueFormatter.formatDefaultValue(FormatType.UnrealizedPL, data.unrealizedPL);
                    value = data.unrealizedPL;
                    style = TextStyle.StyleDownOnly;
                    break;
                case UnrealizedPLPct:
                    text = ValueFormatter.formatDefaultValue(FormatType.UnrealizedPLPct, data.unrealizedPLPct);
                    break;
                case Weight:
                    text = ValueFormatter.formatDefaultValue(FormatType.Weight, data.weight);
                    break;
                case AvgBoughtPrice:
                    text = ValueFormatter.formatDefaultValue(FormatType.AvgBoughtPrice, data.avgBoughtPrice);
                    break;
                default:
                    break;
            }
        }
        // Color is applied on every bind, so a recycled cell loses the up or down color of the row
        // it showed before.
        cell.setText(text == null ? "" : text);
        ColorHelper.applyColorToView(cell, style, value, false);
    }
}
