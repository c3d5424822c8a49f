/*
 * Holds one quote row's views and keeps them in step with a Quote. refresh walks rowColumns and
 * paints each field through updateRow, using a blank Quote("") when no quote is attached.
 * onDataChanged repaints a single field when the attached quote reports a change. updateRow writes
 * the fixed cells (name, symbol with its exchange label, price), and when the field equals
 * sortColumn it also writes that value into the third cell. rowColumns is both the paint order and
 * the field list given to Quote.addListener, and each use of it holds its own lock.
 */
package app.equity.hk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.IntViewTask;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.labels.ButtonLabelData;
import app.types.CurrencyKind;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.quote.Quote;
import app.ui.fragment.TableRowController;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import java.util.ArrayList;

public final class RowHolder extends TableRowController implements DataListener
{
	public Quote quote = null;
	public OrderField sortColumn = OrderField.None;
	public final android.support.v4.media.c_2 views = new android.support.v4.media.c_2();
	/**
	 * These are the fields repainted by refresh and passed as the watched fields when the adapter
	 * attaches a quote.
	 */
	public final ArrayList rowColumns = new ArrayList();// List for OrderField
	public final ArrayList sortColumns = new ArrayList();// List for OrderField
	public static final int DEFAULT_VALUE = 0;

	public RowHolder(Activity context, ViewGroup parent) 
	{
		super(context, parent);
		// Filled here so that refresh has fields to paint before any quote is attached.
		this.initColumns();
		synchronized(sortColumns) 
		{ 
			sortColumns.clear(); 
			sortColumns.add(OrderField.PctChg);
			sortColumns.add(OrderField.NetChg);
			sortColumns.add(OrderField.Value);
		}
	}
	
	public final void updateRow(OrderField column, Quote quote)
	{
		// A null quote or None field changes nothing; refresh avoids the null case by passing a
		// blank Quote.
		if (quote == null || column == OrderField.None)
			return;
		
		switch (column)
		{
		case LongName:
		{
			String text = quote.getName(this.appConfig.language);
			this.setTextAnimated((TextView)this.views.d, text, TextStyle.StyleVal, false);
		}
			break;
		case Symbol:
		{
			String text = ValueFormatter.formatDisplayText(FormatType.FormatSymbol, quote.symbol);
			this.setTextAnimated((TextView)this.views.e, text, TextStyle.StyleVal, false);
			CurrencyKind ck = UiUtils.getMarket(quote.symbol);
			text = ValueFormatter.getMarketButtonLabel(ck, false);
			this.setTextWithValue((TextView)this.views.c, text, TextStyle.Exchange, ck);
		}
			break;
		case NetChg:
		{
			this.setTextWithNumber((TextView)this.views.f, TextStyle.PctChg, quote.netChange);
			// After the net change is written, the call recurses as Nominal so the price cell is
			// repainted too; the recursive call runs its own sort-column check for Nominal.
			this.updateRow(OrderField.Nominal, quote); //Continue fold thru for Price
		}
			break;
		case Nominal:
		{
			String text = ValueFormatter.formatDefaultValue(FormatType.Nominal, quote.nominal);
			// The price text is styled by the sign of pctChange, not netChange.
			this.setTextWithValue((TextView)this.views.g, text, TextStyle.StyleUpDown, quote.pctChange, true);
		}
		default:
		}
		
		// For example, with sortColumn=PctChg, refresh reaches PctChg and views.f shows the
		// formatted pctChange. With NetChg, the number written above is then replaced by the
		// formatted text. Turnover is not in rowColumns, so refresh never paints it.
		if (column == this.sortColumn)
		{
			String text = null;
			switch (this.sortColumn)
			{
			case Turnover:
				text = ValueFormatter.formatDefaultValue(FormatType.Turnover, quote.turnover);
				break;
			case PctChg:
				text = ValueFormatter.formatDefaultValue(FormatType.PctChg, quote.pctChange);
				break;
			case NetChg:
				text = ValueFormatter.formatDefaultValue(FormatType.NetChg, quote.netChange);
				break;
			}
			
			// Sort fields with no case here, such as Value, blank the cell instead of leaving the
			// old text.
			if (text == null)
				text = "";
			
			this.setText((TextView)this.views.f, text);
		}
	}
	
	@Override
	public final void finalize() throws Throwable {
		
		super.finalize();
	}

	
	@Override
	public final void highlightRow(ThemeConfig config) 
	{
		super.highlightRow(config);
	}


	@Override
	public final void onLayout(ButtonLabelData config)
	{
		this.refresh();
	}

	public final void initColumns()
	{
		synchronized(rowColumns) 
		{ 
			rowColumns.clear();
			rowColumns.add(OrderField.Symbol);
			rowColumns.add(OrderField.LongName);
			rowColumns.add(OrderField.Nominal);
			rowColumns.add(OrderField.PctChg);
			rowColumns.add(OrderField.NetChg);
			rowColumns.add(OrderField.Value);
		}
	}
	
	public final void refresh()
	{
		this.animateEnabled = false;
		// updateRow does nothing for a null quote, so a blank Quote is used to still repaint every
		// cell when no quote is attached.
		Quote quote = this.quote == null ? new Quote("") : this.quote;
		
		//UPDATE VIEW
		synchronized (rowColumns)
		{
			// The lock keeps initColumns from clearing the list while it is being walked.
			for (Object object: rowColumns)
			{
				OrderField column = (OrderField)object;
				this.updateRow(column, quote);
			}
		}
		
		// A follow-up task is posted to the UI thread after every cell has been painted.
		UiUtils.runOnUiThread(new IntViewTask(12, this));
	}
	
	@Override
	public final void onDataChanged(DataSource source, OrderField field) 
	{
		// Notifications from sources other than a Quote are ignored.
		if ((source instanceof Quote)==false) return;
		
		Quote isQuote = (Quote)source;
		// Ignores quotes other than the attached one, such as a late update from a quote the
		// adapter has already detached.
		if (isQuote.equals(this.quote)==false) return;
		this.updateRow(field, isQuote);
	}

	
}
