/*
 * Builds the header captions: fixed name and price titles plus a third title chosen by column,
 * then colours them from theme colour ids. EquityListAdapter fills views and column before it
 * calls onLayout and then onBind.
 */
package app.equity.hk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.StringRes;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.ui.fragment.TableController;
import app.views.DefaultActionModeCallback;

public final class HeaderHolder extends TableController
{
	public OrderField column;
	public final DefaultActionModeCallback views = new DefaultActionModeCallback(2);
	
	public String columnText(OrderField field)
	{
		// For None, the third caption is left blank.
		if (field==OrderField.None) return "";
		String text;
		switch (field)
		{
			case Price:
				text = UiUtils.getString(StringRes.LBL_PRICE);
				break;
			case PctChg:
				text = UiUtils.getString(StringRes.LBL_PCTCHG);
				break;
			case NetChg:
				text = UiUtils.getString(StringRes.LBL_NETCHG);
				break;
			case Volume:
				text = UiUtils.getString(StringRes.LBL_VOLUME);
				break;
			case Turnover:
				text = UiUtils.getString(StringRes.LBL_TOVER);
				break;
			case OI:
				text = UiUtils.getString(StringRes.LBL_OI);
				break;
			case LongName:
				text = UiUtils.getString(StringRes.LBL_NAME);
				break;
			// Any field without a caption here, such as Symbol or Value, falls through to null and
			// becomes "" below.
			default:
				text = null;
		}
		return text != null ? text : "";
	}


	public HeaderHolder(Activity context, ViewGroup parent)
	{
		super(context, parent);
	}

	@Override
	public final void onLayout(ButtonLabelData config)
	{
		setText((TextView)views.nameText, columnText(OrderField.LongName));
		setText((TextView)views.priceText, columnText(OrderField.Price));
		// Only the third caption changes with column; for example, column=Volume shows the volume
		// label.
		setText((TextView)views.otherText, columnText(column));
	}

	@Override
	public final void onBind(ThemeConfig config)
	{
		if((View)views.sepView != null)
			((View)views.sepView).setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));
		// Unlike the separator, these three views are not null-checked, so the header layout must
		// contain all three ids.
		for (TextView text : new TextView[] { views.nameText, views.priceText, views.otherText })
			text.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
	}

	@Override
	public final void finalize() throws Throwable {
		
		super.finalize();
	}
	
}
