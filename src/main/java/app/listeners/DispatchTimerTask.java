/*
 * Runs as a timer job whose work depends on kind. Kind 0 measures the gap between successive runs
 * for a TradeStreamHolder, kind 1 starts a Thread, and any other kind recomputes a TLogAdapter's
 * row window and refreshes it. kind is not final, so it can be changed after construction to
 * switch the branch the next run takes.
 */
package app.listeners;

import java.util.Date;
import java.util.TimerTask;

import app.infobar.TLogAdapter;
import app.model.QuoteData;

public final class DispatchTimerTask extends TimerTask {
	public int kind;
	public final Object target;

	public DispatchTimerTask(int kind, Object target) {
		super();
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Shorthand for kind 0, the tick-timing branch.
	 */
	public DispatchTimerTask(TradeStreamHolder tradeStreamHolder) {
		this(0, tradeStreamHolder);
	}

	@Override
	public final void run() {
		switch (kind) {
		case 0:
			Date cur = android.support.v4.media.f_2.b();
			TradeStreamHolder holder = (TradeStreamHolder) target;
			if (android.support.v4.media.f_2.K(holder.lastTick) == false) {
				// Elapsed time is the millisecond difference between the two Date values: a
				// previous tick at 1000 and a current one at 1250 reports 250.
				long val = cur.getTime() - holder.lastTick.getTime();
				holder.monitor.reportElapsed(val);
			}
			// lastTick is replaced on every run, even when nothing was reported, so each interval
			// is measured from the run before it.
			holder.lastTick = cur;
			break;
		case 1:
			((Thread)target).start();
			break;
		default:
			TLogAdapter tLogAdapter = (TLogAdapter) target;
			if (tLogAdapter.rowHeight > 0 && tLogAdapter.scrolling == false) {
				tLogAdapter.rowHeight = 0;
				QuoteData infoScrollData = tLogAdapter.tradeLog;
				if (infoScrollData != null) {
					tLogAdapter.offset = infoScrollData.lastIndex;
					tLogAdapter.count = 0;
					if (tLogAdapter.offset > 0) {
						// count spans firstIndex through lastIndex inclusive: firstIndex 3 and
						// lastIndex 7 give 5, and a lastIndex of 0 or below leaves count at 0.
						tLogAdapter.count = tLogAdapter.offset - infoScrollData.firstIndex + 1;
					}
				}
				// refreshData runs whenever rowHeight was positive and not scrolling, even when
				// tradeLog is null and offset and count were left as they were.
				tLogAdapter.refreshData();
			}
			break;
		}
	}
}
