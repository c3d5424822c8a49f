/*
 * Table adapter of the watchlist with no groups, only rows. setData swaps the row Quotes and moves
 * this adapter's listener from the old quotes to the new ones, once per field of the current cell
 * layout (sortInfo). A change in any listened field then calls refresh, which posts
 * notifyDataSetChanged to the UI thread. createChildView reuses the BaseRowHolder from a recycled
 * view's tag, reloads its columns from sortInfo and binds each text cell through bindCell, which
 * resets the cell before showing the field. selectedCodes and readOnly drive the edit-mode check
 * and button cells.
 */
package watchlist;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustListView;

import java.util.ArrayList;

import app.config.AppConfig;
import app.format.ColorHelper;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.model.OrderField;
import app.quote.Quote;
import app.table2.BaseRowHolder;
import app.table2.CellInfo;
import app.table2.ContentListener;
import app.table2.TableAdapter;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

/**
 * Rows of the watchlist table: one Quote a row, one cell a column of the current layout. While
 * editing, the check, up and down cells report their clicks to the table's listener with the row.
 * A change of a shown field of a row's Quote redraws the rows.
 */
public final class StockListAdapter extends TableAdapter implements DataListener {
    /**
     * Quote objects, one per row, in display order; getItem returns null for any position outside
     * them.
     */
    public final ArrayList stocks = new ArrayList();
    /**
     * Codes of the checked rows, copied in by setSelectedCodes and matched against quote.code with
     * contains.
     */
    public final ArrayList selectedCodes = new ArrayList();
    /**
     * When true, the button cells still draw but take no clicks.
     */
    public boolean readOnly;

    public StockListAdapter(Activity activity, CustListView listView) {
        super(activity, listView);
    }

    public final void setSelectedCodes(ArrayList codes) {
        selectedCodes.clear();
        if (codes != null) {
            selectedCodes.addAll(codes);
        }
    }

    public final void refresh() {
        // Data callbacks may arrive on any thread, so the redraw is posted through UiUtils with
        // the activity.
        UiUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, activity);
    }

    @Override
    public final void setData(Object data) {
        // Listeners come off the old quotes first, so a quote dropped from the list no longer
        // triggers redraws.
        for (Object stock : stocks) {
            ((Quote) stock).removeListener(this);
        }
        stocks.clear();
        // Any data other than an ArrayList leaves the table empty.
        if (data instanceof ArrayList) {
            stocks.addAll((ArrayList) data);
        }
        for (Object stock : stocks) {
            // Listeners cover only the fields in sortInfo at this moment, and none are added when
            // sortInfo is null. Fields of a later layout are listened to only after setData runs
            // again.
            for (CellInfo cell : sortInfo != null ? sortInfo.cells : new ArrayList<CellInfo>()) {
                ((Quote) stock).addListener(this, cell.field);
            }
        }
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField field) {
        refresh();
    }

    @Override
    public final int getCount() {
        return stocks.size();
    }

    @Override
    public final Object getItem(int position) {
        return position >= 0 && position < stocks.size() ? stocks.get(position) : null;
    }

    /**
     * The table has no group headers: the group count and group size are 0, and createHeaderView
     * gives null.
     */
    @Override
    public final int getGroupCount() {
        return 0;
    }

    @Override
    public final int getGroupSize(int groupPos) {
        return 0;
    }

    @Override
    public final View createHeaderView(int groupPos, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public final View createChildView(ViewGroup parent, View convertView, int groupPos, int childPos) {
        // A recycled view is reused only when its tag is a BaseRowHolder; otherwise a new holder
        // is made and sized to the adapter's cell width and height.
        BaseRowHolder holder = convertView != null && convertView.getTag() instanceof BaseRowHolder ? (BaseRowHolder) convertView.getTag() : null;
        if (holder == null) {
            holder = new BaseRowHolder(activity, parent);
            holder.setCellSize(cellWidth, cellHeight);
        }
        View root = holder.createView();
        // Columns are reloaded from sortInfo on every bind, so a reused row picks up a changed
        // layout.
        holder.setPosition(childPos, 0, sortInfo);
        holder.columns.clear();
        if (sortInfo != null) {
            holder.columns.addAll(sortInfo.cells);
        }
        holder.updateLayout();
        Quote quote = (Quote) getItem(childPos);
        // Binds only up to the shorter of cellViews and columns, so a mismatch in their sizes
        // leaves the extra entries untouched.
        for (int i = 0; i < holder.cellViews.size() && i < holder.columns.size(); i++) {
            // an image column (the index type) has no text to bind
            if (holder.cellViews.get(i) instanceof TextView) {
                bindCell((TextView) holder.cellViews.get(i), (CellInfo) holder.columns.get(i), quote, childPos);
            }
        }
        // Applies the shared horizontal scroll position so the reused row lines up with the other
        // rows.
        holder.setScrollPosition(scrollPos);
        return root;
    }

    public final void bindCell(TextView cell, final CellInfo info, Quote quote, final int row) {
        // Cell views are recycled, so the listener, background and text colour are reset first.
        // Without this, a plain cell could keep a button's drawable or click handler from its
        // previous use.
        cell.setOnClickListener(null);
        // Only the button cells take clicks; a tap on another cell selects its row.
        cell.setClickable(false);
        cell.setBackgroundResource(0);
        cell.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF));
        // A gravity of 0 keeps whatever gravity the cell already had.
        if (info.gravity != 0) {
            cell.setGravity(info.gravity | Gravity.CENTER_VERTICAL);
        }
        // A missing quote, from a position out of range, gives a blank cell.
        if (quote == null) {
            cell.setText("");
            return;
        }
        AppConfig config = AppConfig.getInstance();
        String text;
        switch (info.field) {
            case Symbol:
                text = ValueFormatter.formatDisplayText(FormatType.FormatSymbol, quote.code);
                break;
            case LongName:
                text = quote.getLongName(config.language);
                break;
            case Market:
                text = ValueFormatter.getMarketButtonLabel(UiUtils.getMarket(quote.code), false);
                break;
            case Nominal:
                text = ValueFormatter.formatDefaultValue(FormatType.Nominal, quote.nominal);
                // The nominal price takes its up/down colour from the percent change.
                colour(cell, quote.pctChange);
                break;
            case NetChg:
                text = ValueFormatter.formatDefaultValue(FormatType.NetChg, quote.netChange);
                colour(cell, quote.netChange);
                break;
            case PctChg:
                text = ValueFormatter.formatDefaultValue(FormatType.PctChg, quote.pctChange);
                colour(cell, quote.pctChange);
                break;
            case Volume:
                text = ValueFormatter.formatDefaultValue(FormatType.Volume, quote.volume);
                break;
            case Value:
                text = ValueFormatter.formatDefaultValue(FormatType.Turnover, quote.turnover);
                break;
            case Open:
                text = ValueFormatter.formatDefaultValue(FormatType.Open, quote.open);
                break;
            case High:
                text = ValueFormatter.formatDefaultValue(FormatType.High, quote.high);
                break;
            case Low:
                text = ValueFormatter.formatDefaultValue(FormatType.Low, quote.low);
                break;
            case PrevClose:
                text = ValueFormatter.formatDefaultValue(FormatType.PrevClose, quote.prevClose);
                break;
            case BidPrice:
                // Bid and ask prices use the nominal price format.
                text = ValueFormatter.formatDefaultValue(FormatType.Nominal, quote.bidPrice);
                break;
            case AskPrice:
                text = ValueFormatter.formatDefaultValue(FormatType.Nominal, quote.askPrice);
                break;
            case BtnCheck:
                // The checked state comes from selectedCodes, not from the quote itself.
                boolean checked = selectedCodes.contains(quote.code);
                text = checked ? "\u2713" : "";
                // a box that shows, green with a white tick when checked
                cell.setBackgroundResource(checked ? ColorIds.DRAW_BTN_CHECKED : ColorIds.DRAW_BTN_UNCHECKED);
                cell.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_WHITE));
                clickable(cell, info, row);
                break;
            case BtnUp:
                text = "";
                cell.setBackgroundResource(DrawableRes.ph_up);
                clickable(cell, info, row);
                break;
            case BtnDown:
                text = "";
                cell.setBackgroundResource(DrawableRes.ph_down);
                clickable(cell, info, row);
                break;
            // Fields without a case give an empty cell.
            default:
                text = "";
                break;
        }
        // A null from a formatter or getLongName shows as empty text.
        cell.setText(text != null ? text : "");
    }

    private void colour(TextView cell, double value) {
        // A NaN value keeps the default text colour set at the start of bindCell.
        if (!Double.isNaN(value)) {
            ColorHelper.applyColorToView(cell, TextStyle.StyleUpDown, Double.valueOf(value), false);
        }
    }

    private void clickable(TextView cell, final CellInfo info, final int row) {
        // In read-only mode, the listener stays null from the reset in bindCell, so the cell takes
        // no clicks.
        if (readOnly) {
            return;
        }
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row and field are fixed when the cell is bound, but the table view's
                // listener is read at click time, so a listener set later still receives the
                // click.
                ContentListener listener = tableView != null ? tableView.listener : null;
                if (listener != null) {
                    listener.onCellClick(view, row, info.field);
                }
            }
        });
    }
}
