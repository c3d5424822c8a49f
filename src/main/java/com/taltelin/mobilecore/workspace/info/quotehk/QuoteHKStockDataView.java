/*
 * A table view that shows one quote's figures and, optionally, a second underlying quote, with the
 * columns chosen by a numeric view mode. bindDataContext detaches both quotes, asks getPairs for
 * the column specs of the current mode, rebuilds the table, and splits the specs' fields into
 * underlying ones (Nominal, PctChg) and main ones. It then subscribes to the new quote and
 * repaints every cell. Each onDataChanged callback after that goes by source: changes from the
 * underlying go through updateChangeField and changes from any other quote go through updateField,
 * and each formats one value and writes it to that field's column if one exists. refreshAll and
 * refreshUdrly repaint whole groups, using a freshly built Quote when none is bound so that cells
 * are still written.
 */
package com.taltelin.mobilecore.workspace.info.quotehk;

import app.format.UiUtils;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.ValueFormatter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.c2_2;

import app.labels.ButtonLabelData;

import java.util.ArrayList;

import app.listeners.StringRes;

import app.ui.tasks.DataSource;

import ui.cells.DataTableView;
import ui.cells.DataViewListener;
import ui.cells.ColumnSpec;

import app.quote.Quote;

import app.model.OrderField;

public class QuoteHKStockDataView  extends DataTableView
		implements DataViewListener {

	//------------------------------------------------------------------------------------------
	public final ArrayList<OrderField> mainFields = new ArrayList<OrderField>();
	/**
	 * Fields read from the underlying quote. classifyFields appends each Nominal or PctChg spec
	 * here, setDataContextUdrly subscribes with this list, and refreshUdrly walks it.
	 */
	public final ArrayList<OrderField> udrlyFields = new ArrayList<OrderField>();

	/**
	 * The main quote, or null when none is bound. onDataChanged treats every Quote source that is
	 * not the same object as udrlyContext as a main-quote change.
	 */
	public Quote dataContext = null;
	/**
	 * The underlying quote, or null. While it is null, updateChangeField writes empty PctChg text
	 * and updateField writes empty TheorePctChg text.
	 */
	public Quote udrlyContext = null;
	/**
	 * Selects the column layout in getPairs and, at 11, the IV premium and discount labels in
	 * updateField. Change it through bindDataContext so that the columns are rebuilt to match.
	 */
	public int viewMode = 1;

	//------------------------------------------------------------------------------------------
	public QuoteHKStockDataView(Context context, AttributeSet attrs) {

		super(context, attrs);

		// Sets the inherited dataView to this instance and the inherited header-row count to five
		// before any column is built.
		dataView = this;
		m_headerRowsNum = 5;
	}

	/**
	 * Binds a quote to this view and rebuilds the columns for the given view mode.
	 */
	public final void bindDataContext(Quote dataCntx, int mode) {


		// Detaching the underlying first also runs refreshUdrly. That repaints the underlying
		// columns from a placeholder, and its TheorePctChg repaint still sees the old dataContext,
		// because the main quote is cleared only below.
		setDataContextUdrly(null);
		// The old main quote is unsubscribed and forgotten before the rebuild, even when dataCntx
		// is the same object. In that case the addListener call further down subscribes it again
		// with the new mainFields.
		if (dataContext != null) {
			dataContext.removeListener(this);
			dataContext = null;
		}

		// viewMode must be set before getPairs runs, since getPairs reads it to choose the layout.
		if (viewMode != mode)
			viewMode = mode;

		ArrayList<ColumnSpec> specs = getPairs();
		// The specs are replaced while holding the columnSpecs lock, which classifyFields also
		// takes while reading them.
		synchronized (columnSpecs) {
			columnSpecs.clear();
			// getPairs always returns a list. A key that matches no layout case gives an empty
			// list and so a table with no columns.
			if (specs != null && specs.size() > 0)
				columnSpecs.addAll(specs);
		}

		// The order matters: the columns are rebuilt from the new specs, the fields are classified
		// from those same specs, the rows are reset, and only then is the new quote subscribed
		// with the fresh mainFields.
		super.rebuildColumns();
		classifyFields();
		resetRows();

		// A null dataCntx leaves the view unbound. refreshAll then fills the main columns from a
		// placeholder quote.
		if (dataCntx != null) {
			dataContext = dataCntx;
			dataContext.addListener(this, mainFields);
		}

		refreshAll();
	}

	/**
	 * Binds a new quote, keeping the current view mode.
	 */
	public void setDataContext(Quote dataCntx) {

		// Even with an unchanged mode, this detaches the underlying and rebuilds every column.
		bindDataContext(dataCntx, viewMode);
	}

	//----------------------------------------------------------------------------------------
	public void setDataContextUdrly(Quote dataCntx) {

		// A previous underlying is unsubscribed before any new one is stored, so this field holds
		// at most one subscribed underlying.
		if (udrlyContext != null) {
			udrlyContext.removeListener(this);
			udrlyContext = null;
		}

		// Passing null only detaches. refreshUdrly then repaints the underlying columns from a
		// placeholder quote, so the PctChg text is left empty.
		if (dataCntx != null) {
			udrlyContext = dataCntx;
			udrlyContext.addListener(this, udrlyFields);
		}

		refreshUdrly();
	}

	//------------------------------------------------------------------------------------------
	public final void classifyFields() {

		// Reads the specs under the same lock that bindDataContext holds while replacing them.
		synchronized (columnSpecs) {

			mainFields.clear();

			// Example: with the layout from case 5, Nominal and PctChg go to udrlyFields, while
			// TheorePctChg, Premium, Omv, CvRatio, High1M and Low1M go to mainFields. Each spec in
			// a shared column adds its own field.
			for (ColumnSpec cs : columnSpecs) {
				ArrayList<OrderField> dst;
				OrderField fld = cs.field;
				// The field decides which quote feeds the column. None specs feed neither list.
				if (fld == OrderField.Nominal || fld == OrderField.PctChg)
					dst = udrlyFields;
				else if (fld == OrderField.None)
					continue;
				else
					dst = mainFields;
				dst.add(fld);
			}
		}
	}

	//------------------------------------------------------------------------------------------
	public final void updateChangeField(OrderField field, Quote dataCntx){

		// A null quote or OrderField.None writes nothing. Any other field besides Nominal and
		// PctChg matches no case and keeps empty text with no style, so its column, if present,
		// gets empty text.
		if (dataCntx == null || field == OrderField.None)
			return;

		Double n = null;
		ColumnSpec col = findColumn(field);
		TextStyle vStyle = TextStyle.None;

		String vStr = "";

		switch (field) {
			// Nominal is formatted whether or not an underlying is bound.
			case Nominal:// underlying's nominal price
				vStr = ValueFormatter.formatDefaultValue(FormatType.Nominal, dataCntx.nominal);
				break;
			// PctChg text appears only while an underlying is bound, but the raw pctChange and the
			// up/down style are passed either way. For example, pctChange 1.25 with an underlying
			// gives its formatted text and n = 1.25; without one the text is empty and n is still
			// the quote's pctChange.
			case PctChg:
				if (udrlyContext != null){
					vStr = ValueFormatter.formatDefaultValue(FormatType.PctChg, dataCntx.pctChange);
				}
				n = dataCntx.pctChange;
				vStyle = TextStyle.StyleUpDown;
				break;
		}

		// Only PctChg sets a style, so only it takes the styled update calls. Nominal and all
		// other fields are written plainly with StyleVal and no numeric value.
		boolean valFormat = (vStyle != TextStyle.None) ? true:false;
		if (col!=null) {
			boolean lastColumn = col.lastColumn;
			// secondRow selects the second-row variant of each update call, and lastColumn is
			// passed through unchanged. A field with no column in the current layout is skipped
			// entirely.
			if (col.secondRow) {
				if (valFormat)
					updateStyledSecondRowCell(field, vStr, vStyle, n, lastColumn);
				else
					updateCell(field, true,vStr, TextStyle.StyleVal, null, lastColumn);
			} else {
				if (valFormat)
					updateStyledCell(field, vStr, vStyle, n, lastColumn);
				else
					updateCell(field, false, vStr, TextStyle.StyleVal,null, lastColumn);
			}
		}
	}

	//------------------------------------------------------------------------------------------
	public final void updateField(OrderField field, Quote dataCntx){

		// A null quote or None writes nothing. Each case below fills vStr, and a field that
		// matches no case keeps empty text, so its column, if present, gets empty text.
		if (dataCntx == null || field == OrderField.None)
			return;

		Number n = 0.0;
		ColumnSpec col = findColumn(field);
		String vStr = "";
		String field_label = "";

		switch (field) {
			case Delta: {

				n = dataCntx.delta;
				vStr = ValueFormatter.formatDefaultValue(FormatType.FormatDelta, n);
				break;
			}
			case CallPrice: {
				n = dataCntx.callPrice;
				vStr = ValueFormatter.formatDefaultValue(FormatType.CallPrice, n);
				break;
			}
			case CvRatio: {

				n = dataCntx.cvRatio;
				vStr = ValueFormatter.formatDefaultValue(FormatType.FormatCVRatio, n);
				break;
			}
			case IV: {

				n = dataCntx.impliedVolatility;
				vStr = ValueFormatter.formatDefaultValue(FormatType.FormatIV, n);
				break;
			}
			case TheorePctChg: {
				// shown only while an underlying is bound
				if (udrlyContext != null) {
					n = dataCntx.theoreticalPctChg;
					vStr = ValueFormatter.formatDefaultValue(FormatType.FormatTheorePChg, n);
				}
				break;
			}
			case Premium:{

				n = 0.0;
				// Mode 11 swaps in the IV labels. A negative premium is shown as a positive
				// discount: premium -3.5 gives the discount label and 3.5, while 2.0 gives the
				// premium label and 2.0. The label is set through setFieldLabel on every update,
				// whether or not the column is found.
				if (viewMode == 11){

					if (dataCntx.premium < 0.0) {
						field_label=  UiUtils.getString(StringRes.LBL_IV_DISC);
						n = dataCntx.premium  * -1.0;
					}
					else {
						field_label = UiUtils.getString(StringRes.LBL_IV_PREM);
						n = dataCntx.premium;
					}
				}
				else{

					if (dataCntx.premium < 0.0) {
						field_label=  UiUtils.getString(StringRes.LBL_DISCOUNT);
						n = dataCntx.premium  * -1.0;
					}
					else {
						field_label = UiUtils.getString(StringRes.LBL_PREMIUM);
						n = dataCntx.premium;
					}
				}

				vStr = ValueFormatter.formatDefaultValue(FormatType.FormatPremium, n);
				setFieldLabel(field, field_label);

				break;
			}
			case Omv: {

				n = dataCntx.omv;
				vStr = ValueFormatter.formatDefaultValue(FormatType.OMV, n);

				break;
			}
			case PctOmv:{

				n = dataCntx.pctOmv;
				vStr = ValueFormatter.formatDefaultValue(FormatType.PctOmv, n);

				break;
			}
			case EffGear: {

				n = dataCntx.effectiveGearing;
				vStr = ValueFormatter.formatDefaultValue(FormatType.FormatEffGear, n);

				break;
			}
			case ExPrice: {

				n = dataCntx.exercisePrice;
				vStr = ValueFormatter.formatDefaultValue(FormatType.ExPrice, n);

				break;
			}
			// Dates go through formatDate instead of the numeric formatter.
			case LastTradeDate: {

				vStr = ValueFormatter.formatDate(FormatType.LastTradeDate, dataCntx.lastTradeDate);

				break;
			}
			// This group of fields is dispatched again by the inner switch on the same field. The
			// break after the inner switch ends the whole group, which then falls to the common
			// write at the end.
			case Value:
			case Volume:
			case PrevClose:
			case Open:
			case Low:
				case Low1M:
				case High:
				case High1M:
				case YearLow:
					case EMA10:

					case EMA50:

					case PBook:
					case PE:
					case EPS:
					case MktCap:

					case LotSize:
					case IssuedSh:
					case YearHigh:
					case Yield:

					case Rsi14:
					case IEP:
					case IEV:

					case AskSpread:
				case BidSpread:{

					switch (field) {
						case Volume:{
							n = dataCntx.volume;
							vStr = ValueFormatter.formatDefaultValue(FormatType.Volume, n);
							break;
						}
						case Value:{

							n = dataCntx.turnover;
							vStr = ValueFormatter.formatDefaultValue(FormatType.Turnover, n);
							break;
						}
						case Open:{

							n = dataCntx.open;
							vStr = ValueFormatter.formatDefaultValue(FormatType.Open, n);
							break;
						}
						case High:{

							n = dataCntx.high;
							vStr = ValueFormatter.formatDefaultValue(FormatType.High, n);
							break;
						}
						case Low:{

							n = dataCntx.low;
							vStr = ValueFormatter.formatDefaultValue(FormatType.Low, n);
							break;
						}
						// Open, High and Low are repainted before PrevClose writes its own value.
						// The recursion goes one level deep only, since those three cases make no
						// further calls.
						case PrevClose:{

							// open, high and low are shown relative to the previous close
							updateField(OrderField.Open, dataCntx);
							updateField(OrderField.High, dataCntx);
							updateField(OrderField.Low, dataCntx);
							n = dataCntx.prevClose;
							vStr = ValueFormatter.formatDefaultValue(FormatType.PrevClose, n);
							break;
						}

						case High1M: {

							n = dataCntx.monthHigh;
							vStr = ValueFormatter.formatDefaultValue(FormatType.FormatMonthHigh, n);
							break;
						}
						case Low1M:{

							n = dataCntx.monthLow;
							vStr = ValueFormatter.formatDefaultValue(FormatType.FormatMonthLow, n);
							break;
						}
						case YearHigh:{

							n = dataCntx.yearHigh;
							vStr = ValueFormatter.formatDefaultValue(FormatType.FormatIndexYearHigh, n);
							break;
						}
						case YearLow:{

							n = dataCntx.yearLow;
							vStr = ValueFormatter.formatDefaultValue(FormatType.FormatYearLow, n);
							break;
						}
						case AskSpread:{

							n = dataCntx.askSpread;
							vStr = ValueFormatter.formatDefaultValue(FormatType.FormatSpread, n);
							break;
						}
						case BidSpread:{

							n = dataCntx.bidSpread;
							vStr = ValueFormatter.formatDefaultValue(FormatType.FormatSpread, n);
							break;
						}
						case IEP:{

							n = dataCntx.iep;
							vStr = ValueFormatter.formatDefaultValue(FormatType.IEP, n);
							break;
						}
						case IEV:{

							n = dataCntx.iev;
							vStr = ValueFormatter.formatDefaultValue(FormatType.IEV, n);
							break;
						}
						case EMA10:{

							n = dataCntx.ma10;
							vStr = ValueFormatter.formatDefaultValue(FormatType.FormatMA10, n);
							break;
						}
						case EMA50:{

							n = dataCntx.ma50;
							vStr = ValueFormatter.formatDefaultValue(FormatType.FormatMA50, n);
							break;
						}
						case Rsi14:{

							n = dataCntx.rsi14;
							vStr = ValueFormatter.formatDefaultValue(FormatType.FormatRSI14, n);
							break;
						}
						case Yield:{

							n = dataCntx.dividendYield;
							vStr = ValueFormatter.formatDefaultValue(FormatType.FormatYield, n);
							break;
						}
						case EPS:{

							n = dataCntx.eps;
							vStr = ValueFormatter.formatDefaultValue(FormatType.FormatEPS, n);
							break;
						}
						case PE:{

							n = dataCntx.pe;
							vStr = ValueFormatter.formatDefaultValue(FormatType.FormatPE, n);
							break;
						}
						case PBook:{

							n = dataCntx.priceToBook;
							vStr = ValueFormatter.formatDefaultValue(FormatType.FormatPBook, n);
							break;
						}
						case IssuedSh:{

							n = dataCntx.issuedShares;
							vStr = ValueFormatter.formatDefaultValue(FormatType.IssuedSh, n);
							break;
						}
						case MktCap:{

							n = dataCntx.marketCap;
							vStr = ValueFormatter.formatDefaultValue(FormatType.FormatMktCap, n);
							break;
						}
						case LotSize:{

							n = dataCntx.lotSize;
							vStr = ValueFormatter.formatDefaultValue(FormatType.FormatLotsize, n);
							break;
						}
					}

					break;
				}
					// Turnover has no value of its own. It repaints Value and IndexValue, then
					// reaches the common write with empty text.
					case Turnover:{
					updateField(OrderField.Value, dataCntx);
					updateField(OrderField.IndexValue, dataCntx);
					break;
				}
					case RefPriceUSA:
				case RefPriceHK: {

					// refPriceType 1, 2 and 3 each pick a specific reference-price label, and any
					// other value falls back to the plain one. RefPriceUSA and RefPriceHK both
					// show the same refPrice and relabel their own column.
					switch	(dataCntx.refPriceType){
						case 1: field_label = UiUtils.getString(StringRes.LBL_REF_PRICE_EST); break;
						case 2: field_label = UiUtils.getString(StringRes.LBL_REF_PRICE_VCM); break;
						case 3: field_label = UiUtils.getString(StringRes.LBL_REF_PRICE_CAS); break;
						default: field_label = UiUtils.getString(StringRes.LBL_REF_PRICE); break;
					}

					n = dataCntx.refPrice;
					vStr = ValueFormatter.formatDefaultValue(FormatType.RefPrice, n);
					setFieldLabel(field, field_label);

					break;
				}
					// VCMState and ImBalState show identical text, built from the quote's hint
					// type and hint flag.
					case VCMState:
					case ImBalState:{

					vStr = ValueFormatter.formatQuoteHint(dataCntx.quoteHintType, dataCntx.quoteHintFlag);
					break;
				}
					case UpperPrice:{

					n = dataCntx.upperPrice;
					vStr = ValueFormatter.formatDefaultValue(FormatType.UpperPrice, n);
					break;
				}
					case LowerPrice:{

					n = dataCntx.lowerPrice;
					vStr = ValueFormatter.formatDefaultValue(FormatType.LowerPrice, n);
					break;
				}
					// The quantity is rounded to 2 decimals. If hasText rejects the result, the
					// cell gets empty text instead.
					case ImBalQty: {

					vStr = UiUtils.roundDecimal(dataCntx.imbalanceQty, 2);
					if (!UiUtils.hasText(vStr))
						vStr = "";
					break;
				}
		}

		// Every field handled here is written plainly with StyleVal and no numeric value, unlike
		// PctChg in updateChangeField.
		if (col!=null) {
			boolean lastColumn = col.lastColumn;
			if (col.secondRow) {
				updateCell(field, true, vStr, TextStyle.StyleVal,null, lastColumn);
			} else {
				updateCell(field, false, vStr, TextStyle.StyleVal,null, lastColumn);
			}
		}
	}

	//-----------------------------------------------------------------------------------------
	@Override
	public final void onFieldChanged(OrderField field) {
	}

    //----------------------------------------------------------------------------------------
	@Override
	public final void onDataChanged(DataSource source, OrderField field) {

		// Non-Quote sources are ignored. Routing compares references, so a quote bound as both
		// main and underlying is handled as the underlying and its changes never reach
		// updateField.
		if (source instanceof Quote) {
			if ((Quote)source == udrlyContext)
				updateChangeField(field, (Quote)source);
			else
				updateField(field, (Quote) source);
		}
	}

	//-----------------------------------------------------------------------------------------
	@Override
	public final void onDataReset(){
	}

	//----------------------------------------------------------------------------------------
	@Override
	public final void onStateRestored(ButtonLabelData baseView) {

		super.onStateRestored(baseView);
		// After the inherited restore, these four fields are repainted; RefPriceHK and Premium
		// also reapply their changing labels through setFieldLabel. When no quote is bound, a
		// placeholder stands in, because updateField skips a null quote.
		Quote dCntx = (dataContext != null)? dataContext:(new Quote(null));
		updateField(OrderField.RefPriceHK, dCntx);
		updateField(OrderField.ImBalQty, dCntx);
		updateField(OrderField.ImBalState, dCntx);
		updateField(OrderField.Premium, dCntx);

	}

	//------------------------------------------------------------------------------------------
	private ArrayList<ColumnSpec> getPairs() {

		// Each call builds a new list. A key that no case matches returns it empty.
		ArrayList<ColumnSpec> specs = new ArrayList<ColumnSpec>();

		// colIdx is the column position. A spec built with colIdx++ takes a column of its own. A
		// labelled spec built with plain colIdx shares that index with the unlabelled spec after
		// it, which then moves the index on. Case 3 gives YearHigh 0 through Rsi14 6, IEV and IEP
		// both 7, and RefPriceHK and VCMState both 8: eleven specs in nine columns.
		int colIdx = 0;
		// The switch key is c2_2.b(viewMode), not viewMode itself, while the flags in the branch
		// for keys 9 to 11 test viewMode directly.
		switch (c2_2.b(viewMode))
		{
			case 1: {

				specs.add(new ColumnSpec(StringRes.LBL_OPEN, OrderField.Open, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_HIGH, OrderField.High, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_VOLUME, OrderField.Volume, colIdx++, true));

				break;
			}
			case 2: {

				specs.add(new ColumnSpec(StringRes.LBL_PREV_CLOSE, OrderField.PrevClose, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_LOW, OrderField.Low, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_TOVER, OrderField.Value, colIdx++, true));

				break;
			}
			case 3: {

				specs.add(new ColumnSpec(StringRes.LBL_YEAR_HIGH, OrderField.YearHigh, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_YEAR_LOW, OrderField.YearLow, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_MONTH_HIGH, OrderField.High1M, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_MONTH_LOW, OrderField.Low1M, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_MA10, OrderField.EMA10, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_MA50, OrderField.EMA50, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_RSI14, OrderField.Rsi14, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_IEP_IEV, OrderField.IEV, colIdx, 2, false));
				specs.add(new ColumnSpec(OrderField.IEP, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_REF_PRICE, OrderField.RefPriceHK, colIdx, false));
				specs.add(new ColumnSpec(OrderField.VCMState, colIdx++, false));

				break;
			}
			// Twelve specs in nine columns: the spread, imbalance and price-limit pairs each share
			// one index, ending with LowerPrice and UpperPrice at 8.
			case 4:{

				specs.add(new ColumnSpec(StringRes.LBL_PBOOK, OrderField.PBook, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_PE, OrderField.PE, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_EPS, OrderField.EPS, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_YIELD,OrderField.Yield, colIdx++,
						5));
				specs.add(new ColumnSpec(StringRes.LBL_MARKET_CAP, OrderField.MktCap, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_SPREAD, OrderField.AskSpread, colIdx, 2,false));
				specs.add(new ColumnSpec(OrderField.BidSpread, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_LOT_SIZE, OrderField.LotSize, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_IMBAL_QTY, OrderField.ImBalQty, colIdx, 5));
				specs.add(new ColumnSpec(OrderField.ImBalState, colIdx++,false));
				specs.add(new ColumnSpec(StringRes.LBL_UPPER_LOWER_PRICE, OrderField.LowerPrice, colIdx, 2));
				specs.add(new ColumnSpec(OrderField.UpperPrice, colIdx++,false));

				break;
			}
			case 5:{

				specs.add(new ColumnSpec(StringRes.LBL_UDRLY_PRICE, OrderField.Nominal, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_UDRLY_CHG_PCT, OrderField.PctChg, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_THEORE_CHG, OrderField.TheorePctChg, colIdx++, 5));

				// the premium label is set when the value arrives
				specs.add(new ColumnSpec("", OrderField.Premium, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_OMV, OrderField.Omv, colIdx++, false));

				specs.add(new ColumnSpec(StringRes.LBL_CV_RATIO, OrderField.CvRatio, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_MONTH_HIGH, OrderField.High1M, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_MONTH_LOW, OrderField.Low1M, colIdx++, false));

				break;
			}
			case 6:{

				specs.add(new ColumnSpec(StringRes.LBL_EX_PRICE, OrderField.ExPrice, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_IV, OrderField.IV, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_EFF_GEAR, OrderField.EffGear, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_DELTA, OrderField.Delta, colIdx++, 5,false));
				specs.add(new ColumnSpec(StringRes.LBL_LAST_TRADE_DATE, OrderField.LastTradeDate, colIdx++, 5));
				specs.add(new ColumnSpec(StringRes.LBL_SPREAD, OrderField.AskSpread, colIdx, 2,false));
				specs.add(new ColumnSpec(OrderField.BidSpread, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_LOT_SIZE, OrderField.LotSize, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_UDRLYING, OrderField.UdrlySymbolRaw, colIdx++, false));
				break;
			}
			case 7:{

				specs.add(new ColumnSpec(StringRes.LBL_UDRLY_PRICE, OrderField.Nominal, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_UDRLY_CHG_PCT, OrderField.PctChg, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_THEORE_CHG, OrderField.TheorePctChg, colIdx++, 5));
				specs.add(new ColumnSpec(StringRes.LBL_PREMIUM, OrderField.Premium, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_CV_RATIO, OrderField.CvRatio, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_MONTH_HIGH, OrderField.High1M, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_MONTH_LOW, OrderField.Low1M, colIdx++, false));
				break;
			}
			case 8:{

				specs.add(new ColumnSpec(StringRes.LBL_EX_PRICE, OrderField.ExPrice, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_CALL_PRICE, OrderField.CallPrice, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_EFF_GEAR, OrderField.EffGear, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_LAST_TRADE_DATE, OrderField.LastTradeDate, colIdx++, 5));
				specs.add(new ColumnSpec(StringRes.LBL_SPREAD, OrderField.AskSpread, colIdx, 2,false));
				specs.add(new ColumnSpec(OrderField.BidSpread, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_LOT_SIZE, OrderField.LotSize, colIdx++, false));
				specs.add(new ColumnSpec(StringRes.LBL_UDRLYING, OrderField.UdrlySymbolRaw, colIdx++, false));
				break;
			}
			// Keys 9 to 11 share this layout. The Open/PrevClose, High/Low and Volume/Value pairs
			// come first, then either a stock block or a derivative block, and then the spread and
			// lot-size columns common to both.
			case 9:
			case 10:
			case 11:{

				// The three flags compare viewMode with 10, 11 and 12. For any other value, such
				// as 9, all three are false, so the derivative block without the delta columns is
				// used and no underlying-symbol column is added.
				boolean stockView = (viewMode == 10);
				boolean ivPremiumView = (viewMode == 11);
				boolean deltaView =  (viewMode == 12);

				specs.add(new ColumnSpec(StringRes.LBL_OPEN_PREV,OrderField.PrevClose,
						colIdx,2));

				specs.add(new ColumnSpec(OrderField.Open, colIdx++,false));
				specs.add(new ColumnSpec(StringRes.LBL_HIGH_LOW,
						OrderField.Low,
						colIdx, 2,false));

				specs.add(new ColumnSpec(OrderField.High,colIdx++,false));
				specs.add(new ColumnSpec(StringRes.LBL_VOL_TOVER, OrderField.Value,
						colIdx, 2, true));
				specs.add(new ColumnSpec(OrderField.Volume,colIdx++,true));

				if (stockView)
				{
					specs.add(new ColumnSpec(StringRes.LBL_PE_EPS,OrderField.EPS, colIdx, 2,false));
					specs.add(new ColumnSpec(OrderField.PE, colIdx++,false));

					specs.add(new ColumnSpec(StringRes.LBL_PBOOK_YIELD,OrderField.Yield, colIdx, 2,false));
					specs.add(new ColumnSpec(OrderField.PBook,colIdx++,false));

					specs.add(new ColumnSpec(StringRes.LBL_MKTCAP_RSI14, OrderField.Rsi14,
						colIdx, 2));
					specs.add(new ColumnSpec(OrderField.MktCap,colIdx++,false));

					specs.add(new ColumnSpec(StringRes.LBL_MONTH_HIGH_LOW, OrderField.Low1M,
						colIdx, 2));
					specs.add(new ColumnSpec(OrderField.High1M,colIdx++,false));

					specs.add(new ColumnSpec(StringRes.LBL_MA10_50, OrderField.EMA50,
						colIdx,2,false));
					specs.add(new ColumnSpec(OrderField.EMA10,colIdx++,false));
				}
				else{

					specs.add(new ColumnSpec(StringRes.LBL_UDRLY_ALL,OrderField.PctChg,
							colIdx, 2));
					specs.add(new ColumnSpec(OrderField.Nominal,colIdx++,false));

					specs.add(new ColumnSpec(StringRes.LBL_THEORE_CHG,OrderField.TheorePctChg,
							colIdx++, 5));

					if (deltaView) {
						specs.add(new ColumnSpec(StringRes.LBL_CALL_EX, OrderField.ExPrice,
								colIdx, 2));
						specs.add(new ColumnSpec(OrderField.CallPrice, colIdx++, false));

						specs.add(new ColumnSpec(StringRes.LBL_EFF_GEAR, OrderField.EffGear,colIdx++,
								false));
						specs.add(new ColumnSpec(StringRes.LBL_PREMIUM, OrderField.Premium,
								colIdx++, false));
					}
					else{
						specs.add(new ColumnSpec(StringRes.LBL_EX_PRICE, OrderField.ExPrice, colIdx++, false));
						specs.add(new ColumnSpec(StringRes.LBL_IV_PREM,
								OrderField.Premium, colIdx, 2,false));
						specs.add(new ColumnSpec(OrderField.IV, colIdx++,false));
						specs.add(new ColumnSpec(StringRes.LBL_EFF_GEAR,OrderField.EffGear,colIdx++,
								false));
					}

					specs.add(new ColumnSpec(StringRes.LBL_OMV, OrderField.PctOmv,
							colIdx,3,false));
					specs.add(new ColumnSpec(OrderField.Omv, colIdx++, false));

					specs.add(new ColumnSpec(StringRes.LBL_CV_RATIO,OrderField.CvRatio,colIdx++,
							false));

					specs.add(new ColumnSpec(StringRes.LBL_LAST_TRADE_DATE,
							OrderField.LastTradeDate,colIdx++, 5, false));
				}

				//common part:
				specs.add(new ColumnSpec(StringRes.LBL_SPREAD, OrderField.AskSpread, colIdx, 2,false));
				specs.add(new ColumnSpec(OrderField.BidSpread, colIdx++, false));

				specs.add(new ColumnSpec(StringRes.LBL_LOT_SIZE, OrderField.LotSize,colIdx++,
						false));

				// The underlying-symbol column is appended only when viewMode is 11 or 12.
				if (ivPremiumView || deltaView)
					specs.add(new ColumnSpec(StringRes.LBL_UDRLYING,OrderField.UdrlySymbolRaw,
							colIdx++, false));

				// The auction, imbalance, reference-price and price-limit pairs are added only in
				// the stock layout.
				if (stockView) {
					specs.add(new ColumnSpec(StringRes.LBL_IEP_IEV, OrderField.IEV, colIdx, 2, false));
					specs.add(new ColumnSpec(OrderField.IEP, colIdx++, false));

					specs.add(new ColumnSpec(StringRes.LBL_IMBAL_QTY, OrderField.ImBalQty, colIdx, 5, false));
					specs.add(new ColumnSpec(OrderField.ImBalState, colIdx++, false));

					specs.add(new ColumnSpec(StringRes.LBL_REF_PRICE, OrderField.RefPriceHK, colIdx, false));
					specs.add(new ColumnSpec(OrderField.VCMState, colIdx++, false));

					specs.add(new ColumnSpec(StringRes.LBL_UPPER_LOWER_PRICE, OrderField.LowerPrice, colIdx, 2, false));
					specs.add(new ColumnSpec(OrderField.UpperPrice, colIdx++, false));
				}

				break;
			}
		}

		return specs;
	}

	//-----------------------------------------------------------------------------------------
	@Override
	public final void refreshAll(){

		// The underlying columns and TheorePctChg are repainted first, then every main field.
		refreshUdrly();

		// A placeholder replaces a missing quote so that updateField, which skips a null quote,
		// still writes each main cell.
		Quote dCntx = (dataContext != null)? dataContext:(new Quote(""));
		// updatesEnabled is cleared for the batch and set again after the loop. The refreshUdrly
		// call above already set it back to true before this line clears it.
		updatesEnabled = false;

		for (OrderField fld : mainFields)
			updateField(fld, dCntx);

		updatesEnabled = true;
	}

	//-----------------------------------------------------------------------------------------
	public final void refreshUdrly(){

		// With no underlying bound, the underlying fields are repainted from a freshly built
		// placeholder.
		Quote dCntx = (udrlyContext != null)? udrlyContext:(new Quote(""));
		updatesEnabled = false;

		// The TheorePctChg repaint after this loop passes dataContext as it is. With no main quote
		// bound it returns without writing; otherwise its text follows whether udrlyContext is
		// set.
		for (OrderField fld : udrlyFields)
			updateChangeField(fld, dCntx);

		// the theoretical change depends on the underlying, so refresh it too
		updateField(OrderField.TheorePctChg, dataContext);

		updatesEnabled = true;
	}

	//------------------------------------------------------------------------------------------
}
