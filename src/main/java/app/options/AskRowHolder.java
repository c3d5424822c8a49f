/*
 * Keeps one option table row's labels in step with a Quote. bindField maps an OrderField to a row
 * label, a quote value and a FormatType, then writes the formatted text. Bid and ask prices and
 * quantities go through setTextAnimated with the bid or ask style, while nominal, volume, open
 * interest and last quantity use plain setText. refresh rebinds every field in fields from the
 * bound quote, and onDataChanged rebinds only the field that changed on that same quote.
 */
package app.options;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import app.ui.fragment.TableRowController;

import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import app.model.OrderField;
import app.model.ThemeConfig;

import app.format.FormatType;
import app.format.TextStyle;
import app.format.ValueFormatter;

import app.labels.ButtonLabelData;

import app.ui.update.UiUpdateTask;

import app.format.UiUtils;
import app.listeners.ColorIds;

import app.quote.Quote;

public final class AskRowHolder extends TableRowController implements DataListener {
	public final static int ZERO_INDEX = 0;

	public final IndexViews cells = new IndexViews(0);
	/**
	 * Raw list of OrderField values that sets the order refresh binds in and is also the field set
	 * registered with the quote as listener; every read and rewrite locks on the list itself.
	 */
	public final ArrayList fields = new ArrayList();

	/**
	 * Quote this row currently shows; null until one is bound, and compared with equals in
	 * onDataChanged so updates from other quotes are dropped.
	 */
	public Quote data = null;

	public AskRowHolder(Activity context, ViewGroup parentView) {
		super(context, parentView);
		initFields();
	}

	public final void bindField(OrderField field, Quote quote) {
		// A null quote or the None field leaves the row untouched; fields without a case below
		// fall to default and are ignored as well.
		if (quote == null || field == OrderField.None) return;
		FormatType format = null;
		Number val = 0;

		TextStyle askStyle = TextStyle.StyleAsk;
		TextStyle bidStyle = TextStyle.StyleBid;

		TextView lblView = null;
		String s_val = null;

		switch (field) {
		case BidPrice:
			lblView = cells.bidPriceLabel;
			val = quote.bidPrice;
			format = FormatType.FormatFuturesNominal;
			s_val = ValueFormatter.formatDefaultValue(format, val);
			setTextAnimated(lblView, s_val, bidStyle, true);
			return;
		// Quantities are wrapped in parentheses with the US locale, so a formatted quantity of 25
		// is shown as (25).
		case BidQty:
			lblView = cells.bidQtyLabel;
			val = quote.bidQty;
			format = FormatType.FuturesQty;
			s_val = String.format(Locale.US, "(%s)", ValueFormatter.formatDefaultValue(format, val));
			setTextAnimated(lblView, s_val, bidStyle, true);
			return;
		case AskPrice:
			lblView = cells.askPriceLabel;
			val = quote.askPrice;
			format = FormatType.FormatFuturesNominal;
			s_val = ValueFormatter.formatDefaultValue(format, val);
			setTextAnimated(lblView, s_val, askStyle, true);
			return;
		case AskQty:
			lblView = cells.askQtyLabel;
			val = quote.askQty;
			format = FormatType.FuturesQty;
			s_val = String.format(Locale.US, "(%s)", ValueFormatter.formatDefaultValue(format, val));
			setTextAnimated(lblView, s_val, askStyle, true);
			return;
		// Nominal, Volume and OpenInterest only pick label, value and format here and are written,
		// unanimated, by the shared step after the switch.
		case Nominal:
			lblView = cells.lastLabel;
			val = quote.nominal;
			format = FormatType.FormatFuturesNominal;
			break;

		case Volume:
			lblView = (TextView) cells.turnoverLabel;
			val = quote.volume;
			format = FormatType.Volume;
			break;

		case OpenInterest:
			lblView = (TextView) cells.oiLabel;
			val = quote.openInterest;
			format = FormatType.FuturesQty;
			break;

		case LastQty0:
			lblView = (TextView) cells.lastQtyLabel;
			val = quote.lastQty;
			format = FormatType.FuturesQty;
			s_val = String.format(Locale.US, "(%s)", ValueFormatter.formatDefaultValue(format, val));
			setText(lblView, s_val);
			return;

		default:
			return;
		}

		s_val = ValueFormatter.formatDefaultValue(format, val);
		setText(lblView, s_val);
	}

	@Override
	public final void highlightRow(ThemeConfig config) {
		super.highlightRow(config);
		for (TextView label : new TextView[] { cells.lastLabel, cells.oiLabel }) {
			if (label != null) {
				label.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
			}
		}
	}

	@Override
	public final void onDataChanged(DataSource dataSource, OrderField field) {
		if (dataSource instanceof Quote) {
			Quote quote = (Quote) dataSource;
			// Only the single changed field is rebound, and only when the notifying quote equals
			// the bound one.
			if (quote.equals(data)) {
				bindField(field, quote);
			}
		}
	}

	@Override
	public final void onLayout(ButtonLabelData data) {
		refresh();
	}

	public final void initFields() {
		synchronized (fields) {
			// Clearing first lets repeated calls, such as the one made before each listener
			// registration, rebuild the same list instead of appending to it.
			if (fields.size() > 0)
				fields.clear();
			fields.add(OrderField.BidPrice);
			fields.add(OrderField.BidQty);
			fields.add(OrderField.AskPrice);
			fields.add(OrderField.AskQty);
			fields.add(OrderField.AskQty);
			fields.add(OrderField.Nominal);
			fields.add(OrderField.LastQty0);
			fields.add(OrderField.OpenInterest);
			fields.add(OrderField.Volume);
		}
	}

	@Override
	public final void finalize() throws Throwable {
		super.finalize();
	}

	public final void refresh() {
		// The inherited animation flag is switched off before the full rebind; onDataChanged never
		// changes it.
		animateEnabled = false;
		Quote quote = data;
		// With no bound quote a newly built Quote is used, so every listed label is still
		// overwritten instead of keeping a previous quote's text.
		if (quote == null) {
			quote = new Quote("");
		}

		synchronized (fields) {
			for (OrderField field : (ArrayList<OrderField>) fields) {
				bindField(field, quote);
			}
		}

		UiUtils.post(new UiUpdateTask(ZERO_INDEX + 18, this));
	}
}
