/*
 * Renders one execution record into five labels of a table row and keeps them current. bindCell
 * formats a single field of a ColumnEntry and writes it into the label assigned to that field;
 * onLayout and the adapter's loop over columns call it field by field. onDataChanged rebinds only
 * the changed field, and only when the notifying source equals the record currently shown. row and
 * columns are set and used by OrderExecListAdapter, which subscribes the holder to row for the
 * fields in columns.
 */
package app.orderdetail;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;

import app.melvetec.MelveTecRowViews;

import app.listeners.ColorIds;
import app.listeners.StringRes;

import app.ui.fragment.TableRowController;

import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import app.labels.ButtonLabelData;

import records.ColumnEntry;

import app.model.OrderField;
import app.model.ThemeConfig;

public final class OrderExecRowHolder extends TableRowController 
    implements DataListener 
{
    /**
     * Label slots assigned by the adapter after inflation; their names do not match their
     * contents, and the field-to-label mapping is in bindCell.
     */
    public final MelveTecRowViews views = new MelveTecRowViews(null);

    /**
     * Fields bound per row and passed to addListener; guarded by synchronizing on the list itself.
     */
    public final ArrayList columns = new ArrayList();
    /**
     * Record currently displayed, or null when the holder shows none; the adapter swaps it and its
     * listener registration together.
     */
    public ColumnEntry row = null;

    public OrderExecRowHolder(final Activity context, final ViewGroup parent)
    {
        super(context, parent);
        // Fills columns before the adapter first uses it as a subscription list.
        resetColumns();
    }

    @Override
    public void finalize() throws Throwable 
    {
        super.finalize();
    }

    @Override
    public void onLayout(final ButtonLabelData btnData)
    {
        ColumnEntry row = this.row;
        
        if (row == null)
        {
            // A missing record is replaced by a blank entry so the labels are still written,
            // clearing old text.
            row = new ColumnEntry("");
        }

        bindCell(OrderField.MatchNum, row);
        bindCell(OrderField.ExecQty, row);
        bindCell(OrderField.Price, row);
        bindCell(OrderField.BrokerID, row);
        bindCell(OrderField.ExecTime, row);
    }

    @Override
    public void highlightRow(final ThemeConfig theme) 
    {
        // The base styling runs first, and the background set below then overrides it.
        super.highlightRow(theme);

        final int fgColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);

        final ViewGroup view = (ViewGroup)this.cellRef.view;

        if (view != null)
        {
            view.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        }

        final MelveTecRowViews views = this.views;

        if (views.actionButton != null)
        {
            views.actionButton.setTextColor(fgColor);
        }

        if (views.nameLabel != null)
        {
            views.nameLabel.setTextColor(fgColor);
        }

        if (views.dateLabel != null)
        {
            views.dateLabel.setTextColor(fgColor);
        }

        if (views.symbolLabel != null)
        {
            views.symbolLabel.setTextColor(fgColor);
        }

        if (views.separator != null)
        {
            ((TextView)views.separator).setTextColor(fgColor);
        }
    }

    public void resetColumns()
    {
        final ArrayList cols = this.columns;

        synchronized (cols)
        {
            // Clearing before adding keeps the list at exactly five entries however often this
            // runs; this order is the order the adapter binds columns in.
            if (cols.size() > 0)
            {
                cols.clear();
            }

            cols.add(OrderField.MatchNum);
            cols.add(OrderField.ExecQty);
            cols.add(OrderField.Price);
            cols.add(OrderField.ExecTime);
            cols.add(OrderField.BrokerID);
        }
    }

    public void bindCell(final OrderField field, final ColumnEntry inRecord)
    {
        // None or a null record leaves every label unchanged.
        if (field == OrderField.None || inRecord == null)
            return;

        String text = null;
        TextView view = null;
        final MelveTecRowViews views = this.views;

        switch (field)
        {
            case MatchNum: 
                view = views.actionButton; 
                text = inRecord.matchNumber; 
                break;

            case ExecQty: 
                view = views.nameLabel; 
                text = ValueFormatter.formatDefaultValue(FormatType.ExecQty, inRecord.execQty); 
                break;

            case Price: 
                view = views.dateLabel; 
                // NaN marks a missing price and displays as an empty string; any non-zero value
                // goes through FormatTablePrice.
                final double price = inRecord.price;
                // A zero price is shown with the market-price label.
                text = Double.isNaN(price) 
                    ? "" 
                    : (price == 0) 
                        ? UiUtils.getString(StringRes.LBL_MARKET_PRICE)
                        : ValueFormatter.formatDefaultValue(FormatType.FormatTablePrice, Double.valueOf(price));
                break;

            case ExecTime: 
                view = (TextView)views.separator; 
                // The execution time is shown as a date together with a time.
                text = ValueFormatter.formatDate(FormatType.DateWithTime, inRecord.execTime); 
                break;

            case BrokerID: 
                view = views.symbolLabel; 
                text = inRecord.brokerId; 
                break;

            // Fields with no label in this row, such as ExecutedPrice, return without touching any
            // view.
            default:
                return;
        }

        setText(view, text);
    }

    @Override
    public void onDataChanged(final DataSource source, final OrderField field)
    {
        // Only ColumnEntry sources are handled, and the equals check drops notifications from
        // records this holder no longer displays.
        if (source instanceof ColumnEntry)
        {
            final ColumnEntry row = (ColumnEntry)source;

            if (row.equals(this.row))
            {
                bindCell(field, row);
            }
        }
    }
}
