/*
 * Feeds trade-log rows to a table from a Quote whose entries are keyed by index. It counts down
 * from offset. createChildView reuses or builds a TLogRow for each cell, picks the colNo-th
 * existing entry at or below offset, and rebinds the row so it listens to that entry. getItem
 * instead maps position straight to offset minus position. Quote updates arrive through
 * onDataChanged and handleUpdate, which post work to the UI thread, and startTimer runs a
 * repeating dispatch task every 30 ms.
 */
package app.infobar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.customctrl.CustListView;

import java.util.ArrayList;
import java.util.Timer;

import app.config.AppConfig;
import app.model.OrderField;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.DispatchTimerTask;
import app.quote.Quote;
import app.model.TLogEntry;
import app.table2.TableAdapter;
import app.tasks.ActionTask;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;
import app.types.MarketType;

public final class TLogAdapter extends TableAdapter implements DataListener
{
	public Quote tradeLog = null;
	public MarketType market = MarketType.HK;
	public boolean highlight = false;
	/**
	 * Highest entry index shown; both the row lookup and getItem count downward from here.
	 */
	public int offset = 0;
	public int count = 0;
	public int rowHeight = 0;
	public java.util.Timer timer = null;

	static
	{
		// make sure the shared configuration is initialized
		AppConfig.getInstance();
	}

	//***************************************************************************

	@Override
	public final View createHeaderView(int colNo, View view, ViewGroup parent) { return null; }

	@Override
	public final View createChildView(ViewGroup parent, View cell, int rowNo, int colNo)
	{
		// A recycled cell must carry a TLogRow tag; a cell without a tag is replaced by a newly
		// created view.
		TLogRow holder = cell != null ? (TLogRow)cell.getTag() : null;
		if (holder == null)
		{
			holder = new TLogRow(activity, parent);
			holder.setSize(cellWidth, cellHeight);
			cell = holder.createView();
		}

		TLogEntry item = null;
		if (tradeLog != null && offset > 0)
		{
			// walk down from the offset and take the colNo-th existing entry
			int index = colNo;
			// Missing keys are skipped instead of counted, and the walk stops below firstIndex and
			// never reaches 0. Example: offset 10, entries at 10, 8 and 7, colNo 1: 10 uses up the
			// count, 9 is skipped, and 8 is chosen.
			for (int refOffset = offset; refOffset > 0; --refOffset)
			{
				if (refOffset < tradeLog.firstIndex)
					break;
				TLogEntry entry = (TLogEntry)tradeLog.entries.get(refOffset);
				if (entry == null)
					continue;

				if (index == 0)
				{
					item = entry;
					break;
				}
				else
					--index;
			}
		}
		final boolean empty = item == null;

		// update the market of the row in case it has changed
		if (holder.market != market)
		{
			holder.market = market;
			holder.updateLayout();
		}

		// Integer.MIN_VALUE counts as unset, so the row height changes only for a positive value
		// that differs from the current one.
		final int rowH = empty ? 1 : lastScrollX;
		if (rowH != Integer.MIN_VALUE && rowH > 0 && holder.rowHeight != rowH)
			holder.rowHeight = rowH;

		holder.setPosition(rowNo, colNo, sortInfo);
		// Rows without an entry get a cell height of 1.
		holder.setCellSize(cellWidth, empty ? 1 : cellHeight);
		holder.setScrollX(scrollPos);
		holder.applySettings(colors.colorSettings);
		// Passing a null item still detaches the recycled row from its previous entry.
		holder.bindItem(item, true);

		// Only column 0 is highlighted; a color of 0 is fully transparent.
		cell.setBackgroundColor(highlight && colNo == 0 ? UiUtils.getColor(ColorIds.BGCOLOR_TLOG_HIGHLIGHT) : 0);

		return cell;
	}

	public TLogAdapter(Activity act, CustListView lv) { super(act, lv); new ArrayList<>(); }

	@Override
	public final int getCount() { return lastScrollY != Integer.MIN_VALUE && lastScrollY > 0 ? lastScrollY : count > 0 ? count : 0; }

	@Override
	public final void setData(Object v)
	{
		if (v instanceof TLogRow)
			((TLogRow)v).bindItem(null, false);
	}

	@Override
	public final Object getItem(int position)
	{
		// No gaps are skipped here. With offset 10, position 2 looks up key 8 and returns null if
		// that key is absent.
		final int offs = offset - position;
		return tradeLog != null && tradeLog.entries.containsKey(offs) ? (TLogEntry)tradeLog.entries.get(offs) : null;
	}

	@Override
	public final long getItemId(int position) { return position; }

	@Override
	public final int getGroupCount() { return 0; }

	@Override
	public final int getGroupSize(int groupPosition) { return 0; }

	public final void startTimer()
	{
		// A second call does nothing, so only one timer exists; it first fires at once and then
		// every 30 ms.
		if (timer != null)
			return;

		timer = new Timer();
		timer.schedule(new DispatchTimerTask(2, this), 0, 30);
	}

	public final void handleUpdate(OrderField item, Quote quote)
	{
		// Only the field whose ordinal is 123 has an effect; every other field is ignored.
		if (quote == null || item == OrderField.None)
			return;
		else if (item.ordinal() == 123) {
			rowHeight = 1; // the timer takes the quote's new index window
			UiUtils.runOnUiThread(new ActionTask(12, this), activity);
		}
	}

	@Override
	public final void onDataChanged(DataSource source, OrderField arg) { if (source instanceof Quote) { handleUpdate(arg, (Quote)source); } }
}
