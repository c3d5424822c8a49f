/*
 * Holds the label and button views of one symbol search row; the adapter fills them after
 * inflating the row layout, and callers null-check each one.
 */
package app.symbolsearch;

import android.view.View;
import android.widget.TextView;

//  Symbol search table view row controls
//
public final class SymbolRowViews
{
	//	Variables
	//
	public View		    btnAdd;
	public TextView    lblName;
	public TextView    lblSymbol;
	public TextView    lblExchange;
	public TextView    lblAdded;
	public TextView    lblOther;
	
	public SymbolRowViews (int mode)
	{
		if (mode != 1)
		{
			lblOther = null;
			btnAdd = null;
			lblAdded = null;
			lblExchange = null;
			lblName = null;
			lblSymbol = null;
			return;
		}
	}
}
