/*
 * Drives the equity list's header row: onLayout writes three column titles (name, price, and
 * whatever field sortColumn holds), and onBind applies theme colors to those labels and the
 * separator. columnTitle turns an OrderField into its localized caption. The adapter fills the
 * cells' views and sets sortColumn before calling onLayout, so the third title follows the list's
 * current sort.
 */
package app.equity2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cells.HeaderCells;
import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.StringRes;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.ui.fragment.TableController;

/**
 * Controller for the equity list header view.
 */
public final class EquityHeaderHolder extends TableController {
	public final HeaderCells cells;
	public OrderField sortColumn;

	@Override
	public final void finalize() throws Throwable {
		super.finalize();
	}

	public EquityHeaderHolder(Activity context, ViewGroup parent) {
		super(context, parent);
		// cells starts with no views; the adapter assigns them after inflating the header layout.
		cells = new HeaderCells(null);
	}

	@Override
	public final void onLayout(ButtonLabelData labels) {
		HeaderCells cell = cells;
		// Update header labels
		setText(cell.nameView, columnTitle(OrderField.LongName));
		setText((TextView) cell.priceView, columnTitle(OrderField.Price));
		// The third title tracks sortColumn; for example, PctChg shows the LBL_PCTCHG caption and
		// None shows an empty label.
		setText((TextView) cell.otherView, columnTitle(sortColumn));
	}

	@Override
	public final void onBind(ThemeConfig theme) {
		if (cells.separator != null)
			cells.separator.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));
		// Unlike the separator, the three labels are not null-checked, so the header layout must
		// provide all of them.
		for (TextView text : new TextView[] { cells.nameView, cells.priceView, cells.otherView })
			text.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
	}

	// Returns localization caption of an enum value
	public final String columnTitle(OrderField value) {
		String ret = "";

		if (value == OrderField.None)
			return ret;

		int res;

		// Fields without a case here, such as Symbol or Value, fall to default and give an empty
		// caption; a null value throws NullPointerException at this switch.
		switch (value) {
			case LongName:
				res = StringRes.LBL_NAME;
				break;

			case Price:
				res = StringRes.LBL_PRICE;
				break;

			case NetChg:
				res = StringRes.LBL_NETCHG;
				break;

			case PctChg:
				res = StringRes.LBL_PCTCHG;
				break;

			case Volume:
				res = StringRes.LBL_VOLUME;
				break;

			case Turnover:
				res = StringRes.LBL_TOVER;
				break;

			case OpenInterest:
				res = StringRes.LBL_OI;
				break;

			default:
				return ret;
		}
		String title = UiUtils.getString(res);
		// A missing string resource also falls back to the empty caption instead of null.
		return (title != null) ? title : ret;
	}
}
