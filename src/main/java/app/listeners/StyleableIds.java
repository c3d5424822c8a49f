/*
 * Collects the styleable attribute arrays of the app's custom views, each followed by the index of
 * every attribute within that array, all copied from R. Each int[] is what a view passes to
 * obtainStyledAttributes. Each int after it is a position in the TypedArray that call returns for
 * that array, and means nothing against any other array.
 */
package app.listeners;

import com.taltelin.mobilecore.R;

/** Styleable arrays and their attribute indexes, as R gives them. */
public final class StyleableIds {
	public static final int[] CustViewPager = R.styleable.CustViewPager;
	public static final int CustViewPager_vpMode = R.styleable.CustViewPager_vpMode;
	/**
	 * Five attributes; each index below reads one of them from the TypedArray obtained with
	 * FundFlowChartView.
	 */
	public static final int[] FundFlowChartView = R.styleable.FundFlowChartView;
	public static final int FundFlowChartView_fundInColor = R.styleable.FundFlowChartView_fundInColor;
	public static final int FundFlowChartView_fundOutColor = R.styleable.FundFlowChartView_fundOutColor;
	public static final int FundFlowChartView_labelColor = R.styleable.FundFlowChartView_labelColor;
	public static final int FundFlowChartView_priceColor = R.styleable.FundFlowChartView_priceColor;
	public static final int FundFlowChartView_turnoverColor = R.styleable.FundFlowChartView_turnoverColor;
	public static final int[] NotationView = R.styleable.NotationView;
	public static final int NotationView_notationColor = R.styleable.NotationView_notationColor;
	public static final int NotationView_notationSizeInDP = R.styleable.NotationView_notationSizeInDP;
	public static final int NotationView_notationType = R.styleable.NotationView_notationType;
	public static final int[] NumPadView = R.styleable.NumPadView;
	/**
	 * displayType is declared separately on NumPadView, UCIndexPriceChgView and UCStockPadView,
	 * and each constant matches only its own array.
	 */
	public static final int NumPadView_displayType = R.styleable.NumPadView_displayType;
	public static final int[] TableBaseView = R.styleable.TableBaseView;
	public static final int TableBaseView_dividerHeight = R.styleable.TableBaseView_dividerHeight;
	/**
	 * rowCount is likewise a separate constant under UCBGColorAlter, UCBrokerQueueView,
	 * UCFlexiblePadView, UCOrderQueueView and UCTLogMiniView, so a view must read the one prefixed
	 * with the array it passed.
	 */
	public static final int[] UCBGColorAlter = R.styleable.UCBGColorAlter;
	public static final int UCBGColorAlter_rowCount = R.styleable.UCBGColorAlter_rowCount;
	public static final int[] UCBrokerQueueView = R.styleable.UCBrokerQueueView;
	/**
	 * boType, colCount and rowCount also appear on other arrays; these three belong to
	 * UCBrokerQueueView only.
	 */
	public static final int UCBrokerQueueView_boType = R.styleable.UCBrokerQueueView_boType;
	public static final int UCBrokerQueueView_colCount = R.styleable.UCBrokerQueueView_colCount;
	public static final int UCBrokerQueueView_rowCount = R.styleable.UCBrokerQueueView_rowCount;
	public static final int[] UCFlexiblePadView = R.styleable.UCFlexiblePadView;
	public static final int UCFlexiblePadView_colCount = R.styleable.UCFlexiblePadView_colCount;
	public static final int UCFlexiblePadView_rowCount = R.styleable.UCFlexiblePadView_rowCount;
	public static final int[] UCIndexPriceChgView = R.styleable.UCIndexPriceChgView;
	public static final int UCIndexPriceChgView_displayType = R.styleable.UCIndexPriceChgView_displayType;
	public static final int[] UCOrderQueueView = R.styleable.UCOrderQueueView;
	public static final int UCOrderQueueView_boType = R.styleable.UCOrderQueueView_boType;
	/**
	 * isReverse and mode are UCOrderQueueView's own, so read them from UCOrderQueueView's
	 * TypedArray.
	 */
	public static final int UCOrderQueueView_isReverse = R.styleable.UCOrderQueueView_isReverse;
	public static final int UCOrderQueueView_mode = R.styleable.UCOrderQueueView_mode;
	public static final int UCOrderQueueView_rowCount = R.styleable.UCOrderQueueView_rowCount;
	public static final int[] UCStockPadView = R.styleable.UCStockPadView;
	public static final int UCStockPadView_displayType = R.styleable.UCStockPadView_displayType;
	public static final int[] UCTLogMiniView = R.styleable.UCTLogMiniView;
	/**
	 * rowCount and totalCount both index UCTLogMiniView's array.
	 */
	public static final int UCTLogMiniView_rowCount = R.styleable.UCTLogMiniView_rowCount;
	public static final int UCTLogMiniView_totalCount = R.styleable.UCTLogMiniView_totalCount;
}
