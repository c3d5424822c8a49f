/*
 * A status bar view that shows a name, a volume value, a percentage and a used-or-excess amount
 * from a Quote in four text labels. setDataContext swaps the bound quote and moves this view's
 * listener registration to the new quote for the fields in columns. onDataChanged then updates one
 * label per change, while refreshView redraws every column, using an empty Quote when none is
 * bound.
 */
package com.taltelin.mobilecore.tcuicomponent;

import app.format.UiUtils;
import app.format.FormatType;
import app.format.ValueFormatter;
import app.format.TextStyle;

import android.content.Context;
import android.support.v4.media.e_2;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.biometric.e0_2;

import widgets.BaseKeypadView;

import java.util.ArrayList;
import java.util.Locale;

import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;

import tasks.BalanceRefreshTask;

import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import app.quote.Quote;

import app.model.OrderField;

/**
 * 自訂組件 - 戶口狀態列
 */
public class UCBalanceBoxView extends BaseKeypadView implements DataListener
{
	public final e0_2 holder = new e0_2(0);
	/**
	 * Fields redrawn by refreshView and subscribed in setDataContext; Symbol comes before
	 * LongName, so a long name overwrites the symbol in the same label whenever one exists.
	 */
	public final ArrayList<OrderField> columns = new ArrayList<OrderField>();
	public Quote quote;

	public UCBalanceBoxView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// 取出配置
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = li.inflate(LayoutIds.uc_balancebox_view, this, true);

		holder.a = (TextView)rootView.findViewById(ViewIds.lblVal_Name);
		holder.b = (TextView)rootView.findViewById(ViewIds.lblVal_Remain);
		holder.c = (TextView)rootView.findViewById(ViewIds.lblVal_PctRemain);
		holder.d = (TextView)rootView.findViewById(ViewIds.lblVal_Used);

		loadColumns();
		refreshView();
	}

	@Override
	public final void refreshView()
	{
		needsUpdate = false;
		// An empty Quote stands in when none is bound, so updateColumn always gets a non-null
		// quote here.
		final Quote mQuote = quote != null ? quote : new Quote("");
		for(OrderField column : columns) { updateColumn(column, mQuote); }
		UiUtils.runOnUiThread(new BalanceRefreshTask(4, this));
	}

	public final void loadColumns()
	{
		synchronized(columns)
		{
			columns.clear();
			columns.add(OrderField.Symbol);
			columns.add(OrderField.LongName);
			columns.add(OrderField.IndexVolume);
			columns.add(OrderField.PctRemain);
			columns.add(OrderField.IndexValue);
		}
	}

	@Override
	public final void onDataChanged(DataSource dataSource, OrderField key)
	{
		if(dataSource instanceof Quote) {
			final Quote mQuote = (Quote) dataSource;
			// Only changes from the currently bound quote are applied; events from any other quote
			// are ignored.
			if(mQuote.equals(quote)) { updateColumn(key, mQuote); }
		}
	}

	public final void updateColumn(OrderField key, Quote mQuote)
	{
		if(mQuote == null) { return; }
		switch(key) {
			case Symbol : {
				setLabelText((TextView) holder.a, 
								  ValueFormatter.formatDisplayText(FormatType.FormatIndexRic, mQuote.symbol));
				break;
			}

			case LongName: {
				final String longName = mQuote.getLongName(config.language);
				if(!e_2.n(longName)) {
					setLabelText((TextView) holder.a, longName);
				} else {
					// LongName 失敗時，改顯示代碼
					updateColumn(OrderField.Symbol, mQuote);
				}
				break;
			}

			case IndexVolume: {
				setLabelText((TextView) holder.b, 
								  ValueFormatter.formatDefaultValue(FormatType.Volume, mQuote.indexVolume));
				break;
			}

			case PctRemain: {
				setStyledText((TextView) holder.c,
												 ValueFormatter.formatDefaultValue(FormatType.PctRemain, mQuote.pctRemain),
												 TextStyle.PctRemain, mQuote.pctRemain);
				break;
			}

			case IndexValue: {
				// A negative amount selects the excess label, while NaN, zero or positive values
				// select the used label; for example, -500 selects LBL_INFOBAR_EXCESS, and the
				// number itself is formatted unchanged.
				final double usedAmt = mQuote.indexValue;
				final String typeText = UiUtils.getString( // 多語系文字
							(!Double.isNaN(usedAmt) && usedAmt < 0 ? StringRes.LBL_INFOBAR_EXCESS : StringRes.LBL_INFOBAR_USED));

				final String displayText = String.format(Locale.US, "%s %s", typeText, 
												 ValueFormatter.formatDefaultValue(FormatType.FmtTypeValue, usedAmt));
				
				setLabelText((TextView) holder.d, displayText);
				break;
			}

			default: break;
		}
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setDataContext(Quote targetQuote)
	{
		// The old quote is unregistered before the new one is bound, so this view listens to at
		// most one quote. A null target leaves it unbound, and refreshView then shows the
		// empty-Quote values.
		final Quote oldQuote = quote;
		if(oldQuote != null) {
			oldQuote.removeListener(this);
			quote = null;
		}
		if(targetQuote != null) {
			quote = targetQuote;
			loadColumns();
			quote.addListener(this, columns);
		}
		refreshView();
	}

}
