/*
 * Tracks touches on one header cell for a row holder: a down event posts a delayed press task on
 * the holder's handler, an up or cancel either completes or cancels that press, and a move past
 * the holder's touch slop marks the view as touched on the row's horizontal scroll view. The
 * holder's pendingPress and downX fields carry this state between events, so a down must come
 * first for a later move or up to use them.
 */
package app.table2;

import android.view.MotionEvent;
import android.view.View;

import com.taltelin.mobilecore.customctrl.CustHorizontalScrollView;
import com.taltelin.mobilecore.customctrl.CustListView;

import app.config.AppConfig;

public final class HeaderTouchListener implements View.OnTouchListener {
	public final CellInfo column;
	public final int position;
	public final BaseRowHolder owner;

	public HeaderTouchListener(BaseRowHolder owner, CellInfo column, int position) {
		this.owner = owner;
		this.column = column;
		this.position = position;
	}

    @Override public final boolean onTouch(View view, MotionEvent motionEvent) {
		boolean returnFlg = false;

		BaseRowHolder holder = owner;
		// Touches are consumed only while both touch counters are below 2; otherwise false is
		// returned and nothing is tracked.
		if (AppConfig.touchCount < 2 && CustListView.touchCount < 2) {
			int action = motionEvent.getAction();
			boolean doDragTest = false;

			if (action == MotionEvent.ACTION_DOWN) {
				// The task is stored on the holder so the later up or cancel of this gesture can
				// find it; it runs 60 ms later unless it is removed first.
				HeaderPressTask task = holder.pendingPress = new HeaderPressTask(position, view, holder, column);
				holder.handler.postDelayed(task, 60);
				holder.downX = motionEvent.getX();

			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				HeaderPressTask task = holder.pendingPress;
				boolean isLongPress = false;

				if (task != null) {
					isLongPress = (task.state == 1);
					// Only an up after the task reached state 1 is reported as an up. A cancel, or
					// an up before that, sets state -1, removes the task from the handler and
					// reports a cancel.
					if (isLongPress && action == MotionEvent.ACTION_UP) {
						holder.dispatchHeaderTouch(view, MotionEvent.ACTION_UP, column, position);
					} else {
						task.state = -1;
						holder.handler.removeCallbacks(task);
						holder.dispatchHeaderTouch(view, MotionEvent.ACTION_CANCEL, column, position);
					}
				} else {
					holder.dispatchHeaderTouch(view, MotionEvent.ACTION_CANCEL, column, position);
				}

				holder.downX = -2.1474836E09F;		// no press in progress
			} else if (action == MotionEvent.ACTION_MOVE) {
				// Moves are ignored once the press is over, because up and cancel reset downX to
				// the sentinel.
				if (holder.downX != -2.1474836E09F) {
					if (Math.abs(motionEvent.getX() - holder.downX) > holder.touchSlop) {
						doDragTest = true;
					}

					RowViews rowView = holder.views;
					if (rowView != null && rowView.scrollView != null && doDragTest) {
						((CustHorizontalScrollView) holder.views.scrollView).touchedView = view;	// dragging detected
					}
				}
			}
			returnFlg = true;
		}

		return returnFlg;
	}

}
