/*
 * Shows a quote's broker queue as two UCBrokerQueueView panels, one for the bid side and one for
 * the ask side, inside an inflated layout. setDataContext moves the listener registration from the
 * previous quote to the new one, passing a freshly cleared queueBuffer, then hands the quote to
 * both panels with true for bids and false for asks. Attaching to a window asks both panels to
 * refresh; data-change callbacks arrive but leave the view unchanged.
 */
package com.taltelin.mobilecore.tcworkspace.info.quote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.taltelin.mobilecore.uicomponent.wsview.UCBrokerQueueView;

import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import widgets.BaseKeypadView;

import app.quote.Quote;

import app.model.OrderField;

import holders.BrokerQueueHolder;

import java.util.ArrayList;

public class BrokerQueueView extends BaseKeypadView implements DataListener {

	public final BrokerQueueHolder holder = new BrokerQueueHolder(4);
	/**
	 * Registered with the quote together with this listener; emptied under its own lock whenever a
	 * new quote is set.
	 */
	public final ArrayList<OrderField> queueBuffer = new ArrayList<OrderField>();

	public Quote quote = null;

	public BrokerQueueView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(LayoutIds.brokerqueueview, this, true);

		this.holder.bidView 	= 	(UCBrokerQueueView) view.findViewById(ViewIds.viewBrokerBid);
		this.holder.askView 	= 	(UCBrokerQueueView) view.findViewById(ViewIds.viewBrokerAsk);
	
		synchronized( this.queueBuffer ) {
			if( this.queueBuffer.size() > 0 ) {
				this.queueBuffer.clear();
			}
		}
	}

	/**
	 * Sets the specified quote as the active quote.
	 */
	public void setDataContext( final Quote args ) {
		// Unregistering before the swap keeps the old quote from calling back into this view.
		if( this.quote != null ) {
			this.quote.removeListener( this );
			this.quote = null;
		}
		if( args != null ) {
			this.quote = args;
			
			synchronized( this.queueBuffer ) {
				if( this.queueBuffer.size() > 0 ) {
					this.queueBuffer.clear();
				}
			}
			// Registering after the clear means the quote starts with an empty buffer.
			this.quote.addListener( this, this.queueBuffer );
		}

		// Runs for a null args too: the quote field is null by then, so both panels are handed
		// null.
		UCBrokerQueueView bidView 	= ( UCBrokerQueueView )this.holder.bidView;
		if( bidView != null ) {
			bidView.setBrokerQueue( this.quote, true );
		}

		UCBrokerQueueView askView           = ( UCBrokerQueueView )this.holder.askView;
		if( askView != null ) {
			askView.setBrokerQueue(this.quote, false );
		}
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Each attach triggers a refresh of both panels.
		refresh();
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public final void refresh() {
		if( this.holder.bidView != null ) {
			( (UCBrokerQueueView )this.holder.bidView ).requestRefresh();
		}
		if( this.holder.askView != null ) {
			( (UCBrokerQueueView )this.holder.askView ).requestRefresh();
		}
	}

	@Override
	public final void onDataChanged(DataSource data, OrderField key) {
	}
}
