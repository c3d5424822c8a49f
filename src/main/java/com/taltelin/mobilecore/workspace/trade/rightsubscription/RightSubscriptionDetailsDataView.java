/*
 * Shows one rights-subscription entitlement as a fixed grid of labelled value cells, wired like
 * the other detail views. setDataContext swaps the data subscription, rebuilds columns and the
 * field list, lays out and fully refreshes the cells. It then hands a RefreshTask for the
 * description cell's TextView to the UI handler. Later field updates reach bindCell through
 * onDataChanged. This view always passes a null number with its cell text.
 */
package com.taltelin.mobilecore.workspace.trade.rightsubscription;

import app.data.RightSubscriptionData;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.StringRes;
import app.model.OrderField;
import refresh.RefreshTask;
import app.ui.tasks.DataSource;
import ui.cells.ColumnSpec;
import ui.cells.DataTableView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class RightSubscriptionDetailsDataView extends DataTableView {
	public final ArrayList<OrderField> displayedFields = new ArrayList<>();

	public RightSubscriptionDetailsDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		displayMode = 5;
	}

	public RightSubscriptionData dataContext = null;
	public boolean refreshing = false;

	/**
	 * The old object is detached before the rebuild, and the field list is rebuilt before the new
	 * object subscribes, for the same reasons as in the sibling view.
	 */
	public void setDataContext(RightSubscriptionData newContext) {
		if (dataContext != null) {
			dataContext.removeListener(this);
			dataContext = null;
		}
		ArrayList<ColumnSpec> newColumns = getPairs();
		synchronized (columnSpecs) {
			columnSpecs.clear();
			if ((newColumns != null) && newColumns.size() > 0) {
				columnSpecs.addAll(newColumns);
			}
		}
		super.rebuildColumns();
		rebuildFieldList();
		layoutCells();

		if (newContext != null) {
			dataContext = newContext;
			dataContext.addListener(this, displayedFields);
		}
		refreshRows();

		// post a task for the description cell's text view, if it is shown
		final OrderField myField = OrderField.Description;
		final OrderField fallBackField = OrderField.None;
		// The description step runs only if the Description field has a column spec.
		final ColumnSpec myColumn = getColumnSpec(myField);
		if (myColumn != null) {
			// Cell views are keyed by column index plus one, so the Description spec at index 3 is
			// looked up under key 4.
			final Integer textViewId = myColumn.index + 1;
			TextView myTextView = null;
			if (cellViews.containsKey(textViewId)) {
				myTextView = (TextView) cellViews.get(textViewId);
			}
			// The task is handed to UiUtils.post with uiHandler only if a view was found under
			// that key. It is posted after refreshRows, so the cell already holds the new
			// description text.
			if ((myTextView != null)) {
				UiUtils.post(new RefreshTask(this, myTextView, 9),
						uiHandler);
			}
		}
	}

	/**
	 * Builds 10 specs over column indexes 0 to 9. Only the Description spec uses the constructor
	 * with an extra integer argument.
	 */
	private ArrayList<ColumnSpec> getPairs() {
		ArrayList<ColumnSpec> pairs = new ArrayList<>();

		pairs.add(new ColumnSpec(StringRes.LBL_FROM, OrderField.DateFrom, 0, false));
		pairs.add(new ColumnSpec(StringRes.LBL_TO, OrderField.DateTo, 1, false));
		pairs.add(new ColumnSpec(StringRes.LBL_ENTITLEMENT_ID_S, OrderField.EntID, 2, false));
		pairs.add(new ColumnSpec(StringRes.LBL_DESCRIPTION, OrderField.Description, 3, 4, false));

		pairs.add(new ColumnSpec(StringRes.LBL_MARKET, OrderField.Exchange, 4, false));
		pairs.add(new ColumnSpec(StringRes.LBL_STOCK, OrderField.Symbol, 5, false));

		pairs.add(new ColumnSpec(StringRes.LBL_SUB_RATE, OrderField.Rate, 6, false));
		pairs.add(new ColumnSpec(StringRes.LBL_SUB_PRICE, OrderField.Price, 7, false));
		pairs.add(new ColumnSpec(StringRes.LBL_EXERCISABLE_QTY, OrderField.ExercisableQty, 8, false));
		pairs.add(new ColumnSpec(StringRes.LBL_EXERCISED_QTY, OrderField.ExercisedQty, 9, false));

		return pairs;
	}

	@Override
	public final void refreshRows() {
		RightSubscriptionData ctxRef = dataContext;
		if (ctxRef == null) {
			// A null context still rebinds every displayed cell, using an empty object built with
			// null arguments.
			ctxRef = new RightSubscriptionData(null, null);
		}
		// While false, bindCell requests no highlighting, so only later single-field updates can
		// highlight.
		refreshing = false;
		for (OrderField fid : displayedFields) {
			bindCell(fid, ctxRef);
		}
		refreshing = true;
	}

	@Override
	public final void onDataChanged(DataSource obj, OrderField fid) {
		if (obj instanceof RightSubscriptionData) {
			bindCell(fid, (RightSubscriptionData) obj);
		}
	}

	public final void rebuildFieldList() {
		synchronized (displayedFields) {
			displayedFields.clear();
			if (columnSpecs.size() > 0) {
				for (ColumnSpec spec : columnSpecs) {
					if ((spec.field != OrderField.None) && !displayedFields.contains(spec.field)) {
						displayedFields.add(spec.field);
					}
				}
			}
		}
	}

	/**
	 * Ignores a null data object and OrderField.None. Unmatched ordinals write an empty string
	 * with StyleDef, and the number argument is always null here.
	 */
	public final void bindCell(OrderField fid, RightSubscriptionData dataRef) {
		if ((dataRef != null)
				&& (fid != OrderField.None)) {

			String cellStr = "";
			TextStyle style = TextStyle.StyleDef;
			final int valueType = fid.ordinal();

			// cases are OrderField ordinals
			switch (valueType) {
				case 181:
					// The entitlement ID and the description are shown as raw strings, without
					// passing through ValueFormatter.
					cellStr = dataRef.entitlementId;
					style = TextStyle.StyleVal;
					break;

				case 183:
					cellStr = ValueFormatter.formatDefaultValue(FormatType.Nominal, dataRef.price);
					style = TextStyle.StyleVal;
					break;

				case 202:
					cellStr = ValueFormatter.getExchangeName(dataRef.exchange);
					style = TextStyle.StyleVal;
					break;

				case 506:
					// Stock names use the view's current language, so a language change shows only
					// after the cell is rebound.
					cellStr = dataRef.stock.getDisplayName(this.language);
					style = TextStyle.StyleVal;
					break;

				case 753:
					cellStr = dataRef.description;
					style = TextStyle.StyleVal;
					break;

				case 851:
					// Both date cells use the same Date format type, so the From and To values are
					// formatted alike.
					cellStr = ValueFormatter.formatDate(FormatType.Date, dataRef.dateFrom);
					style = TextStyle.StyleVal;
					break;

				case 852:
					cellStr = ValueFormatter.formatDate(FormatType.Date, dataRef.dateTo);
					style = TextStyle.StyleVal;
					break;

				case 854:
				// Three ordinals share one ratio rendering. Both sides are formatted every time,
				// but the cell stays empty unless hasRatio is set.
				case 855:
				case 856:
					String fromRatio = ValueFormatter.formatDefaultValue(FormatType.FormatSubRatio, dataRef.ratioFrom);
					String toRatio = ValueFormatter.formatDefaultValue(FormatType.FormatSubRatio, dataRef.ratioTo);
					// Locale.US fixes the joining format, so formatted sides "1" and "2" always
					// give "1:2".
					if (dataRef.hasRatio) cellStr = String.format(Locale.US, "%s:%s", fromRatio, toRatio);
					style = TextStyle.StyleVal;
					break;

				case 857:
					cellStr = ValueFormatter.formatDefaultValue(FormatType.FormatQty, dataRef.exercisableQty);
					style = TextStyle.StyleVal;
					break;

				case 858:
					cellStr = ValueFormatter.formatDefaultValue(FormatType.FormatQty, dataRef.exercisedQty);
					style = TextStyle.StyleVal;
					break;

				default:
					break;
			}
			// As in bindCell elsewhere: fields without a column are dropped, and highlighting
			// requires both the spec's highlight setting and a call made outside a full refresh.
			final ColumnSpec colSpec = getColumnSpec(fid);
			if (colSpec != null) {
				final boolean sort = colSpec.highlight && refreshing;
				if (colSpec.custom) {
					setCustomCellValue(fid, cellStr, style, null, sort);
				} else {
					setCellValue(fid, cellStr, style, null, sort);
				}
			}
		}
	}
}
