/*
 * Feeds a list with one header row followed by one row per symbol. Position 0 is the header, and
 * position n maps to symbols index n-1. The header and row views are built once per holder and
 * stored as the view's tag, so a view the list hands back brings its holder with it. On each row
 * bind, the holder lets go of its old quote, takes the quote for its symbol from cacheManager,
 * registers for the fields in rowColumns and repaints. The shared column field sets both the
 * header's third caption and the value each row shows in its third cell.
 */
package app.equity.hk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.config.ConfigUtils;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.tccustomctrl.TCCustListView;

import app.derivatives.RowClickListener;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.model.OrderField;
import app.quote.Quote;
import app.config.AppConfig;
import app.ui.fragment.ClickDispatcher;
import app.ui.fragment.TableBaseAdapter;

import java.util.ArrayList;

public final class EquityListAdapter extends TableBaseAdapter
{
	/**
	 * Copied into every header and row holder on each bind, so a new value shows up the next time
	 * the list redraws.
	 */
	public OrderField column;
	/**
	 * Holds the symbols as Strings, which getRowView casts back; the row index reads this list
	 * directly.
	 */
	public final ArrayList symbols;

	public EquityListAdapter(Activity context, TCCustListView listView)
	{
		super(context, listView);
		new ArrayList();
		symbols = new ArrayList();
		new ArrayList();
	}

	@Override
	public int getChildCount(int section)
	{
		// All symbols sit in the single section reported by getSectionCount.
		return symbols.size();
	}

	@Override
	public int getSectionCount()
	{
		return 1;
	}

	@Override
	public int getCount()
	{
		//1 for the header
		return symbols.size()+1;
	}

	@Override
	public Object getItem(int position)
	{
		// The header has no data item, so position 1 reads symbols index 0.
		if (position==0) return null;
		return symbols.get(position-1);
	}

	@Override
	public int getItemViewType(int position)
	{
		// Must agree with getViewTypeCount returning 2, so the list recycles header views and row
		// views apart from each other.
		if (position==0) return 0;
		else return 1;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public View getSectionView(int section, View convertView, ViewGroup parent)
	{
		// Reuse holder
		HeaderHolder holder = null;
		// The holder was stored as the tag when the view was first built, so a recycled view
		// returns its holder here.
		if (convertView!=null) holder = (HeaderHolder)convertView.getTag();
		// Create a new holder
		if (holder==null)
		{
			holder = new HeaderHolder(this.context, parent);
			
			//Inflater a new cell for me
            ViewGroup row_ctrl = (ViewGroup)holder.context.getLayoutInflater().inflate(LayoutIds.equity_hk_header_ctrl, holder.parent, false);
            holder.cellHolder.view = row_ctrl;
            // Without this tag, a recycled view would have no holder and would be inflated again
            // on every bind.
            row_ctrl.setTag(holder);

            // Update new view and store refs.
            holder.views.nameText = (TextView)row_ctrl.findViewById(ViewIds.txt_Name);
            holder.views.priceText = (TextView)row_ctrl.findViewById(ViewIds.txt_Price);
            holder.views.otherText = (TextView)row_ctrl.findViewById(ViewIds.txt_Other);
            holder.views.sepView = row_ctrl.findViewById(ViewIds.viewSep);
            
            convertView = holder.getCellView();
		}
		
		// Set on every call, not only when the holder is new, so a reused holder picks up the
		// current column.
		holder.column = column;
		holder.lastIndex = section;

		AppConfig config = this.appConfig;
		// onLayout sets the captions and onBind sets the theme colours; both run for new and
		// reused holders alike.
		holder.onLayout(config.language);
		holder.onBind(config.theme);

		return convertView;
	}

	@Override
	public View getRowView(ViewGroup parentView, View convertView, int section, int row)
	{
		// Reuse holder
		RowHolder holder = null;
		if (convertView!=null) holder = (RowHolder)convertView.getTag();
		
		// Create a new holder
		if (holder==null)
		{
			holder = new RowHolder(this.context, parentView);
			
	        //Inflater a new cell for me
            ViewGroup row_ctrl = (ViewGroup)holder.context.getLayoutInflater().inflate(LayoutIds.equity_hk_row_ctrl, holder.parentView, false);
            holder.cellRef.view = row_ctrl;
            row_ctrl.setTag(holder);

            holder.views.a = (Button)row_ctrl.findViewById(ViewIds.btn_Price);
            holder.views.b = (CustButton)row_ctrl.findViewById(ViewIds.btn_Other);
            holder.views.c = (TextView)row_ctrl.findViewById(ViewIds.txt_Exchg);
            holder.views.d = (TextView)row_ctrl.findViewById(ViewIds.txt_Name);
            holder.views.e = (TextView)row_ctrl.findViewById(ViewIds.txt_Symbol);
            holder.views.f = (TextView)row_ctrl.findViewById(ViewIds.txt_Other);
            holder.views.g = (TextView)row_ctrl.findViewById(ViewIds.txt_Price);
            holder.views.h = row_ctrl.findViewById(ViewIds.viewSep);
            
            if ((Button)holder.views.a != null)
            {
            	// The price button is wired only when price clicks are turned on; otherwise it is
            	// made unclickable so taps fall through to the row listener.
            	if (ConfigUtils.isPriceClickEnabled())
            		((Button)holder.views.a).setOnClickListener(new PriceClickListener(holder, 0));
            	else
            		((Button)holder.views.a).setClickable(false);
            }
            
            View otherButton = (CustButton)holder.views.b;
            if (otherButton != null)
            {
            	otherButton.setOnClickListener(new ClickDispatcher(holder, 1));
            }
            
            ((ViewGroup)holder.cellRef.view).setOnClickListener(new RowClickListener(1, holder));

            convertView = holder.getCellView();
		}
		
		// The row state is set on every bind, because a recycled holder still carries the indexes
		// of the row it showed last.
		holder.sortColumn = column;
		holder.selectedIndex = section;
		holder.rowIndex = row;
		
		AppConfig config = this.appConfig;
		// At this point holder.quote is still the previous row's quote, or null on a new holder;
		// the refresh near the end repaints with the new quote.
		holder.refresh();
		holder.highlightRow(config.theme);

		if (symbols!=null && symbols.size()>0)
		{
			// There is only one section, so row indexes symbols directly, with no offset for the
			// header.
			String symbol = (String)symbols.get(row);
			Quote quote = cacheManager.getQuote(symbol, true);
			if (holder.quote!=null)
			{
				// Detaching the old quote stops a recycled holder from receiving updates for a
				// symbol it no longer shows.
				holder.quote.removeListener(holder);
				holder.quote = null;
			}
			if (quote!=null)
			{
				holder.quote = quote;
				// rowColumns is reset before being handed to addListener as the list of fields to
				// watch.
				holder.initColumns();
				holder.quote.addListener(holder, holder.rowColumns);
			}
			
			holder.refresh();
		}

		return convertView;
	}
}
