/*
 * Holds the filter choices for the order-history screen (order side, order status and a from/to
 * date range) and shows each one in a label of an inflated settings layout. The constructor needs
 * a non-null Activity: it inflates the layout, keeps typed references to its views in selectViews,
 * and attaches one click handler to each option container that the layout provides. Each setter
 * ignores its sentinel or unchanged value, updates the stored choice and then calls setLabelText,
 * which blanks null text and hands the update to UiUtils.runOnUiThread together with activity.
 */
package app.infobar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.v1_2;

import java.util.Date;

import app.actionmode.DateToClickListener;
import app.model.BsType;
import app.model.OrderStatus;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.LayoutIds;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewClickListener;
import app.listeners.ViewIds;
import orderhistory.HistOrderbookFragment;

public final class HistOrderSelectView extends RelativeLayout
{
	/**
	 * Assigned from outside; nothing in this class reads it.
	 */
	public HistOrderbookFragment fragment = null;
	public final SelectViews selectViews = new SelectViews();
	public Activity activity = null;
	/**
	 * None and Unknown are the initial values and the setters refuse them, so they mark a choice
	 * that has never been set.
	 */
	public BsType bsType = BsType.None;
	public OrderStatus status = OrderStatus.Unknown;
	/**
	 * The date fields are final, so setDateFrom and setDateTo keep the same Date instance and
	 * never replace the reference.
	 */
	public final Date dateFrom = android.support.v4.media.f_2.a();
	public final Date dateTo = android.support.v4.media.f_2.a();

	public final void setLabelText(TextView target, String value)
	{
		// A null value becomes empty text, so the label is cleared instead of receiving null.
		if (value == null)
			value = "";

		// The text is applied through UiUtils.runOnUiThread, not directly on the TextView.
		UiUtils.runOnUiThread(new v1_2(this, target, value, 2), activity);
	}

	//***************************************************************************

	public HistOrderSelectView(Activity act)
	{
		super(act);

		// instanceof is false only when act is null, and then the field keeps its null start
		// value; the inflation on the next line reads the layout inflater through this field.
		activity = act instanceof Activity ? act : activity;

		((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.uc_historderbook_setting_select_view, this, true);

		selectViews.shadowView = findViewById(ViewIds.view_SelectViewShadow);
		selectViews.backgroundView = (RelativeLayout)findViewById(ViewIds.view_SelectViewBackground);

		selectViews.bsTypeOptions = (RelativeLayout)findViewById(ViewIds.view_BSTypeOptionsContainer);
		selectViews.bsTypeCaption = (TextView)findViewById(ViewIds.lblCap_BSType);
		ImageView icon = (ImageView)findViewById(ViewIds.notation_BSType);
		selectViews.bsTypeValue = (TextView)findViewById(ViewIds.lblVal_BSType);

		selectViews.statusOptions = (RelativeLayout)findViewById(ViewIds.view_StatusOptionsContainer);
		selectViews.statusCaption = (TextView)findViewById(ViewIds.lblCap_Status);
		icon = (ImageView)findViewById(ViewIds.notation_Status);
		selectViews.statusValue = (TextView)findViewById(ViewIds.lblVal_Status);

		selectViews.dateFromOptions = (RelativeLayout)findViewById(ViewIds.view_DateFromOptionsContainer);
		selectViews.dateFromCaption = (TextView)findViewById(ViewIds.lblCap_DateFrom);
		selectViews.dateFromValue = (TextView)findViewById(ViewIds.lblVal_DateFrom);

		selectViews.dateToOptions = (RelativeLayout)findViewById(ViewIds.view_DateToOptionsContainer);
		selectViews.dateToCaption = (TextView)findViewById(ViewIds.lblCap_DateTo);
		selectViews.dateToValue = (TextView)findViewById(ViewIds.lblVal_DateTo);

		// Each container may be missing from the layout, so a listener is attached only when
		// findViewById found it; each handler gets its own dispatcher type and code, plus this
		// view.
		if (selectViews.bsTypeOptions != null)
			selectViews.bsTypeOptions.setOnClickListener(new ViewClickDispatcher(28, this));
		if (selectViews.statusOptions != null)
			selectViews.statusOptions.setOnClickListener(new ClickDispatcher(0, this));
		if (selectViews.dateFromOptions != null)
			selectViews.dateFromOptions.setOnClickListener(new ViewClickListener(25, this));
		if (selectViews.dateToOptions != null)
			selectViews.dateToOptions.setOnClickListener(new DateToClickListener(20, this));
	}

	public void setBSType(BsType bsType)
	{
		// Calling equals on the argument means a null side throws NullPointerException; None is
		// silently ignored.
		if (bsType.equals(BsType.None))
			return;

		// Enum identity, so a repeated value returns before any UI work is posted.
		if (this.bsType == bsType)
			return;
		else
			this.bsType = bsType;

		setLabelText(selectViews.bsTypeValue,
				ValueFormatter.getOrderSideLabel(bsType, false));
	}

	public void setStatus(OrderStatus status)
	{
		// Same rules as setBSType: null throws, Unknown is ignored and an unchanged status posts
		// nothing.
		if (status.equals(OrderStatus.Unknown))
			return;

		if (this.status == status)
			return;
		else
			this.status = status;

		setLabelText(selectViews.statusValue,
				ValueFormatter.getOrderStatusLabel(status, true));
	}

	public void setDateFrom(Date dateFrom)
	{
		// Date.compareTo throws on a null argument; equal times return early, so no label update
		// is posted.
		if (this.dateFrom.compareTo(dateFrom) == 0)
			return;
		else
			android.support.v4.media.f_2.W(this.dateFrom, dateFrom, false);

		// The label is formatted from the field after the W call, not from the argument.
		setLabelText(selectViews.dateFromValue,
				ValueFormatter.formatDate(FormatType.Date, this.dateFrom));
	}

	public void setDateTo(Date dateTo)
	{
		if (this.dateTo.compareTo(dateTo) == 0)
			return;
		else
			android.support.v4.media.f_2.W(this.dateTo, dateTo, false);

		setLabelText(selectViews.dateToValue,
				ValueFormatter.formatDate(FormatType.Date, this.dateTo));
	}
}
