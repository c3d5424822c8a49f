package app.table2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Posted on a header press; once it runs (the press has lasted long enough) it marks itself
 * state 1 and hands the press down to the row. A task marked -1 was called off and does nothing.
 */
public final class HeaderPressTask implements Runnable {
	public final int position;
	public final View view;
	public final BaseRowHolder holder;
	public final CellInfo column;
	public int state;

	public HeaderPressTask(int position, View view, BaseRowHolder holder, CellInfo column) {
		this.position = position;
		this.view = view;
		this.holder = holder;
		this.column = column;
	}

	@Override
	public final void run() {
		if (state == -1) {
			return;
		}
		state = 1;
		holder.dispatchHeaderTouch(view, MotionEvent.ACTION_DOWN, column, position);
	}
}
