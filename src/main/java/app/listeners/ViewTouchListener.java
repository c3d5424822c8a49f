/*
 * Handles touches by the kind fixed at construction, casting target to the type that branch needs.
 * Kinds 0 and 1 return true and consume every event. The other kinds return false, so the touched
 * view still runs its own handling after the side effect, which may hide an overlay, mirror a
 * pressed state, block parent interception or recolour text.
 */
package app.listeners;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.l1_2;

import app.settings.ClearCacheFragment;
import app.stocksearch2.StockSearchFragment;

public final class ViewTouchListener implements View.OnTouchListener {
	public final int kind;
	public final Object target;

	public ViewTouchListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		switch (kind) {
		case 0:
			((BaseActivityHost) target).getClass();
			// Only down, up and cancel reach the view's own onTouchEvent; moves and other actions
			// are swallowed, because the branch returns true in every case.
			int action = motionEvent.getAction();
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				if (view != null)
					view.onTouchEvent(motionEvent);
			}
			return true;
		case 1:
			// Consumes every touch without acting on it.
			motionEvent.getAction();
			return true;
		case 2:
			StockSearchFragment stockSearchFragment = ((StockSearchFragment) target);
			View clearButton = stockSearchFragment.views.searchOverlay;
			if (clearButton != null) {
	            clearButton.setVisibility(View.GONE);
			}
			// Hides the search overlay on any touch but returns false so the view still handles the
			// event.
			return false;
		case 3:
			ClearCacheFragment clearCacheFragment = (ClearCacheFragment) target;
			l1_2 clearCacheViews = clearCacheFragment.clearCacheViews;
			View closeButton = (ImageView) clearCacheViews.b;
			if (closeButton != null) {
				// The button is pressed only during ACTION_DOWN on the view held in field a; any
				// other action, or a touch on another view, clears the pressed state.
				closeButton.setPressed(view == (TextView) clearCacheViews.a && motionEvent.getAction() == MotionEvent.ACTION_DOWN);
			}
			return false;
		case 4:
			ViewParent parent = view.getParent();
			// Stops ancestors from intercepting the rest of this gesture; a view with no parent
			// throws NullPointerException here.
			parent.requestDisallowInterceptTouchEvent(true);
			return false;
		default:
			// The text colour switches to #FF888888 on down and back to #FF555555 on up or cancel,
			// moves leave it unchanged, and the view must be a TextView.
			int action3 = motionEvent.getAction();
			if (action3 == MotionEvent.ACTION_DOWN) {
				TextView textView = (TextView) view;
				textView.setTextColor(Color.parseColor("#FF888888"));
			} else if (action3 == MotionEvent.ACTION_UP || action3 == MotionEvent.ACTION_CANCEL) {
				TextView textView2 = (TextView) view;
				textView2.setTextColor(Color.parseColor("#FF555555"));
			}
			return false;
		}
	}
}
