/*
 * Controls one row of the symbol search table. It holds the row's label views, the item currently
 * shown, the search query and an ordered list of fields to show. The adapter sets item and query,
 * subscribes the row to the item with that field list, then calls bindField for each field. Later
 * item changes arrive in onDataChanged and take the same bindField path. The field list is guarded
 * by locking on the list itself, which the adapter also does while iterating it.
 */
package app.symbolsearch;

import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.r_2;

import java.util.ArrayList;

import app.listeners.ColorIds;

import app.ui.fragment.TableRowController;

import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import app.labels.ButtonLabelData;

import app.model.MatchRange;
import app.stock.StockItem;

import app.model.OrderField;
import app.model.ThemeConfig;

// Symbol search table view row controller
//
public final class SymbolRow extends TableRowController implements DataListener
{	
    //////////////////////////////////////////////////////////////////////////////
    // Symbol Row Specific Variables 
    //
    public final static int flags = 0; 
    
    /**
     * Starts with every view reference null (mode 0); the adapter fills the labels after inflating
     * the row layout.
     */
    public final SymbolRowViews views = new SymbolRowViews (0);
    /**
     * Ordered fields this row binds and subscribes to; holds OrderField values despite the raw
     * type. Lock on it when reading or rewriting it.
     */
    public final ArrayList columns = new ArrayList<> (); // OrderField[]
    /**
     * Set by the adapter from its derivatives flag when the row is created, at the same time as
     * the left indent.
     */
    public boolean selected = false;
    public Boolean added = false;
    
    /**
     * Item currently bound; the adapter removes this row as listener before replacing it, so a
     * recycled row follows one item at a time.
     */
    public StockItem item = null;
    /**
     * Search text the name field uses to find the part of the name to colour.
     */
    public String query = null;
    
    //////////////////////////////////////////////////////////////////////////////
    // Symbol search table view row creation & initialization
    //
    public SymbolRow (Activity owner, ViewGroup parent)
    {
    	super (owner, parent);
    	
    	// Fills the field list so the row has fields to bind before the adapter first uses it.
    	this.resetColumns ();
    }
    
    @Override
    public final void finalize () throws Throwable
    {
        super.finalize ();
    }
    
    //////////////////////////////////////////////////////////////////////////////
    // Symbol search table view row layout 
    //
    @Override
	public final void onLayout(ButtonLabelData labelData)
	{
	}
    
    @Override
    public final void highlightRow(ThemeConfig appTheme)
    {
    	super.highlightRow (appTheme);
		
		int nameColor = UiUtils.getColor (ColorIds.FGCOLOR_TEXT_VAL);
		int symbolColor = UiUtils.getColor (ColorIds.FGCOLOR_TEXT_VAL_SUB);
		
		SymbolRowViews views = this.views;
		TextView lblName = views.lblName;
		// Labels stay null until the adapter has inflated the layout, so highlighting before that
		// changes nothing.
		if (lblName != null)
    	{
    		lblName.setTextColor (nameColor);    		
    	}
		
		TextView lblSymbol = views.lblSymbol;
		if (lblSymbol != null)
		{
			lblSymbol.setTextColor (symbolColor);
		}
    }
    
    /**
     * Writes one field of item into its label. It returns at once for a null item or
     * OrderField.None, and does nothing for a field whose ordinal matches no case.
     */
    public final void bindField(OrderField field, StockItem item)
    {
    	if (item == null || field.equals (OrderField.None))
    	{
    		return;
    	}
    	
    	SymbolRowViews views = this.views;
    	// Dispatches on the ordinal, so the case values depend on the declaration order of
    	// OrderField.
    	switch (field.ordinal ())
    	{
    	case 201: {
    		String displayText = null;
    		displayText = ValueFormatter.getMarketButtonLabel (item.market, false);
    		
    		this.setTextWithValue (views.lblExchange, displayText, 
    				TextStyle.Exchange, item.market);
    	} break;
    	case 185: {
    		this.setText (views.lblName, item.names.get (appConfig.language));
    		
    		StockItem current = this.item;
    		String query = this.query;
    		// The match is looked up on the row's bound item in the configured language, not on
    		// the item argument.
    		MatchRange matchRange = current.findMatch (appConfig.language, query);
    		SpannableString name = new SpannableString (item.names.get (appConfig.language));
    		
    		// The matched range from start to end is coloured only when the query was found;
    		// otherwise the name keeps its plain colour.
    		if (matchRange.isFound ())
    		{
	    		int matchColor = UiUtils.getColor (ColorIds.FGCOLOR_TEXT_HIGHTLIGHT);
	    		name.setSpan (new ForegroundColorSpan (matchColor), 
	    				matchRange.start, matchRange.end, 33);
    		}
    		
    		// Apply the highlighted name on the UI thread
    		UiUtils.runOnUiThread (new r_2 (this, name, 6));
    		
    	} break;
    	case 181: {
    		String symbol = item.symbol;
    		symbol = ValueFormatter.formatDisplayText (FormatType.FormatSymbol, symbol);
    		this.setText (views.lblSymbol, symbol);
    	} break;
    	}                                                         
    }
    
    // -- Column Management ----------------------------------------------------
    public final void resetColumns()
    {
    	synchronized (this.columns)
    	{
    		int count = this.columns.size ();
    		// Clearing before adding keeps the list at exactly three entries however often this
    		// runs.
    		if (count > 0) { this.columns.clear (); }
    		
    		// This order is the order bindField runs in: Symbol, then LongName, then Market.
    		this.columns.add (OrderField.Symbol);
    		this.columns.add (OrderField.LongName);
    		this.columns.add (OrderField.Market);
    	}
    }
    
    // -- DataListener Implementation ------------------------------------------
    @Override
    public final void onDataChanged(DataSource source, OrderField property)
    {
		// Changes from other source types are ignored; property names the single field to rebind.
		if (source instanceof StockItem)
		{
			this.bindField (property, (StockItem) source);
		}
    }
}
