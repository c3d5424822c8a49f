/*
 * Changes the enabled state, visibility or loading state of one fragment's views, with kind
 * choosing which fragment type and which views. The target is cast to the type that kind expects,
 * so a kind paired with the wrong fragment throws ClassCastException. Every view is null-checked
 * before it is touched. Because it changes views, it must run on the Android UI thread.
 */
package app.equity.hk;

import android.view.View;
import android.widget.ProgressBar;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

import app.auth.ChangePasswordFragment;
import app.chart3.ChartFragment;
import app.chart3.ChartViews;
import app.dock.BaseFragment;
import app.index2.IndexFragment;
import app.listeners.DrawableIds;
import app.order.ticket.ConfirmViewHolder;
import app.order.ticket.TicketEquityFragment;
import app.stocktransfer.StockTransferFragment;
import app.stocktransfer.StockTransferViews;

public final class ViewStateUpdater implements Runnable 
{
	/**
	 * Values 0 to 4 each pick a branch; any other value, including negatives, goes to the
	 * stock-transfer branch.
	 */
	public final int kind;
	public final BaseFragment target;
	/**
	 * Its meaning depends on the branch: for the password form, true means busy and disables the
	 * inputs; for the stock-transfer form, true enables them.
	 */
	public final boolean enabled;

	public ViewStateUpdater(int kind, BaseFragment target, boolean enabled) 
	{
		this.kind = kind;
		this.target = target;
		this.enabled = enabled;
	}

	@Override
	public void run() 
	{
		final boolean _enabled = this.enabled;
		switch (kind)
		{
			case 0:
			{
				final EquityHkFragment target = (EquityHkFragment)this.target;
				CompositeCtrl compositeCtrl = (CompositeCtrl)target.views.compositeCtrl;
				if (compositeCtrl != null)
					compositeCtrl.setActive(_enabled);
			}
				break;
			case 1:
			{
				final TicketEquityFragment target = (TicketEquityFragment)this.target;
				View res = target.viewHolder.loadingView;
				// GONE, not INVISIBLE, so the layout takes back the space while nothing is
				// loading.
				if (res != null)
					res.setVisibility(_enabled ? View.VISIBLE : View.GONE);
			}
				break;
			case 2:
			{
				final ChartFragment target = (ChartFragment)this.target;
				ChartViews views = target.viewHolder;
				if (views.chartImage != null)
				{
					// The image and the web view are shown in turn: true shows chartBitmap and
					// hides the web view, while false clears the image with a transparent drawable
					// and shows the web view.
					if (_enabled)
						views.chartImage.setImageBitmap(target.chartBitmap);
					else
						views.chartImage.setImageResource(DrawableIds.transparent);
					views.chartImage.setVisibility(_enabled ? View.VISIBLE : View.INVISIBLE);
				}
				if (views.chartWebView != null)
					views.chartWebView.setVisibility(_enabled ? View.INVISIBLE : View.VISIBLE);
			}
				break;
			case 3:
			{
				IndexFragment target = (IndexFragment)this.target;
				// The table is refreshed before the loading state changes, whichever way it
				// changes.
				if (target.tableView != null)
					target.tableView.refresh();
				target.setLoading(_enabled);
			}
				break;
			case 4:
			{
				ChangePasswordFragment target = (ChangePasswordFragment)this.target;
				ConfirmViewHolder views = target.views;
				View res = (CustButton)views.confirmButton;
				// The logic is inverted: enabled=true means a request is in progress, so the
				// confirm button and all three password fields are locked while the progress bar
				// shows.
				if (res != null) res.setEnabled(_enabled == false);

				res = (CustEditText)views.passwordEdit;
				if (res != null) res.setEnabled(_enabled == false);
				res = (CustEditText)views.newPasswordEdit;
				if (res != null) res.setEnabled(_enabled == false);
				res = (CustEditText)views.confirmPasswordEdit;
				if (res != null) res.setEnabled(_enabled == false);
				res = (ProgressBar)views.progressBar;
				// INVISIBLE keeps the progress bar's space, so the form does not shift when it
				// appears.
				if (res != null) res.setVisibility(_enabled ? View.VISIBLE : View.INVISIBLE);
			}
				break;
			default:
			{
				StockTransferFragment target = (StockTransferFragment)this.target;
				StockTransferViews views = target.views;
				View res = views.senderContainer;
				// Here enabled carries its plain meaning: the input containers, quantity field and
				// confirm button follow it directly.
				if (res != null) res.setEnabled(_enabled);
				res = views.transferContainer;
				if (res != null) res.setEnabled(_enabled);
				res = views.qtyEdit;
				if (res != null) res.setEnabled(_enabled);
				res = views.confirmButton;
				if (res != null) res.setEnabled(_enabled);

				// The not-available caption and the option views are shown alternately, depending on
				// enabled.
				res = views.notAvailableCaption;
				if (res != null) res.setVisibility(_enabled ? View.GONE : View.VISIBLE);
				res = views.payeeContainer;
				if (res != null) res.setVisibility(_enabled ? View.VISIBLE :View.GONE);
				res = views.typeContainer;
				if (res != null) res.setVisibility(_enabled ? View.VISIBLE : View.GONE);

				// The separators follow the payee and type containers, so they never show on their
				// own next to the not-available caption.
				res = views.sep1;
				if (res != null) res.setVisibility(_enabled ? View.VISIBLE : View.GONE);
				res = views.sep2;
				if (res != null) res.setVisibility(_enabled ? View.VISIBLE : View.GONE);
			}
		}

	}
}
