/*
 * Deferred UI work packed into one Runnable: a kind number, an int argument and a target object
 * are set at construction, and run picks the action from the kind and casts the target to the type
 * that action needs. Kind 0 scrolls a RecyclerView, 1 sets a status icon, 2 recolours and relabels
 * a quote meter, and every other kind applies arg to both bound items of a SenderInfo. Nothing
 * checks the target's type when the object is built, so a mismatch shows up only as a
 * ClassCastException inside run.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobilecore.uicomponent.wsview.UCQuoteMeterView;

import app.format.UiUtils;
import app.infobar.QuoteMeterViews;
import app.listeners.StringRes;
import app.torlazo.SenderInfo;
import app.status.ListStatus;
import app.ui.tasks.DataListener;

/**
 * Runs one of several deferred UI updates on its target, chosen by the kind.
 */
public final class TaskRunnable implements Runnable
{
	public final int		kind;
	public final int				arg;
	public final Object	target;

	/**
	 * The target is kept as Object, so kind must be one whose cast in run fits the concrete
	 * listener passed, or run throws ClassCastException.
	 */
	public TaskRunnable(final DataListener target, final int kind, final int arg)
	{
		this.kind = kind;
		this.target = target;
		this.arg = arg;
	}

	/**
	 * Kind 0 smooth-scrolls the target to position arg. run casts the target to RecyclerView, so a
	 * mismatched target throws ClassCastException.
	 */
	public TaskRunnable(final int arg, RecyclerView target)
	{
		this.kind = 0;
		this.arg = arg;
		this.target = target;
	}

	@Override
	public void run()
	{
		final int kind = this.kind;
		final int arg = this.arg;
		final Object target = this.target;

		switch (kind) {
		case 0:
			final RecyclerView recyclerView = (RecyclerView)target;
			// While layout is suppressed the scroll request is dropped, not queued.
			if (!recyclerView.isLayoutSuppressed()) {
				final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				if (layoutManager == null) {
					Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. " + "Call setLayoutManager with a non-null argument.");
				} else {
					recyclerView.smoothScrollToPosition(arg);
				}
			}
			break;
		case 1:
			final ImageView img = ((ListStatus)target).statusBar.icon;
			// arg is used as a drawable resource id; if the icon view is missing, the update is
			// skipped without notice.
			if (img != null)
				img.setImageResource(arg);
			break;
		case 2:
			final UCQuoteMeterView view = (UCQuoteMeterView)target;
			final QuoteMeterViews views = view.views;
			if (views != null) {
				final View root = views.rootView;
				if (root != null)
					root.setBackgroundColor(UiUtils.getColor(arg));
				// The label is set whenever views exists, even when root is null.
				UCQuoteMeterView.setTextOrEmpty(view, view.views.textView, StringRes.LBL_ACCUMULATED_USAGE);
			}
			break;
		default:
			// Any kind other than 0, 1 or 2, negative values included, lands here.
			final SenderInfo sender = (SenderInfo)target;
			// The same arg goes to binding.first and then to binding.second, in that order.
			sender.applyState(sender.binding.first, arg);
			sender.applyState(sender.binding.second, arg);
		}
	}
}
