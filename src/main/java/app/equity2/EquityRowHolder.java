package app.equity2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.labels.ButtonLabelData;
import app.quote.Quote;
import tasks.BalanceRefreshTask;
import app.types.CurrencyKind;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.ui.fragment.TableRowController;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import java.util.ArrayList;

/**
 * Custom controller responsible for handling display for an Equity instance
 * when updating items on a list.
 */
public final class EquityRowHolder extends TableRowController implements DataListener {
	// View type index
	public static final int viewType = 0;
	public final RowViews views = new RowViews(0);
	public Quote quote = null;
	public OrderField sortColumn = OrderField.None;
	// Current container
	public ViewGroup container = null;
	// Column enumerations to be used and monitored
	public final ArrayList<OrderField> columns = new ArrayList<OrderField>();
	// Secondary list of columns, filled in the constructor
	public final ArrayList<OrderField> sortColumns = new ArrayList<OrderField>();

	@Override
	public final void finalize() throws Throwable {
		super.finalize();
	}

	// Constructor
	public EquityRowHolder(Activity context, ViewGroup container) {
		super(context, container);
		this.container = container;
		// Fill both column lists
		initColumns();
		// sortColumns is filled once here, and initColumns never touches it.
		synchronized (sortColumns) {
			sortColumns.clear();
			sortColumns.add(OrderField.PctChg);
			sortColumns.add(OrderField.NetChg);
			sortColumns.add(OrderField.Value);
		}
	}

	// Refresh the row when the labels change
	@Override
	public final void onLayout(ButtonLabelData labels) {
		refresh();
	}

	@Override
	public final void highlightRow(ThemeConfig theme) {
		super.highlightRow(theme);
	}

	// Fills with the default columns
	public final void initColumns() {
		// Create columns to be monitored
		synchronized (columns) {
			// Clearing first keeps repeated calls from the adapter from duplicating entries. The
			// list order is the order refresh updates the columns in.
			columns.clear();
			columns.add(OrderField.Symbol);
			columns.add(OrderField.LongName);
			columns.add(OrderField.Nominal);
			columns.add(OrderField.PctChg);
			columns.add(OrderField.NetChg);
			columns.add(OrderField.Value);
		}
	}

	// Refresh the controller's contents based on its data source
	public final void refresh() {
		// Update UI based on current quote field
		Quote cLast = (quote != null) ? quote : new Quote("");
		animateEnabled = false;
		// Update selected columns
		synchronized (columns) {
			// Holds the same lock as initColumns so the list cannot be cleared mid-iteration.
			for (OrderField field : columns)
				updateColumn(field, cLast);
		}
		// Post the follow-up UI task
		UiUtils.runOnUiThread(new BalanceRefreshTask(10, this));
	}

	/* DataListener Interface */
	@Override
	public final void onDataChanged(DataSource sender, OrderField selected) {
		// Only changes from the quote currently bound are applied. Callbacks from a quote this row
		// has moved away from are dropped.
		if (sender instanceof Quote) {
			Quote last = (Quote) sender;
			// Update based on current quote field
			if (last.equals(quote))
				updateColumn(selected, last);
		}
	}

	// Updates a UI position based on value change
	public final void updateColumn(OrderField selected, Quote last) {
		if ((last != null) && (selected != OrderField.None)) {
			// General display update
			FormatType type;
			String nameCaption;

			// PctChg, Value and other fields without a case change no view here. They can still
			// fill otherText below when they are the sort column.
			switch (selected) {
				case Nominal:
					setTextWithValue((TextView) views.priceText,
							ValueFormatter.formatDefaultValue(FormatType.Nominal, last.nominal),
							TextStyle.StyleUpDown, last.pctChange, true);
					break;

				case LongName:
					setTextAnimated((TextView) views.nameText, last.getLongName(appConfig.language), TextStyle.StyleVal, false);
					break;

				case Symbol:
					// Update symbol + exchange
					nameCaption = last.symbol;
					String exch = ValueFormatter.formatDisplayText(FormatType.FormatSymbol, nameCaption);
					setTextAnimated((TextView) views.symbolText, exch, TextStyle.StyleVal, false);
					CurrencyKind currency = UiUtils.getMarket(nameCaption);
					nameCaption = ValueFormatter.getMarketButtonLabel(currency, false);
					setTextWithValue(views.exchangeText, nameCaption, TextStyle.Exchange, currency);
					break;

				case NetChg:
					// NetChg writes otherText, then repeats the Nominal price update. The
					// sort-column block below may overwrite otherText.
					setTextWithNumber((TextView) views.otherText, TextStyle.PctChg, last.netChange);
					updateColumn(OrderField.Nominal, last);
					break;

			}

			String otherText = null;

			// Only the sort column's value reaches otherText. Turnover, PctChg and NetChg are
			// formatted, and any other sort column writes "".
			if (selected == sortColumn) {
				switch (sortColumn) {
					case Turnover:
						type = FormatType.Turnover;
						otherText = ValueFormatter.formatDefaultValue(type, last.turnover);
						break;

					case PctChg:
						type = FormatType.PctChg;
						otherText = ValueFormatter.formatDefaultValue(type, last.pctChange);
						break;

					case NetChg:
						type = FormatType.NetChg;
						otherText = ValueFormatter.formatDefaultValue(type, last.netChange);
						break;
				}

				setText((TextView) views.otherText, (otherText != null) ? otherText : "");
			}
		}
	}
}
