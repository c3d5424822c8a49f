/*
 * Shows a quote panel whose summary, mini chart and order queue views are taken out of the
 * inflated layout and hosted in a CompositeCtrl. setData stores incoming Quote or ChartData in the
 * pending fields and posts a ViewUpdateTask on the root view with a reset flag. refreshChart binds
 * the pending quote and loads pending chart data into the chart. quoteData is only assigned in
 * bindQuote, which detaches the old quote, attaches the new one, rebuilds the chart periods and
 * pushes the quote into each child view. Pull-to-refresh, chart clicks and price clicks lead to
 * refreshData or openPage.
 */
package app.landalix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCQuoteBasicView;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;

import java.util.ArrayList;

import app.dock.BaseFragment;
import app.format.UiUtils;
import com.taltelin.mobilecore.R;
import app.listeners.ViewUpdateTask;
import app.ui.tasks.ViewHolder;
import observer.ObserverDataContext;
import swipe.SwipeDragToRefreshInterface;

import app.config.ConfigUtils;

import tasks.BalanceRefreshTask;
import tasks.IntViewTask;

import app.quote.Quote;
import q1.QuoteEvent;

import charts.ChartData;

import app.ticket.EquityTicketRequest;

import types.ChartPage;
import model.ChartPeriod;
import app.types.CurrencyKind;
import app.model.ThemeConfig;

import app.labels.ButtonLabelData;

public class LandaLixFragment extends BaseFragment
    implements ObserverDataContext, SwipeDragToRefreshInterface, ChartHeaderListener
{
	public static final int DEFAULT_STATE = 0;

    // Constants
    //----------------------------------------------------------------------------------------------
    public final static int DEFAULT_PAGE_MODE = 0		;

    // Listeners
    //----------------------------------------------------------------------------------------------
    public StockGroup				listener			;

    // Views and data
    //----------------------------------------------------------------------------------------------
    public UCChartMiniView			chartView			;
    /**
     * Quote this fragment is registered on as a listener; set and cleared only by bindQuote.
     */
    public Quote					quoteData			;
    /**
     * Latest quote from setData; a new Quote clears pendingChartData, while ChartData leaves this
     * field as it is.
     */
    public Quote					pendingQuoteData	;
    public ChartData				pendingChartData	;

	public final ViewHolder 		viewHolder			= new ViewHolder(0);
    /**
     * List handed to Quote.addListener; every access here synchronizes on the list itself, and it
     * is emptied before each new binding.
     */
    public final ArrayList <Object> pendingItems		= new ArrayList <Object> ();


    //----------------------------------------------------------------------------------------------
    public LandaLixFragment() {
        synchronized ( pendingItems ) {
            if ( pendingItems.size() > 0 ) pendingItems.clear();
        }   //	synchronized
    }   //	LandaLixFragment


	// Public Methods
	//---------------------------------------------------------------------------------------------
	@Override
	public final void refreshSettings() {
        UiUtils.runOnUiThread(new IndexPicker(this, ConfigUtils.useCompactLayout(), 0));
    }

	@Override
	public final void refreshData() {
        UiUtils.runOnUiThread(new IndexPicker(this, ConfigUtils.useCompactLayout(), 0));
        // Also rebinds the pending quote and reloads any pending chart data.
        refreshChart () ;
    }

	@Override
	public final void onRefreshEvent(Boolean isDragging) {
    	// Only a true value triggers a refresh; a null Boolean would throw when unboxed.
    	if ( isDragging ) {
    		refreshData();
    	}
    }

	@Override
	public final void onDragStateChanged(Boolean isDragging) {
	}

	@Override
	public final void l1() {
		final CompositeCtrl compCtrl = ( CompositeCtrl ) viewHolder.compositeCtrl;
		// Clears the listener set in t1 and unregisters receivers before the base class runs, so
		// the control stops calling back into this fragment.
		if ( null != compCtrl ) {
			compCtrl.listener = null;
			compCtrl.unregisterReceivers();
		}
		super.l1();
	}

	@Override
	public final View j1(LayoutInflater inflater, ViewGroup container) {
		// Inflated with attachToRoot false; the root is kept in rootHolder.root, on which setData
		// and toggleChartExpanded later post tasks.
		final  View root = inflater.inflate( R.layout.quote_chart_view_ctrl, container, false );
		this . rootHolder.root = (ViewGroup) root;
		final ViewHolder holder = viewHolder;
		// Any lookup may return null, and later code checks each view before using it.
		holder.compositeCtrl = (CompositeCtrl) root.findViewById(R.id.compCtrl);
		holder.refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.dragToRefresh);
		holder.miniChart = (UCChartMiniView) root.findViewById(R.id.viewChart);
		holder.quoteBasic = (UCQuoteBasicView) root.findViewById(R.id.quoteBasicView);
		holder.orderQueue = (OrderQueueView) root.findViewById(R.id.orderqueueView);
		chartView = (UCChartMiniView) holder.miniChart;
		return root;
	}

	@Override
    public final void  t1(View view, Bundle savedInstanceState) {
    	super. t1(view, savedInstanceState);
		final ViewHolder holder = viewHolder;
		//	detach the views from the layout; they are hosted by the CompositeCtrl instead
		if ( null != holder.quoteBasic )           ((ViewGroup)this.rootHolder.root).removeView ( ( UCQuoteBasicView ) holder.quoteBasic );
		if ( null != holder.miniChart )     ((ViewGroup)this.rootHolder.root).removeView ( ( UCChartMiniView ) holder.miniChart );
		if ( null != holder.orderQueue )  ((ViewGroup)this.rootHolder.root).removeView ( ( OrderQueueView ) holder.orderQueue );
		if ( null != holder.compositeCtrl ) {
			((CompositeCtrl) holder.compositeCtrl).setFragmentManager(U0());
			((CompositeCtrl) holder.compositeCtrl).mode = 2;
			((CompositeCtrl) holder.compositeCtrl).expandable = false;
			((CompositeCtrl) holder.compositeCtrl).setRefreshLayout( ( SwipeRefreshLayout ) holder.refreshLayout, true );
			((CompositeCtrl) holder.compositeCtrl).listener = this;
		}
		// Components are added as quote summary, chart, order queue, so with all three present the
		// chart is the second one; toggleChartExpanded works on index 1.
		if ( null != holder.quoteBasic ) {
			( ( CompositeCtrl ) holder.compositeCtrl ).addComponent( ( UCQuoteBasicView ) holder.quoteBasic );
		}
		if ( null != holder.miniChart ) {
			// On a fresh fragment quoteData is still null, so the chart receives ChartPeriod.None
			// and an empty list.
			updateChartPeriods();
			final UCChartMiniView chart = (UCChartMiniView) holder.miniChart;
			// refreshPending is set before IntViewTask is queued on the UI thread.
			chart.refreshPending = true;
			UiUtils.runOnUiThread(new IntViewTask(9, chart));
			((UCChartMiniView) holder.miniChart).listener = this;
			((CompositeCtrl) holder.compositeCtrl).addComponent((UCChartMiniView) holder.miniChart);
		}
		if ( null != holder.orderQueue ) {
			((OrderQueueView) holder.orderQueue).setQueueEnabled(ConfigUtils.getQueueSetting());
			( ( OrderQueueView ) holder.orderQueue).fragment = this;
			( ( CompositeCtrl ) holder.compositeCtrl).addComponent( ( OrderQueueView ) holder.orderQueue );
		}
		// Binding null pushes a null data context to every child view and sizes the panel for the
		// no-quote case.
		bindQuote(null);
	}

	@Override
	public final void h1(Context ctx){
		super.h1( ctx );
		// The context is kept as the activity only when it actually is one.
		if ( ctx instanceof Activity ) this.activity = (Activity) ctx;
	}

	@Override
	public final void i1( Bundle savedInstanceState ) {
        super.i1( savedInstanceState );
	}

	@Override
	public final void k1() {
		E = true;
	}

	@Override
	public final void m1() {
		E = true;
	}

	@Override
	public final void o1() {
	    super.o1() ;
	}

	@Override
	public final void p1() {
		super.p1();
	}

	@Override
	public final void r1() {
		super.r1();
	}

	@Override
	public final void s1() {
		super.s1();
	}

	@Override
	public final void applyTheme(ThemeConfig theme) {
		super. applyTheme( theme );
		final ViewHolder holder = viewHolder;
		if ( null != holder.miniChart )     ( ( UCChartMiniView ) holder.miniChart).applyColors( theme );
		if ( null != holder.orderQueue )  ( ( OrderQueueView ) holder.orderQueue).applyTheme(theme);
		if ( null != holder.compositeCtrl )            ( ( CompositeCtrl ) holder.compositeCtrl).refreshColors();
	}

	@Override
	public final void applyLabels (ButtonLabelData labels) {
		updateTitle(); final ViewHolder holder  = viewHolder;
		final UCQuoteBasicView quote  = (UCQuoteBasicView) holder.quoteBasic;
		// The caption reads LBL_OI when the view shows open interest, otherwise LBL_TOVER.
		if ( quote != null ) { TextView lbl = quote.fieldViews.turnoverCaptionView; if ( lbl != null ) {
			lbl. setText(UiUtils.getString(quote.showOpenInterest ? R.string.LBL_OI : R.string.LBL_TOVER));
		}} final OrderQueueView order = (OrderQueueView) holder.orderQueue; if ( order != null ) {
			order.applyLabels( labels );
		}
	}

	@Override
	public final void setData( Object data ) {
		setData ( data, false );
	}

	@Override
	public final void setData( Object data, boolean reset ) {
		boolean isChart = false;
		// A Quote replaces the pending quote and drops pending chart data; ChartData keeps the
		// pending quote; anything else, null included, clears both.
		if ( data instanceof Quote ) {
			pendingQuoteData = (Quote) data;
			pendingChartData = null;
		}
		else if ( data instanceof ChartData ) {
			isChart = true;
			pendingChartData = (ChartData) data;
		}
		else {
			pendingQuoteData = null;
			pendingChartData = null;
		}	//	else if
		//	chart data cannot reset the view while no quote is bound
		reset = ( (reset) && !( isChart && ( quoteData == null ) ) );
		// Data is still stored when no view exists, so a later refreshChart can pick it up.
		if ( rootHolder.root == null ) {
			return;
		}
		((ViewGroup) rootHolder.root).post( new ViewUpdateTask ( this, reset, 2 ) );
	}

	@Override
	public final void onChartClicked() { openPage(ChartPage.Chart, null); }

	public final void toggleChartExpanded(boolean flag) {
		int index = 1;
		// True removes one component from the CompositeCtrl; false resizes and refreshes the chart
		// instead.
		if(flag){
			final CompositeCtrl compCtrl = ( CompositeCtrl ) viewHolder.compositeCtrl;
			// Locks frames before items; any other code taking both locks must use the same order
			// to avoid deadlock.
			synchronized ( compCtrl.frames ) {
				synchronized ( compCtrl.items ) {
					if ( compCtrl.frames .size() > 0) {
						// Example: three frames keep index 1; one frame gives index 0; with no
						// frames nothing is removed from frames and index stays 1.
						if ( 1 >= compCtrl.frames.size() ) index = compCtrl.frames.size() - 1;
						final  ViewGroup viewGroup = (ViewGroup) compCtrl.frames .get(index);
						if ( viewGroup instanceof FrameLayout ) {
							CompositeCtrl.clearFrame( (FrameLayout) viewGroup  );
						}   compCtrl.frames .remove(index) ;
					}
					// items is trimmed at the same index only when that index exists in it.
					if ( (compCtrl.items .size() > 0) && (index < compCtrl.items .size()) ) {
						compCtrl.items .remove(index)  ;
					}
				}   //	synchronized
			}   //	synchronized
			// Lays the remaining components out again after the removal.
			compCtrl.relayout();
		} else {
			//	resize chart view
			final int DEF_HEIGHT = 300 ;
			// 300 dp is converted to pixels and used as the chart height at full parent width.
			final int height = UiUtils.dpToPx(DEF_HEIGHT);
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
			View view = (UCChartMiniView) viewHolder.miniChart;
			if ( null != view ) {
				view. setLayoutParams(p);
				final UCChartMiniView chart = (UCChartMiniView) viewHolder.miniChart;
				chart.refreshPending = true;
				UiUtils.runOnUiThread(new IntViewTask(9, chart));
				( (UCChartMiniView) viewHolder.miniChart).listener = this;
			}	//	if ( view )
			( ( ViewGroup ) rootHolder.root ).post(new BalanceRefreshTask( 12, this));
		}	//	if ( toggle )
	}

	@Override
	public final void onPeriodChanged(ChartPeriod period) {
		// None is never forwarded, so with no quote bound the listener is not called.
		if (period.equals(ChartPeriod.None)) return;
		StockGroup stockListener = listener;
		if (stockListener != null) stockListener.selectPeriod(period);
	}

	public final void refreshChart() {
		Quote quote = pendingQuoteData;
 		// Rebinds when the pending quote is a different object from the bound one, or is null; the
 		// same Quote object set twice is not rebound.
 		if ( ( quote != quoteData ) || ( quote == null ) ) {
			bindQuote(quote);
		}	//	if ( quote )
		ChartData chart = pendingChartData;
		// Pending chart data is not cleared here, so every refreshChart call reloads it.
		if ( chart != null ) {
			View view = viewHolder.miniChart;
			if ( view != null ) ( (UCChartMiniView) view ).loadWithDelay ( chart.dataSet, chart.dataInfo );
		}
	}

	public final void updateChartPeriods() {
		final ArrayList <ChartPeriod> periods = new ArrayList<ChartPeriod> ();
		Quote quote = quoteData;
		if ( quote != null ) {
			final CurrencyKind kind = UiUtils.getMarket( quote. code );
			final boolean isRZHK = ConfigUtils.isMainlandRestricted() &&
				( ( kind == CurrencyKind.SSE ) || ( kind == CurrencyKind.SZSE ) );
			// Tick is offered first, only when the market supports it and isRZHK is false; Day,
			// Week and Month always follow.
			if ( ConfigUtils.supportsTick(kind) ) {
				if ( !isRZHK ) periods.add(ChartPeriod.Tick);
			}
			periods.add(ChartPeriod.Day);
			periods.add(ChartPeriod.Week);
			periods.add(ChartPeriod.Month);
		}
		// An empty list, which means no quote, gives ChartPeriod.None; otherwise g_2.A picks from
		// the list.
		final ChartPeriod period = ( ( periods.size() > 0 ) ? (ChartPeriod) android.support.v4.media.g_2.A( periods ) : ChartPeriod.None );
		final UCChartMiniView chart = (UCChartMiniView) viewHolder.miniChart;
		if ( null != chart ) {
			chart. setPeriods( period, periods );
		}
		// Forwards the chosen period to the listener through the None check above.
		onPeriodChanged(period);
	}

	public final void bindQuote( Quote quote ) {
		// The old quote is detached first so it stops notifying this fragment; quoteData stays
		// null when null is bound.
		if ( quoteData != null ) {
			quoteData.removeListener(this);
			quoteData = null;
		}	//	if ( quoteData )
		if ( quote != null ) {
			quoteData = quote;
			synchronized ( pendingItems ) {
				if ( pendingItems.size() > 0 ) { pendingItems.clear(); }
			}	//	synchronized ( pendingItems )
			quoteData. addListener(this, pendingItems);
		}	//	if ( quote )
		// Periods are rebuilt after quoteData is updated, so they match the new quote's market.
		updateChartPeriods();
		final CurrencyKind kind = UiUtils.getMarket(quoteData==null?null:quoteData.code);
		final boolean isRZHK = ConfigUtils.isMainlandRestricted() &&
			( ( kind == CurrencyKind.SSE ) || ( kind == CurrencyKind.SZSE ) );
		// Height is 140 dp times 1.4, or 60 dp times 1.4 when isRZHK; e.g. 420 px for 140 dp gives
		// 588 px, with any fraction truncated by the cast.
		int h = (int) ( UiUtils.dpToPx(isRZHK ? 60 : 140) * 1.4 );
		UiUtils.runOnUiThread(new AppCoreHost(this, isRZHK, h));
		final ViewHolder holder = viewHolder;
		// Each child view gets the same quote, or null, as its data context.
		if ( null != holder.quoteBasic ) {
			( ( UCQuoteBasicView ) holder.quoteBasic). setDataContext(quoteData);
		}
		if ( null != holder.orderQueue ) {
			( ( OrderQueueView ) holder.orderQueue). setDataContext(quoteData);
		}
		if ( null != holder.miniChart ) {
			( ( UCChartMiniView ) holder.miniChart). setDataContext(quoteData);
		}
		// The summary view is refreshed only after its data context is set.
		if ( null != holder.quoteBasic ) {
			( ( UCQuoteBasicView ) holder.quoteBasic). refresh();
		}	//	if ( holder )
		return;
	}

	//----------------------------------------------------------------------------------------------
	@Override
	public final void cleanOnRecycle() {
		// Unbinding detaches from the quote and clears every child view's data context.
		bindQuote( null );
		return;
	}	//	cleanOnRecycle


	//----------------------------------------------------------------------------------------------
	@Override
	public final void onPriceClicked( QuoteEvent event ) {
		// Nothing opens unless there is an event and a bound quote whose code e_2.n does not
		// report true for.
		if ( event == null ) {
			return ;
		}	//	if ( event )
		final Quote quote = quoteData;
		if ( ( quote == null ) || ( android.support.v4.media.e_2.n( quote.code ) ) ) {
			return ;
		}	//	if ( quote )
		final String stockCode = quote.code ;
		final double price = event.price ;
		if ( android.support.v4.media.e_2.n( stockCode ) ) {
			return ;
		}	//	if ( stockCode )
		// The ticket carries the bound quote's code and the clicked price.
		final EquityTicketRequest request = new EquityTicketRequest() ;
		request. setCode( stockCode ) ;
		request.price = price ;
		openPage( ChartPage.EquityTicket, request ) ;
		return ;
	}   //	onPriceClicked

}
