/*
 * Shows one auto-portfolio position as a fixed grid of labelled value cells. setDataContext
 * detaches any previous data object, rebuilds the column specs and the distinct field list from
 * them, and lays out the cells. It then subscribes the new object for exactly those fields and
 * fills every cell once. After that, single-field updates arrive through onDataChanged and go to
 * bindCell, which formats one value and writes it into the cell for that field. The refreshing
 * flag separates the full refresh from later single-field updates, so only the updates ask for
 * highlighting.
 */
package com.taltelin.mobilecore.workspace.trade.autoportfolio;

import portfolio.AutoPortfolioData;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.ValueFormatter;
import app.listeners.StringRes;
import app.model.OrderField;
import app.ui.tasks.DataSource;
import ui.cells.ColumnSpec;
import ui.cells.DataTableView;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

public class AutoPortfolioDetailsDataView extends DataTableView {
	/**
	 * Holds the distinct non-None fields of columnSpecs, in column order. It is both the set of
	 * cells refreshRows rebinds and the field list handed to addListener, so it must be rebuilt
	 * before subscribing.
	 */
	public final ArrayList<OrderField> displayedFields = new ArrayList<>();

	public AutoPortfolioDetailsDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		displayMode = 5;
	}

	public AutoPortfolioData dataContext = null;
	/**
	 * Starts false and is false while refreshRows rebinds every cell, then true afterwards. So
	 * bindCell requests highlighting only for single-field updates that come in after a full
	 * refresh.
	 */
	public boolean refreshing = false;

	/**
	 * Order matters here: the old listener is removed first so it stops pushing values into the
	 * rebuilt grid. The field list is rebuilt only after columnSpecs is refilled, because it is
	 * derived from it, and the new object is subscribed only after that so it gets the current
	 * fields.
	 */
	public void setDataContext(AutoPortfolioData newContext) {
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

		// With a null newContext the view stays unsubscribed, and refreshRows below binds every
		// cell against an empty placeholder object.
		if (newContext != null) {
			dataContext = newContext;
			dataContext.addListener(this, displayedFields);
		}
		refreshRows();
	}

	/**
	 * Builds 19 specs over column indexes 0 to 17. Index 3 is used twice: once for the labelled
	 * market price and once for the unlabelled price-change-flag spec.
	 */
	private ArrayList<ColumnSpec> getPairs() {
		ArrayList<ColumnSpec> pairs = new ArrayList<>();

		pairs.add(new ColumnSpec(StringRes.LBL_SELLABLE_QTY, OrderField.AvailQty, 0, false));
		pairs.add(new ColumnSpec(StringRes.LBL_RECEIVING_QTY, OrderField.ReceivingQty, 1, false));
		pairs.add(new ColumnSpec(StringRes.LBL_ONHOLD_QTY, OrderField.OnHoldQty, 2, false));

		pairs.add(new ColumnSpec(StringRes.LBL_MARKET_PRICE, OrderField.MarketPrice, 3, false));
		pairs.add(new ColumnSpec(OrderField.PriceChgFlag, 3, false));

		pairs.add(new ColumnSpec(StringRes.LBL_MARKET_VALUE, OrderField.MarketValue, 4, false));
		pairs.add(new ColumnSpec(StringRes.LBL_UNREALIZED_PL, OrderField.UnrealizedPL, 5, false));
		pairs.add(new ColumnSpec(StringRes.LBL_UNREALIZED_PL_PCT, OrderField.UnrealizedPLPct, 6, false));
		pairs.add(new ColumnSpec(StringRes.LBL_WEIGHT, OrderField.Weight, 7, false));
		pairs.add(new ColumnSpec(StringRes.LBL_AVG_BOUGHT_PRICE, OrderField.AvgBoughtPrice, 8, false));

		pairs.add(new ColumnSpec(StringRes.LBL_TOTAL_BOUGHT_QTY, OrderField.TotalBoughtQty, 9, false));
		pairs.add(new ColumnSpec(StringRes.LBL_TOTAL_BOUGHT_CONSIDERATION, OrderField.TotalBoughtConsideration, 10, false));
		pairs.add(new ColumnSpec(StringRes.LBL_BOUGHT_FEE, OrderField.BoughtFee, 11, false));

		pairs.add(new ColumnSpec(StringRes.LBL_TOTAL_SOLD_QTY, OrderField.TotalSoldQty, 12, false));
		pairs.add(new ColumnSpec(StringRes.LBL_TOTAL_SOLD_CONSIDERATION, OrderField.TotalSoldConsideration, 13, false));
		pairs.add(new ColumnSpec(StringRes.LBL_AVG_SOLD_PRICE, OrderField.AvgSoldPrice, 14, false));

		pairs.add(new ColumnSpec(StringRes.LBL_SOLD_FEE, OrderField.SoldFee, 15, false));

		pairs.add(new ColumnSpec(StringRes.LBL_CASH_DIVIDEND, OrderField.CashDividend, 16, false));
		pairs.add(new ColumnSpec(StringRes.LBL_REALIZED_PL, OrderField.RealizedPL, 17, false));

		return pairs;
	}

	@Override
	public final void refreshRows() {
		// Reads dataContext once so the whole pass works against one object even if setDataContext
		// swaps it meanwhile.
		AutoPortfolioData ctxRef = dataContext;
		if (ctxRef == null) {
			// Without a data object, each cell is still rebound from a freshly constructed empty
			// one instead of keeping values from the previous object.
			ctxRef = new AutoPortfolioData(null, null);
		}
		refreshing = false;
		for (OrderField fid : displayedFields) {
			bindCell(fid, ctxRef);
		}
		refreshing = true;
	}

	@Override
	public final void onDataChanged(DataSource obj, OrderField fid) {
		// Updates from any other DataSource type are ignored.
		if (obj instanceof AutoPortfolioData) {
			bindCell(fid, (AutoPortfolioData) obj);
		}
	}

	/**
	 * Skips None and duplicate fields, so two specs naming the same field yield one entry. The 19
	 * specs here name 19 different fields and give 19 entries.
	 */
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
	 * Does nothing for a null data object or for OrderField.None. An ordinal that matches no case
	 * still reaches the cell setter, with an empty string and StyleDef.
	 */
	public final void bindCell(OrderField fid, AutoPortfolioData dataRef) {
		if ((dataRef != null)
				&& (fid != OrderField.None)) {

			String cellStr = "";
			TextStyle style = TextStyle.StyleDef;
			final int valueType = fid.ordinal();
			Number number = null;

			// cases are OrderField ordinals
			switch (valueType) {
				case 526:
					cellStr = ValueFormatter.formatDefaultValue(FormatType.FormatSellableQty, dataRef.sellableQty);
					style = TextStyle.StyleVal;
					break;

				case 528:
					cellStr = ValueFormatter.formatDefaultValue(FormatType.ReceivingQty, dataRef.receivingQty);
					style = TextStyle.StyleVal;
					break;

				case 529:
					cellStr = ValueFormatter.formatDefaultValue(FormatType.OnHoldQty, dataRef.onHoldQty);
					style = TextStyle.StyleVal;
					break;

				case 530:
				// Both ordinals render the market price text. They also pass priceChangeFlag as
				// the number paired with StyleUpDown, so either field's cell gets the same
				// content.
				case 531:
					cellStr = ValueFormatter.formatDefaultValue(FormatType.MarketPrice, dataRef.marketPrice);
					number = dataRef.priceChangeFlag;
					style = TextStyle.StyleUpDown;
					break;

				case 532:
					// The StyleDownOnly cases pass the formatted value's own number along with the
					// text.
					cellStr = ValueFormatter.formatDefaultValue(FormatType.UnrealizedPL, dataRef.unrealizedPL);
					number = dataRef.unrealizedPL;
					style = TextStyle.StyleDownOnly;
					break;

				case 533:
					cellStr = ValueFormatter.formatDefaultValue(FormatType.UnrealizedPLPct, dataRef.unrealizedPLPct);
					style = TextStyle.StyleVal;
					break;

				case 534:
					cellStr = ValueFormatter.formatDefaultValue(FormatType.Weight, dataRef.weight);
					style = TextStyle.StyleVal;
					break;

				case 535:
					cellStr = ValueFormatter.formatDefaultValue(FormatType.TotalBoughtQty, dataRef.totalBoughtQty);
					style = TextStyle.StyleVal;
					break;

				case 536:
					cellStr = ValueFormatter.formatDefaultValue(FormatType.TotalBoughtConsideration, dataRef.totalBoughtConsideration);
					number = dataRef.totalBoughtConsideration;
					style = TextStyle.StyleDownOnly;
					break;

				case 537:
					cellStr = ValueFormatter.formatDefaultValue(FormatType.AvgBoughtPrice, dataRef.avgBoughtPrice);
					style = TextStyle.StyleVal;
					break;

				case 538:
					cellStr = ValueFormatter.formatDefaultValue(FormatType.BoughtFee, dataRef.boughtFee);
					number = dataRef.boughtFee;
					style = TextStyle.StyleDownOnly;
					break;

				case 539:
					cellStr = ValueFormatter.formatDefaultValue(FormatType.TotalSoldQty, dataRef.totalSoldQty);
					style = TextStyle.StyleVal;
					break;

				case 540:
					cellStr = ValueFormatter.formatDefaultValue(FormatType.TotalSoldConsideration, dataRef.totalSoldConsideration);
					number = dataRef.totalSoldConsideration;
					style = TextStyle.StyleDownOnly;
					break;

				case 541:
					cellStr = ValueFormatter.formatDefaultValue(FormatType.AvgSoldPrice, dataRef.avgSoldPrice);
					style = TextStyle.StyleVal;
					break;

				case 542:
					cellStr = ValueFormatter.formatDefaultValue(FormatType.SoldFee, dataRef.soldFee);
					number = dataRef.soldFee;
					style = TextStyle.StyleDownOnly;
					break;

				case 543:
					cellStr = ValueFormatter.formatDefaultValue(FormatType.CashDividend, dataRef.cashDividend);
					number = dataRef.cashDividend;
					style = TextStyle.StyleDownOnly;
					break;

				case 544:
					cellStr = ValueFormatter.formatDefaultValue(FormatType.RealizedPL, dataRef.realizedPL);
					number = dataRef.realizedPL;
					style = TextStyle.StyleDownOnly;
					break;

				case 860:
					// This case formats marketValue with the Turnover format type.
					cellStr = ValueFormatter.formatDefaultValue(FormatType.Turnover, dataRef.marketValue);
					number = dataRef.marketValue;
					style = TextStyle.StyleDownOnly;
					break;

				default:
					break;
			}
			// A field with no column spec is formatted and then dropped, because only fields that
			// have a cell are written.
			final ColumnSpec colSpec = getColumnSpec(fid);
			if (colSpec != null) {
				// Highlighting needs both the spec's highlight setting and a call made outside a
				// full refresh.
				final boolean sort = colSpec.highlight && refreshing;
				if (colSpec.custom) {
					setCustomCellValue(fid, cellStr, style, number, sort);
				} else {
					setCellValue(fid, cellStr, style, number, sort);
				}
			}
		}
	}
}
