/*
 * Shows one trade-log entry as a row of text cells and keeps it in step with that entry. bindCell
 * records the text view for each field. bindItem moves the row's listener from the old entry to
 * the new one for the fields in columns. Each change notification, and each refreshAll, goes
 * through updateField, which writes and colors the cells. Styling depends on market: HK and HKOMD
 * rows color time and price by the flag color, and other markets color price by net change.
 */
package app.infobar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import app.enums.ColorSettings;
import app.model.OrderField;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.LayoutIds;
import app.model.TLogEntry;
import app.stocksearch2.CellViews;
import app.table2.BaseRowHolder;
import app.table2.CellInfo;
import app.tasks.RefreshTask;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;
import app.types.MarketType;

public final class TLogRow extends BaseRowHolder implements DataListener
{
	public final CellViews cells = new CellViews();
	/**
	 * Filled by the constructor; this list is both the set of fields subscribed on the entry and
	 * the order in which refreshAll redraws them.
	 */
	public final ArrayList<OrderField> columns = new ArrayList<OrderField>();
	public MarketType market = MarketType.HK;
	public TLogEntry item = null;

	/**
	 * Static, so every row shares this one flag; while it is true, flag-color updates post no
	 * RefreshTask.
	 */
	public static boolean pendingRefresh = false;

	//***************************************************************************

	@Override
	public final void finalize() throws Throwable
	{
		// Unsubscribes from the bound entry without a layout refresh.
		bindItem(null, false);

		super.finalize();
	}

	@Override
	public final int getLayoutId() { return LayoutIds.uc_tlog_table_cell; }

	@Override
	public final View bindCell(int index, CellInfo info)
	{
		View cell = super.bindCell(index, info);
		// FlagColor has no cell of its own, so it falls to default; each recorded cell must be a
		// TextView, or the cast throws.
		switch (info.field)
		{
		case Flag: cells.flagView = (TextView)cell; break;
		case Volume: cells.volumeView = (TextView)cell; break;
		case Price: cells.priceView = (TextView)cell; break;
		case TradeTime: cells.timeView = (TextView)cell; break;
		case NetChg: cells.netChgView = (TextView)cell; break;
		default: break;
		}

		return cell;
	}

	public final void updateField(OrderField field, TLogEntry src)
	{
		if (src == null || field == OrderField.None)
			return;
		else if (field == OrderField.FlagColor)
		{
			applyStyle(cells.flagView, TextStyle.StyleTLogBuySell, src.flagColor);
			applyStyle(cells.volumeView, TextStyle.StyleTLogBuySell, src.flagColor);

			// In HK markets the flag color also drives time and price, and a RefreshTask is posted
			// unless pendingRefresh is set.
			if (market == MarketType.HK || market == MarketType.HKOMD)
			{
				applyStyle(cells.timeView, TextStyle.StyleTLogBuySell, src.flagColor);
				applyStyle(cells.priceView, TextStyle.StyleTLogBuySell, src.flagColor);

				if (!pendingRefresh)
					UiUtils.runOnUiThread(new RefreshTask(this, src, 10), activity);
			}
		}
		else if (field == OrderField.Flag)
			setTextSafely(cells.flagView, src.flagText != null ? src.flagText : "");
		else if (field == OrderField.NetChg)
		{
			final String val = ValueFormatter.formatDefaultValue(FormatType.NetChg, src.netChange);
			setTextColored(cells.netChgView, val, TextStyle.UpDownNoChg, src.netChange, false);

			// Price takes its color from net change only outside HK and HKOMD, because those two
			// markets color it by flag color.
			if (market != MarketType.HK && market != MarketType.HKOMD)
				applyStyle(cells.priceView, TextStyle.UpDownNoChg, src.netChange);
		}
		else if (field == OrderField.TradeTime)
		{
			// The check reads time, but the text is formatted from tradeTime as hours and minutes;
			// a MIN_VALUE time shows empty text.
			final String val = src.time != Integer.MIN_VALUE ? ValueFormatter.formatDate(FormatType.HrMin, src.tradeTime) : "";
			if (market == MarketType.HK || market == MarketType.HKOMD)
				setTextSafely(cells.timeView, val);
			else
				setTextStyled(cells.timeView, val, TextStyle.StyleVal, false);
		}
		else if (field == OrderField.Price)
			setTextSafely(cells.priceView, ValueFormatter.formatDefaultValue(FormatType.Nominal, src.price));
		else if (field == OrderField.Volume)
			setTextSafely(cells.volumeView, ValueFormatter.formatDefaultValue(FormatType.FormatTLVol, src.volume));
	}

	@Override
	public final void refreshAll()
	{
		// updateField ignores a null source, so an unbound row uses a placeholder entry and each
		// column is still rewritten from it.
		final TLogEntry refItem = item != null ? item : new TLogEntry(Integer.MIN_VALUE);
		for (final OrderField field : columns)
			updateField(field, refItem);
	}

	@Override
	public final void onDataChanged(DataSource source, OrderField arg)
	{
		if (!(source instanceof TLogEntry))
			return;

		final TLogEntry updated = (TLogEntry)source;
		// Notifications from any entry other than the bound one are dropped; with no bound item,
		// equals(null) is false.
		if (updated.equals(item))
			updateField(arg, updated);
	}

	@Override
	public final void applySettings(ColorSettings colors)
	{
		super.applySettings(colors);
		// The layout is rebuilt after the base class takes the new colors.
		updateLayout();
	}

	/**
	 * Fixed 25-unit cells in a single, non-selectable row; columns is rebuilt here in display
	 * order.
	 */
	public TLogRow(Activity act, ViewGroup owner) { super(act, owner); cellHeight = 25; rows = 1; selectable = false; visible = true; columns.clear(); columns.add(OrderField.TradeTime); columns.add(OrderField.Volume); columns.add(OrderField.Price); columns.add(OrderField.Flag); columns.add(OrderField.FlagColor); columns.add(OrderField.NetChg); setClickable(true); }

	public final void bindItem(TLogEntry newItem, boolean refresh)
	{
		// remove listener from previous item
		if (item != null)
		{
			// The old entry is released first, so a row never listens to two entries; rebinding
			// the same entry removes and then re-adds it.
			item.removeListener(this);
			item = null;
		}

		if (newItem != null)
		{
			item = newItem;
			newItem.addListener(this, columns);
		}

		if (refresh)
			updateLayout();
	}
}
