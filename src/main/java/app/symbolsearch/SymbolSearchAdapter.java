/*
 * Feeds search results into the table. items holds the StockItem list to show, and getRowView
 * creates or recycles one SymbolRow per position. For each position it rebinds the item, query and
 * profile membership, moves the row's subscription from its previous item to the new one, and
 * binds every field. The fragment sets items, query, profile and derivatives before asking the
 * table to refresh. No sections are used, so the row count is the item count.
 */
package app.symbolsearch;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tccustomctrl.TCCustListView;

import app.actionmode.ViewCache;

import app.format.UiUtils;

import app.listeners.LayoutIds;
import app.listeners.ViewIds;

import app.ui.fragment.TableBaseAdapter;

import app.ui.tasks.CancelClickListener;
import app.ui.tasks.DataSource;

import app.labels.ButtonLabelData;

import tasks.PaddingUpdate;

import app.config.AppConfig;

import listener.AddedFlagUpdate;
import listener.RowClickListener;

import app.stock.StockItem;

import quote.StockGroup;

import app.types.CurrencyKind;
import app.model.OrderField;

import java.util.ArrayList;

//  Symbol search table view adapter
//
public final class SymbolSearchAdapter extends TableBaseAdapter
{
	//////////////////////////////////////////////////////////////////////////////
	//	Construction
	//
	public SymbolSearchAdapter (Activity parent, TCCustListView listView)
	{
		super (parent, listView);
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// 	Datasource items
	//
	public final ArrayList items = new ArrayList<> (); // ArrayList<StockItem>
	/**
	 * Group used to tell whether a row's symbol is already added; while it is null every row reads
	 * as not added.
	 */
	public StockGroup profile = null;
	public String query = null;
	/**
	 * When true, new rows get a 24 dp left indent and symbols are used as they are instead of
	 * through formatSymbol.
	 */
	public Boolean derivatives = false;
	
	@Override
	public final int getSectionCount()
	{
		return 0;
	}

	@Override
	public final int getChildCount(int section)
	{
		return items.size ();
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// Section Control
	//
	@Override
	public final View getSectionView(int section, View convertView, ViewGroup parent)
	{
		return null;
	}	
	
	//////////////////////////////////////////////////////////////////////////////
	// Row Control
	//
	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public final View getRowView(ViewGroup parent, View convertView, int selectedIndex, int rowIndex)
	{
		SymbolRow row;
		
		if (convertView != null)
		{
			// A recycled view carries its SymbolRow as tag; a view without one gets a new row
			// below.
			row = (SymbolRow) convertView.getTag ();
		}
		else
		{
			row = null;
		}
		
		if (row == null)
		{
			row = new SymbolRow (context, parent);
			
			View layout = (ViewGroup) row.context.getLayoutInflater ().inflate (LayoutIds.symbol_search_row_ctrl, row.parent, false);
			ViewCache cell = row.cellRef;
			cell.view = layout;
			// The tag lets later calls find this row again from the recycled view.
			layout.setTag (row);
			
			CustImageButton button = (CustImageButton) layout.findViewById (ViewIds.btnAdd);
			SymbolRowViews views = row.views;
			views.btnAdd = button;
			views.lblAdded = (TextView) layout.findViewById (ViewIds.lbl_Added);
			views.lblExchange = (TextView) layout.findViewById (ViewIds.lbl_Exchg);
			views.lblName = (TextView) layout.findViewById (ViewIds.lbl_Name);
			views.lblSymbol = (TextView) layout.findViewById (ViewIds.lbl_Symbol);
			
			((ViewGroup) cell.view).setOnClickListener (new RowClickListener (9, row));
			View addButton = (CustImageButton) views.btnAdd;
			if (addButton != null)
			{
				addButton.setOnClickListener (new CancelClickListener (13, row));
			}
	
			// derivatives rows are indented
			int paddingLeft = UiUtils.dpToPx ((row.selected = derivatives.booleanValue ()) ? 24 : 0);
			UiUtils.runOnUiThread (new PaddingUpdate (paddingLeft, 1, row));
			convertView = row.getCellView ();
		}
		
		// Positions past the end of items give no item, and no symbol.
		StockItem item = (rowIndex < items.size ()) ? (StockItem) items.get (rowIndex) : null;
		String symbol = (item != null) ? (derivatives ? item.symbol : UiUtils.formatSymbol (item.symbol, CurrencyKind.None, 4)) : null;
		
		row.selectedIndex = selectedIndex;
		row.rowIndex = rowIndex;
		
		AppConfig config = this.appConfig;
		ButtonLabelData labelData = config.language;
		row.highlightRow (config.theme);
		
		String query = this.query;
		StockGroup profile = this.profile;
		// Membership uses the same symbol form the fragment uses when adding: raw for derivatives,
		// formatted otherwise.
		Boolean added = (profile != null) ? profile.contains (symbol) : false;
		
		// detach the previous item
		DataSource previous = row.item;
		// Unsubscribing first stops a recycled row from getting updates for an item it no longer
		// shows.
		if (previous != null)
		{
			previous.removeListener (row);
			row.item = null;
		}
		row.query = query;
		row.added = added;
		if (item != null)
		{
			row.item = item;
			row.resetColumns ();
			// Subscribes only to the fields in the row's list, so onDataChanged rebinds only
			// those.
			row.item.addListener (row, row.columns);
		}
		
		row.animateEnabled = false;
		
		StockItem current = row.item;
		if (current == null)
		{
			// With no item, a placeholder is bound so bindField does not return early on null.
			current = new StockItem (null);
		}
		// Locked so resetColumns on another thread cannot change the list during the loop.
		synchronized (row.columns)
		{
			for (OrderField field : (ArrayList<OrderField>) row.columns)
			{
				row.bindField (field, current);
			}
		}
		
		Boolean rowAdded = row.added;
		UiUtils.runOnUiThread (new AddedFlagUpdate (row, rowAdded, 7));
		
		return convertView;
	}
	
	@Override
	public final int getCount()
	{
		return getChildCount (0);
	}
	
	@Override
	public final Object getItem(int position)
	{
		return null;
	}
	
	@Override
	public final int getItemViewType(int position)
	{
		return 0;
	}
	
	@Override
	public final int getViewTypeCount()
	{
		return 2;
	}
}
