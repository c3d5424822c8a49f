/*
 * Displays bid and ask prices, a bid/ask percentage bar and two UCOrderQueueView lists for one
 * quote. setDataContext moves the quote listener registration to this view with the three watched
 * fields BidRatio, BidPrice and AskPrice, gives both queues the quote's sides and market info,
 * then calls refresh, which redraws each watched field. Later quote changes arrive through
 * onDataChanged and reuse updateField. Queue row clicks come back through onQueueItemClick but are
 * acted on only after setQueueEnabled(true), because the constructor disables the queue.
 */
package com.taltelin.mobilecore.tcworkspace.info.quote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;

import modes.SetQuoteTypeTask;

import app.actionmode.DateToClickListener;
import app.dock.BaseFragment;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.infobar.OrderQueueCallback;
import infobar.QuoteType;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.GenericUiTask;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewClickListener;
import app.listeners.ViewIds;
import app.listeners.ViewUpdateTask;
import app.landalix.OrderQueueHolder;
import app.landalix.LandaLixFragment;
import app.landalix.OrderQueueListener;
import landalix.SetVisibilityTask;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import widgets.BaseKeypadView;

import app.labels.ButtonLabelData;

import tasks.QuoteUiTask;

import market.MarketInfo;

import app.quote.Quote;
import q1.QuoteEvent;

import app.model.OrderField;
import app.model.ThemeConfig;

import java.util.ArrayList;

/**
 * Shows a bid/ask price row, a ratio bar and two order queues for one quote. Row clicks go to the
 * owning LandaLixFragment only while the queue is enabled.
 */
public class OrderQueueView extends BaseKeypadView implements OrderQueueCallback, DataListener {

	public final OrderQueueHolder holder 	= new OrderQueueHolder();
	/**
	 * Fields the quote reports changes for; resetOrderFields fills it with BidRatio, BidPrice and
	 * AskPrice in that order, and refresh walks it in the same order.
	 */
	public final ArrayList<OrderField> orderFields = new ArrayList<OrderField>();

	public boolean 	hasPrice = true;

	public UCOrderQueueView bidQueueView;
	public UCOrderQueueView askQueueView;

	public static final int 	INITIAL_VALUE		= 0;

	public Quote 				quote	 			= null;
	public boolean 			isDerivative		= false;

	public boolean 			showPct 			= true;
	/**
	 * Set by setMode and read by updateQuoteMode to choose the ratio panel's visibility.
	 */
	public boolean 			showPanel			= false;
	public BaseFragment fragment;
	public OrderQueueListener listener;

	public boolean 			ready 				= false;
	public boolean 			compactMode 		= false;
	public int 				mode 				= 0;

	public OrderQueueView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(LayoutIds.orderqueueview, this, true);

		this.holder.bidLabel 		= (TextView) view.findViewById(ViewIds.lblCap_Bid);
		this.holder.askLabel 		= (TextView) view.findViewById(ViewIds.lblCap_Ask);
		this.holder.bidPriceView 	= (TextView) view.findViewById(ViewIds.lblVal_BidPrice);
		this.holder.askPriceView 	= (TextView) view.findViewById(ViewIds.lblVal_AskPrice);

		this.holder.barLayout 		= (RelativeLayout) view.findViewById(ViewIds.view_BidOfferBar);
		this.holder.bidBarView 		= (TextView) view.findViewById(ViewIds.lblVal_BarBid);
		this.holder.askBarView 		= (TextView) view.findViewById(ViewIds.lblVal_BarAsk);
		this.holder.bidPriceButton 	= (Button) view.findViewById(ViewIds.btn_BidPrice);
		this.holder.askPriceButton 	= (Button) view.findViewById(ViewIds.btn_AskPrice);
		this.bidQueueView 			= (UCOrderQueueView) view.findViewById(ViewIds.view_OrderBidQ);
		this.askQueueView 			= (UCOrderQueueView) view.findViewById(ViewIds.view_OrderAskQ);
		
		// Starts disabled, so queue clicks are ignored until a caller enables them.
		setQueueEnabled(false);
		
		if(this.bidQueueView != null ) {
			this.bidQueueView.callback = this;
		}
		if(this.askQueueView != null ) {
			this.askQueueView.callback = this;
		}
		if(this.holder.bidPriceButton != null ) {
			this.holder.bidPriceButton.setClickable(false);
			this.holder.bidPriceButton.setOnClickListener(new ViewClickListener(6, this));
		}
		if(this.holder.askPriceButton != null ) {
			this.holder.askPriceButton.setClickable(false);
			this.holder.askPriceButton.setOnClickListener(new DateToClickListener( 3, this));
		}

		// Fills orderFields before any quote is set, so refresh has fields to walk even without
		// setDataContext.
		this.resetOrderFields();
	}

	@Override
	public final void refresh() {
		UiUtils.post(new GenericUiTask(7, this ) );

		// Without a quote the fields are formatted from a newly built Quote, so the views are
		// still written.
		Quote quote = this.quote != null ? this.quote : new Quote("");

		// Update the UI.
		for( OrderField orderField : orderFields ) {
			updateField(orderField, quote );
		}

	}

	public final void updateField(final OrderField key, final Quote quote) {
		// Null quotes and None are ignored; keys other than the three cases pass through the
		// switch without effect.
		if (quote != null && key != OrderField.None ) {
			switch( key ) {
			case BidRatio:
				UiUtils.post(new QuoteUiTask(this, quote, 6) );
				{
					// A NaN ratio shows --% on both sides. Otherwise the ask side is the
					// complement: a bidRatio of 0.25 gives 0.25 for bids and 0.75 for asks, each
					// formatted as PctBidAsk.
					boolean invalidValues = Double.isNaN( quote.bidRatio );
					String strBidValue = invalidValues ? "--%" : ValueFormatter.formatDefaultValue(FormatType.PctBidAsk, quote.bidRatio );
					String strAskValue = invalidValues ? "--%" : ValueFormatter.formatDefaultValue(FormatType.PctBidAsk, 1d - quote.bidRatio );
	
					setTextValue(this.holder.bidBarView, strBidValue );
					setTextValue(this.holder.askBarView, strAskValue );
				}
				break;

			case BidPrice:
				setTextValue(this.holder.bidPriceView, ValueFormatter.formatDefaultValue( FormatType.BidAskPrice, quote.bidPrice ) );
				break;

			case AskPrice:
				setTextValue(this.holder.askPriceView, ValueFormatter.formatDefaultValue( FormatType.BidAskPrice, quote.askPrice ) );
				break;
			}
		}

	}

	/**
	 * Both captions come from fixed string resources.
	 */
	public final void applyLabels( final ButtonLabelData labels ) {
		if( this.holder.bidLabel != null ) {
			this.holder.bidLabel.setText( StringRes.LBL_BID );
		}
		if( this.holder.askLabel != null ) {
			this.holder.askLabel.setText( StringRes.LBL_ASK );
		}
	}

	/**
	 * Stores the flags, then queues three UI tasks: a GenericUiTask, the ratio panel's visibility
	 * from showPanel, and SetQuoteTypeTask. The type is chosen with derivative first, then
	 * hasPrice: isDerivative false with hasPrice true gives TC, with hasPrice false gives
	 * TCNOPrice.
	 */
	public final void updateQuoteMode(int quoteType, boolean hasPrice, boolean showPct) {
		this.hasPrice = hasPrice;
		this.showPct = showPct;

		UiUtils.post(new GenericUiTask(7, this ) );

		final int visibility = this.showPanel ? View.VISIBLE : View.GONE;
		UiUtils.post( new SetVisibilityTask( this, visibility, 0 ) );

		final QuoteType info = isDerivative ? QuoteType.TCDerivaties : this.hasPrice ? QuoteType.TC : QuoteType.TCNOPrice;
		UiUtils.post (new SetQuoteTypeTask(quoteType, this, info) );
	}

	/**
	 * Themes both queues, then colours captions and prices; the bid price takes the bid row
	 * background and the ask price the ask row background.
	 */
	public final void applyTheme( final ThemeConfig theme ) {
		if( this.bidQueueView != null ) {
			this.bidQueueView.applyTheme( theme );
		}
		if( this.askQueueView != null ) {
			this.askQueueView.applyTheme( theme );
		}
		if( this.holder.bidLabel != null ) {
			this.holder.bidLabel.setTextColor(UiUtils.getColor( ColorIds.FGCOLOR_TEXT_VAL ) );
		}
		if( this.holder.askLabel != null ) {
			this.holder.askLabel.setTextColor(UiUtils.getColor( ColorIds.FGCOLOR_TEXT_VAL ) );
		}
		if( this.holder.bidPriceView != null ) {
			this.holder.bidPriceView.setBackgroundColor(UiUtils.getColor( ColorIds.BGCOLOR_ROW_BID ) );
			this.holder.bidPriceView.setTextColor(UiUtils.getColor( ColorIds.FGCOLOR_TEXT_VAL ) );
		}
		if( this.holder.askPriceView != null ) {
			this.holder.askPriceView.setBackgroundColor(UiUtils.getColor( ColorIds.BGCOLOR_ROW_ASK ) );
			this.holder.askPriceView.setTextColor(UiUtils.getColor( ColorIds.FGCOLOR_TEXT_VAL ) );
		}
		if( this.holder.bidPriceButton != null ) {
			this.holder.bidPriceButton.setBackgroundResource( DrawableRes.btn_gray_highlight );
		}
		if( this.holder.askPriceButton != null ) {
			this.holder.askPriceButton.setBackgroundResource( DrawableRes.btn_gray_highlight );
		}
	}

	@Override
	public final void onQueueItemClick(UCOrderQueueView view, int position) {
		// Clicks are dropped while the queue is disabled.
		if( this.queueEnabled ) {
			// Any view other than the bid queue is treated as the ask queue.
			boolean isBidQueue = view == this.bidQueueView;			
			ArrayList<QuoteEvent> queue = null;
			if( this.quote != null ) {
				queue = isBidQueue ? this.quote.bidQueue : this.quote.askQueue;
			}

			// The bounds check drops clicks on rows past the end of the quote's queue, such as
			// position 5 when only 3 events exist. The fragment takes precedence over the
			// listener.
			if( queue != null && position < queue.size() ) {
				QuoteEvent quoteEvent = queue.get(position);
				// fragment must be a LandaLixFragment, or the cast fails.
				if( this.fragment != null ) {
					(( LandaLixFragment )this.fragment ).onPriceClicked( quoteEvent );
				} else if( this.listener != null ) {
					this.listener.onPriceClick( quoteEvent );
				}
			}
		}
	}



	/**
	 * Read by onQueueItemClick; setQueueEnabled writes it and also posts a ViewUpdateTask carrying
	 * the new state.
	 */
	public  boolean queueEnabled = false;
	public final void setQueueEnabled( final boolean enabled ) {
		this.queueEnabled = enabled;
		UiUtils.post(new ViewUpdateTask(this, enabled, 1) );
	}

	public final void resetOrderFields() {
	
		// Synchronised on the same list object that setDataContext registers with the quote.
		synchronized( this.orderFields ) {
			final ArrayList<OrderField> keys = this.orderFields;
			keys.clear();

			keys.add( OrderField.BidRatio );
			keys.add( OrderField.BidPrice );
			keys.add( OrderField.AskPrice );
		}
	}

	@Override
	public final void onDataChanged( final DataSource data, final OrderField key) {
		// Only Quote sources are handled; the changed key picks which view updateField rewrites.
		if ( data instanceof Quote ) {
			this.updateField( key, ( Quote )data);
		}
	}

	public void setDataContext( final Quote args ) {
		// Removing the old registration first keeps a replaced quote from updating this view.
		if( this.quote != null ) {
			this.quote.removeListener( this );
			this.quote = null;
		}

		if( args != null ) {
			this.quote = args;
			this.resetOrderFields();
			this.quote.addListener( this, this.orderFields );
		}

		// With no quote, the market lookup receives Short.MIN_VALUE, -32768, as the market code.
		final MarketInfo market  = this.account.getMarketInfo( this.quote!= null ? this.quote.marketCode : (short) -32768);

		UCOrderQueueView bidQueueView = this.bidQueueView;
		if( bidQueueView != null ) {
			// A null quote passes null queue items to both sides.
			bidQueueView.setQueueItems( this.quote!= null ? this.quote.bidQueue : null, market );
		}

		UCOrderQueueView askQueueView = this.askQueueView;
		if( askQueueView != null ) {
			askQueueView.setQueueItems( this.quote!= null ? this.quote.askQueue : null, market );
		}

		// Redraws the three watched fields from the new quote right away instead of waiting for a
		// change.
		this.refresh();
	}

	/** Mode 0 hides the bid/ask ratio panel; any other mode shows it. */
	public final void setMode( final int mode ) {
		this.mode = mode;
		this.showPanel = mode != 0;
		// The visibility change is posted as a UI task instead of applied directly.
		UiUtils.post( new SetVisibilityTask( this, this.showPanel ? View.VISIBLE : View.GONE, 0 ) );
	}

	/** Shows depth rows on each side; a queue already at that depth is not rebuilt. */
	public final void setQueueDepth( final int depth ) {
		setQueueRows( this.bidQueueView, depth );
		setQueueRows( this.askQueueView, depth );
	}

	private void setQueueRows( final UCOrderQueueView queueView, final int depth ) {
		// Comparing first avoids a rebuild when the depth already matches: depth 5 on a 5-row
		// queue does nothing.
		if( queueView != null && queueView.rowCount != depth ) {
			queueView.rowCount = depth;
			queueView.rebuildRows();
		}
	}

	/** Blanks the bid/ask prices and the ratio bar until the quote writes them again. */
	public final void clear() {
		setTextValue( this.holder.bidPriceView, "" );
		setTextValue( this.holder.askPriceView, "" );
		setTextValue( this.holder.bidBarView, "" );
		setTextValue( this.holder.askBarView, "" );
	}
}
