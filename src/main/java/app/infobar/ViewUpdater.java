/*
 * Carries a target, a payload and a flag into run, and each branch casts them to the types that
 * branch expects. The link-button constructor always uses kind 0. The fragment constructor takes
 * kind from the caller, which must match the fragment: 1 for TLogFragment, and any other non-zero
 * value for WatchlistFragment, or the cast in run throws ClassCastException.
 */
package app.infobar;

import android.view.View;
import android.widget.Button;

import app.dock.BaseFragment;
import app.enums.LinkIcon;
import app.format.ColorHelper;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.tlog.TLogFragment;
import watchlist.WatchlistFragment;

/**
 * One Runnable for three UI updates chosen by kind: 0 styles a link button, 1 sets the
 * TLogFragment message, and any other value sets the WatchlistFragment market label.
 */
public final class ViewUpdater implements Runnable
{
	//*************************************************************************

	public final int kind;
	/**
	 * A LinkIcon for kind 0, otherwise a fragment.
	 */
	public final Object target;
	/**
	 * A Button for kind 0, otherwise the message text.
	 */
	public final Object payload;
	/**
	 * Selects the highlight background for kind 0, otherwise visibility.
	 */
	public final boolean flag;

	//***************************************************************************

	@Override
	public final void run()
	{
		switch (kind)
		{
		case 0:
		{
			LinkIcon item = (LinkIcon)target;
			Button button = (Button)payload;
			final boolean highlight = flag;

			// A missing button skips the update.
			if (button == null)
				break;

			int newColor = ColorIds.FGCOLOR_TEXT_VAL;
			int bgId = highlight ? DrawableRes.btn_wnt_cbbc_highlight : DrawableRes.btn_wnt_highlight;

			// pick the text color from the link type and the gain/loss setting
			switch (item.ordinal())
			{
			// Ordinals 1 and 2 swap gain and loss colors with upGreen; for example, upGreen true
			// and ordinal 1 gives the loss color. Other ordinals keep FGCOLOR_TEXT_VAL.
			case 1:
				newColor = !ColorHelper.settings.upGreen ? ColorIds.FGCOLOR_WNT_GAIN : ColorIds.FGCOLOR_WNT_LOSS;
				break;
			case 2:
				newColor = !ColorHelper.settings.upGreen ? ColorIds.FGCOLOR_WNT_LOSS : ColorIds.FGCOLOR_WNT_GAIN;
				break;
			default:
				break;
			}

			button.setTextColor(UiUtils.getColor(newColor));
			button.setBackgroundResource(bgId);
			button.invalidate();

			break;
		}
		case 1:
		{
			TLogFragment item = (TLogFragment)target;
			String msg = (String)payload;

			// A view that is absent leaves the fragment unchanged; otherwise visibility follows
			// flag, with GONE freeing its space.
			if (item.viewHolder.messageView != null)
			{
				item.viewHolder.messageView.setText(msg);
				item.viewHolder.messageView.setVisibility(flag ? View.VISIBLE : View.GONE);
			}

			break;
		}
		default:
		{
			WatchlistFragment item = (WatchlistFragment)target;
			String msg = (String)payload;

			if (item.views.lblMarket != null)
			{
				item.views.lblMarket.setText(msg);
				item.views.lblMarket.setVisibility(flag ? View.VISIBLE : View.GONE);
			}

			break;
		}
		}
	}

	public ViewUpdater(BaseFragment fragment, String message, boolean visible, int kind)
	{
		this.kind = kind;
		this.target = fragment;
		this.payload = message;
		this.flag = visible;
	}

	public ViewUpdater(LinkIcon item, boolean highlight, Button linkIcon)
	{
		this.kind = 0;
		this.target = item;
		this.flag = highlight;
		this.payload = linkIcon;
	}
}
