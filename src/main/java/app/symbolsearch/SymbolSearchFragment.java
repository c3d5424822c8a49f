/*
 * Screen for searching stock, futures or stock option symbols with an on-screen number pad. Typing
 * goes through onTextChanged into updateSearchList, which fills searchResults from the account's
 * recent or full lists. rebuildDisplayItems then filters them into displayItems, and the adapter
 * refresh is posted to the UI thread. A chosen symbol goes through submitSymbol, which either
 * hands it back to quoteSource and closes, or opens a quote or ticket page. onResume gets a local
 * watch-list profile and adds listeners, and onPause undoes both, so profile is set only while
 * resumed. fragmentState picks the lists, pages and messages used.
 */
package app.symbolsearch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.z1_2;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tccustomctrl.TCCustListView;
import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import app.actionmode.DateToClickListener;

import app.dialog.DialogHelper;

import app.dock.BaseFragment;

import app.format.UiUtils;

import hint.HintUpdate;

import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;

import app.ui.fragment.ContractSelectionListener;

import app.ui.tasks.DataSource;
import app.ui.tasks.KeyboardListener;
import data.TitleViews;

import app.keypad.InputType;
import keypad.KeypadListener;
import keypad.KeypadMode;

import app.text.ParseUtils;

import java.util.ArrayList;

import app.labels.ButtonLabelData;

import listener.ClickListener;

import app.session.Account;

import quote.StockGroup;

import app.stock.StockItem;

import filter.ViewBinder;

import model.LimitInfo;

import state.SearchStateUpdate;

import types.ChartPage;
import app.types.ConnectionState;
import app.types.CurrencyKind;
import types.FragmentState;
import app.model.OrderField;
import app.model.ThemeConfig;

//  Stock symbol search view controller
//
public class SymbolSearchFragment extends BaseFragment 
	implements ContractSelectionListener, KeyboardListener, KeypadListener
{
	public static final int flags = 0;
	
	//////////////////////////////////////////////////////////////////////////////
	//	Creation
	//
    public final TitleViews headerViews = new TitleViews (null);
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
    	super.onViewCreated (view, savedInstanceState);
    	
    	// onCreateView fills headerViews before this runs; any view absent from the layout is null
    	// here.
    	View backButton = (CustImageButton) this.headerViews.backButton;
    	if (backButton != null)
    	{
	    	backButton.setOnClickListener (new DateToClickListener (9, this));
    	}
    	
    	TCTableBaseView tableView = (TCTableBaseView) this.headerViews.tableView;
    	if (tableView != null)
    	{
    		// The fragment gets row taps through listener. The adapter is created only when
    		// the layout contains the table view.
    		tableView.listener = this;
    		this.adapter = new SymbolSearchAdapter (this.activity,
    				(TCCustListView) ((TCTableBaseView) this.headerViews.tableView).holder.listView);
    		((TCTableBaseView) this.headerViews.tableView).setAdapter (this.adapter);
    	}
    	
    	View searchLayout = (RelativeLayout) this.headerViews.searchLayout;
    	if (searchLayout != null)
    	{
        	searchLayout.setOnClickListener (new ClickListener (9, this));
    	}
    	
    	// The pad is made once and starts hidden; onResume shows it and onDestroyView drops it.
    	if (this.numPad == null)
    	{
    		this.numPad = this.services.numPads.create ();
    		this.numPad.setVisibility (View.INVISIBLE);
    	}
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
    	View v = inflater.inflate (LayoutIds.symbol_search_view_ctrl, container, false);
    	this.rootHolder.rootView = (ViewGroup) v;
    	
    	this.headerViews.titleLabel 	= (TextView) v.findViewById (ViewIds.lbl_Title);
    	this.headerViews.titleTopImage 	= (ImageView) v.findViewById (ViewIds.imgTitleTop);
    	this.headerViews.titleLayout 	= (RelativeLayout) v.findViewById (ViewIds.viewTitle);
    	this.headerViews.backButton 	= (CustImageButton) v.findViewById (ViewIds.btn_Back);
    	this.headerViews.tableView 		= (TCTableBaseView) v.findViewById (ViewIds.viewTable);
    	this.headerViews.keywordLabel 	= (TextView) v.findViewById (ViewIds.lbl_Keyword);
    	this.headerViews.searchLayout	= (RelativeLayout) v.findViewById (ViewIds.viewSearch);
    	this.headerViews.progressBar 	= (ProgressBar) v.findViewById (ViewIds.progressBar);
    	
    	return v;
    }
	
	@Override
    public final void applyTheme(ThemeConfig appTheme)
	{
    	super.applyTheme (appTheme);
    	
    	if (this.rootHolder.rootView != null)
    	{
    		((ViewGroup) this.rootHolder.rootView).setBackgroundColor (UiUtils.getColor (ColorIds.BGCOLOR_APPLICATION));
    	}
    	
    	// Title section
    	//
    	TitleViews headerViews = this.headerViews;
    	// Each header view is null-checked before being themed.
    	if (headerViews.titleLayout != null)
    	{
    		((RelativeLayout) headerViews.titleLayout).setBackgroundResource (UiUtils.getDrawableId (ColorIds.IMG_BG_TITLE));
    	}
    	if (headerViews.titleTopImage != null)
    	{
    		((ImageView) headerViews.titleTopImage).setImageResource (UiUtils.getDrawableId (ColorIds.IMG_BG_TITLE_TOP));
    	}    	    	
    	if (headerViews.backButton != null)
    	{
    		((CustImageButton) headerViews.backButton).setImageResource (UiUtils.getDrawableId (ColorIds.IMG_BTN_BACK));
    	}
    	if (headerViews.titleLabel != null)
    	{
    		((TextView) headerViews.titleLabel).setTextColor (UiUtils.getColor (ColorIds.FGCOLOR_TEXT_VAL));
    	}
    }
	
	@Override
	public final void applyLabels(ButtonLabelData labelData)
	{
		// The title label gets LBL_PROFILE after updateTitle has run, so that text is what it ends
		// up showing.
		this.updateTitle ();
		
		if (this.headerViews.titleLabel != null)
		{
			((TextView) this.headerViews.titleLabel).setText (
					UiUtils.getString (StringRes.LBL_PROFILE));
		}
	}

	@Override
	public final void onSortChanged(int id, OrderField actionField)
	{		
		// Only the case whose ordinal is 567 is handled; it adds the symbol of the item at
		// position id to the profile.
		switch (actionField.ordinal ())
		{
		case 567: {	
			// id indexes displayItems; an id past the end does nothing.
			if (id < this.displayItems.size ())
			{
				StockItem item = (StockItem) this.displayItems.get (id);
				if (item == null) 
				{ 
					return;
				}
				
				String symbol = item.symbol;
				// Equity symbols are formatted before the tradable check and the add; derivatives
				// and stock option symbols are used as they are.
				symbol = this.isDerivatives () || this.isStockOptions () ? symbol :
					UiUtils.formatSymbol (symbol, CurrencyKind.None, 4);
				
				if (this.isDerivatives () || this.isStockOptions () ||
					UiUtils.isTradable (symbol) == true)
				{
					// Nothing is added while paused (profile null) or when e_2.n is true for the
					// symbol.
					if (this.profile != null && e_2.n (symbol) == false)
					{
						if (this.profile.isFull ()) // reached maximum symbols
						{
							int msgId = StringRes.MSG_WL_EQUITY_FULL;
							// Later assignments win: stock options over derivatives, derivatives
							// over the equity message.
							msgId = this.isDerivatives () ? StringRes.MSG_WL_DERIVATIVES_FULL : msgId;
							msgId = this.isStockOptions () ? StringRes.MSG_WL_STOCKOPTIONS_FULL : msgId;
							
							DialogHelper.showMessage (null, 
									UiUtils.getString (msgId));
						}
						else 
						{ 
							this.profile.add (symbol);
							// The group is saved right after each add.
							this.saveGroup (this.profile);
						}
					}
				}
				else 
				{
					DialogHelper.showMessageWithTitle (
							UiUtils.getString (StringRes.MSG_NO_PERMISSION), null, null, true);
				}
			}
		} break;
		}
	}
	
	@Override
	public final void onKeypadOpened()
	{
	}
	
	@Override
	public final void onStop()
	{
		super.onStop ();
	}

	@Override
	public final void onStart()
	{
		super.onStart ();
	}
	
	@Override
	public final void onDestroyView()
	{
		// The listener is cleared before the pad is dropped so the pad keeps no reference to this
		// fragment.
		if (this.numPad != null)
		{
	    	this.numPad.listener = null;
	    	this.numPad = null;
		}
    	
		super.onDestroyView ();
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// Activity Life Cycle 
	//
    @Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
	}
    
    @Override
	public final void onAttach(Context activity)
	{
		super.onAttach (activity);
		
		// Only an Activity context is kept; any other context leaves activity unchanged.
		if (activity instanceof Activity) 
		{
			this.activity =  (Activity) activity;
		}
	}
	
    @Override
    public final void onDetach()
    {
    	super.onDetach();
    }
    
    @Override
    public final void onDestroy()
    {
    	super.onDestroy();
    }
    
    @Override
    public final void onResume()
    {
    	super.onResume ();

        // Create a local copy of user's watch list
    	// if one not exists yet.
    	
    	if (this.profile == null)
    	{
    		// Each instrument kind keeps its own local profile, chosen by fragmentState.
    		String profileID = this.isDerivatives ()? "LocalFuturesProfileID" :
    			this.isStockOptions ()? "LocalStockOptsProfileID" : "LocalProfileID";
    		this.profile = this.services.profiles.getProfile (profileID, 4, true);
    		// Listening for SymbolList lets onDataChanged refresh the table when the group's
    		// symbols change.
    		this.profile.addListener (this, OrderField.SymbolList);
    	}
    	
        // Assign profile instance to adapter
        //
        if (this.adapter != null)
        {
        	this.adapter.profile = this.profile;
        }
        
        Account account = this.account;
        // True when the account is not connected; the same value is worked out again whenever the
        // account reports CfgSLStatusAll.
        boolean b = (account.connectionState != ConnectionState.Connected);
        UiUtils.runOnUiThread (new SearchStateUpdate (this, b, 1));
        
    	account.addListener (this, OrderField.CfgSLStatusAll);
    	
    	// Request on-demand refresh
        //
    	String keyword = this.keyword;
    	this.updateHint (keyword);
    	// Passing true clears and refills the results whatever the kept keyword is.
    	this.updateSearchList (keyword, true);
    	
    	// Show numPad keypad layout
    	//
    	this.setNumPadVisible (true);
    }
	
    @Override
    public final void onPause()
    {
    	this.setNumPadVisible (false);
    	// A null query with clearList true resets keyword to an empty string and reloads the
    	// results.
    	this.updateSearchList (null, true);
    	
    	// Clearing resources when paused.
    	DataSource source = this.profile;
    	if (source != null)
    	{
    		source.removeListener (this);
    		// Clearing it makes the next onResume fetch the profile and subscribe again.
    		this.profile = null;
    	}
    	
    	if (this.adapter != null)
    	{
    		// profile is null here, so the adapter drops its reference too.
    		this.adapter.profile = this.profile;
    	}
    	
        this.account.removeListener (this, OrderField.CfgSLStatusAll);
        
        // quoteSource is only needed for
        // returning user selected symbol.
    	//
    	this.quoteSource = null;
    	
    	super.onPause ();
    }
    
    @Override
    public final void onDataChanged(DataSource source, OrderField field)
    {
    	super.onDataChanged (source, field);
    	
    	// Only a SymbolList change from a StockGroup refreshes the table.
    	if (source instanceof StockGroup)
    	{
    		if (field.equals (OrderField.SymbolList))
    		{
    			((TCTableBaseView) this.headerViews.tableView).refreshAdapter ();
    		}
    	}
    	else
    	if (source instanceof Account && field.equals (OrderField.CfgSLStatusAll))
    	{
    		boolean b = (this.account.connectionState != ConnectionState.Connected);
    		UiUtils.runOnUiThread (new SearchStateUpdate (this, b, 1));
    	}
    }
    
    // Keyboard Management 
	//
    public TCUCNumPadView numPad = null;
	
	/**
	 * Showing rebuilds the allowed modes each time: StockHKSESZ only for plain stock search, then
	 * Default, so derivatives get just Default.
	 */
	public final void setNumPadVisible(boolean v)
	{
    	if (this.numPad != null)
    	{
    		if (v == true)
    		{
    			ArrayList modes = new ArrayList<> ();
    			
    			if (this.isDerivatives () == false && this.isStockOptions () == false) 
    			{ 
    				modes.add (KeypadMode.StockHKSESZ); 
    			}
    			
				modes.add (KeypadMode.Default);
    			
    			this.numPad.setAvailableModes (modes);
    			this.numPad.setMode (InputType.MKT);
    			// The pad starts from the current keyword so it matches what the list shows.
    			this.numPad.setInputText (this.keyword);
    			
    			// The fragment listens only while the pad is shown; dismissing clears the
    			// listener.
    			this.numPad.listener = this;
    			this.numPad.show ();
    		}
    		else
    		{
    			this.numPad.dismiss ();
    			this.numPad.listener = null;
    		}
    	}
	}
	
    public final void updateHint(String query)
    {
    	// When e_2.n is false for query, the query is shown in black; otherwise the gray input
    	// hint is shown.
    	boolean b = (e_2.n (query) == false);
    	String hint = b ? query : 
    		UiUtils.getString (StringRes.LBL_STOCK_SEARCH_INPUT_HINT);
    	
    	int textColor = b ? ColorIds.FGCOLOR_TEXT_BLACK : ColorIds.FGCOLOR_TEXT_GRAY;
    	UiUtils.runOnUiThread (new HintUpdate (this, hint, textColor));
    }
    
    //////////////////////////////////////////////////////////////////////////////
    // Stock symbol search parameters 
    //
    public final ArrayList searchResults = new ArrayList<> ();
    /**
     * Filtered subset of searchResults that the table shows; positions in onRowClick,
     * onSortChanged and onSearchTapped index into it.
     */
    public final ArrayList displayItems = new ArrayList<> ();
    
    public SymbolSearchAdapter adapter = null;
    public StockGroup profile = null;
    
    /**
     * After the first updateSearchList call this is never null, since a null query is stored as an
     * empty string.
     */
    public String keyword = null;
    
    // Quote Source Variables 
    //
    public BaseFragment quoteSource = null;
    /**
     * True when the source fragment's freeInput is false, which makes onSearchTapped submit the
     * first result instead of the typed text.
     */
    public boolean useFirstItem = false;
    
    @Override
    public final void setSourceInternal(Object source, boolean requestPop)
    {
    	// A source that is not a BaseFragment leaves no quote source, and useFirstItem keeps its
    	// value.
    	this.quoteSource = ((source != null) && (source instanceof BaseFragment)) ? 
    		(BaseFragment) source : null;
    	
    	if (this.quoteSource != null)
    	{
    		this.useFirstItem = !this.quoteSource.freeInput;
    	}
    }
    
    @Override
    public final void setSource(Object source) { this.setSourceInternal (source, false); }
    
    //////////////////////////////////////////////////////////////////////////////
    // Search results update handler
    //
    public final void updateSearchList(String query, Boolean clearList)
    {
    	// Both flags are taken before keyword is overwritten, so the old keyword is compared with
    	// the new query.
    	Boolean empty = e_2.n (this.keyword);
    	Boolean emptyQuery = e_2.n (query);
    	this.keyword = (query != null) ? query : "";
    	
    	ArrayList results = this.searchResults;
    	
    	// Without clearList, results reload only when the e_2.n result differs between old keyword
    	// and new query; other typing just refilters the same results.
    	if (clearList || empty != emptyQuery) // only when changed
    	{
	    	synchronized (results)
	    	{
	    		int count = results.size ();
	    		if (count > 0) { results.clear (); }
	    		
		    	if (emptyQuery == true) // empty query shows favourite
		    	{		    		
		    		ArrayList favSymbols = this.account.recentStocks;
		    		if (this.isDerivatives ()) { favSymbols = this.account.recentFutures; } else
		    		if (this.isStockOptions ()) { favSymbols = this.account.recentStockOptions; }
		    		
		    		for (String symbol : (ArrayList<String>) favSymbols)
		    		{
		    			StockItem item = null;
		    			// Stock options give no item here, so their recent list adds nothing;
		    			// symbols the account cannot resolve are skipped.
		    			if (this.isDerivatives ()) { item = this.account.getFuturesItem (symbol); } else 
	    				if (this.isStockOptions ()) { item = null; } else
	    				{ 
	    					item = this.account.getStockItem (symbol);
	    				}
		    			if (item == null) continue;
		    			results.add (item);
		    		}
		    	}
		    	else // non-empty query searches the full list
		    	{
		    		// Stock option search adds no full list, so its results stay empty for a
		    		// query.
		    		if (this.isDerivatives ())
		    		{
		    			results.addAll (this.account.allFutures);
		    		}
		    		else
		    		if (!this.isStockOptions ())
		    		{
		    			results.addAll (this.account.allStocks);
		    		}
		    	}
	    	}
    	}
    	
    	// Filtering runs on every call, even when results were kept, because the keyword changed.
    	this.rebuildDisplayItems ();
    	
    	this.adapter.derivatives = this.isDerivatives ();
    	this.isStockOptions ();
    	
    	final SymbolSearchAdapter _adapter = this.adapter;
    	// The adapter gets the new keyword for name highlighting before the refresh is posted.
    	_adapter.query = this.keyword;
    	final ArrayList _items = this.displayItems;
    	UiUtils.runOnUiThread (new z1_2 (_adapter, _items, 5), _adapter.context);
    }
    
    //////////////////////////////////////////////////////////////////////////////
    // Searching 
    //
    public final void rebuildDisplayItems()
    {
    	// Filtering uses the keyword after stripLeading with "0", not the raw keyword.
    	String keyword = ParseUtils.stripLeading (this.keyword, "0");
    	
    	ArrayList itemList = null;
    	synchronized (this.searchResults)
    	{
    		// searchResults is locked only while it is filtered into a new list, so displayItems
    		// is rebuilt without holding that lock.
    		itemList = UiUtils.filter (this.searchResults, new ViewBinder (this, keyword));
    	}
    	
    	synchronized (this.displayItems)
    	{
	    	int count = this.displayItems.size ();
	    	if (count > 0) { this.displayItems.clear (); }
	    	// A null or empty filter result leaves displayItems empty.
	    	if (itemList != null && itemList.size () > 0)
	    	{
	    		this.displayItems.addAll (itemList);
	    	}
    	}
    }
	
    //////////////////////////////////////////////////////////////////////////////
    // Instrument Specific Helpers
    //
    public final Boolean isDerivatives() 
    { 
    	return this.fragmentState.equals (FragmentState.Derivatives); 
    }
    
    public final Boolean isStockOptions()
    {
    	return this.fragmentState.equals (FragmentState.StockOpts);
    }
    
    // Key Listener Implementation
    //
	@Override
	public final void onSearchTapped(View sender, String keyword)
	{
		// The tapped text is only tested here; the stored keyword is what gets submitted.
		if (e_2.n (keyword) == true)
		{
			return;
		}
		
		keyword = this.keyword;
		// For derivatives, stock options or useFirstItem, the first shown result replaces the
		// keyword; results [A, B] submit A. With no results, derivatives and stock options submit
		// nothing, while useFirstItem alone keeps the typed keyword.
		if (this.isDerivatives () || this.isStockOptions () 
				|| this.useFirstItem == true) // force symbol return
		{
			// we mandate autocomplete first item
			if (this.displayItems.size () > 0)
			{
				keyword = ((StockItem) this.displayItems.get (0)).symbol;
			}
			else
			if (this.isDerivatives () || this.isStockOptions ())
			{
				keyword = null;
			}
		}
		
		// Aliases are resolved only for symbols that isMelveTec rejects.
		if (!UiUtils.isMelveTec (keyword))
		{
			Account account = this.account;
			if (account.isAlias (keyword))
			{
				keyword = account.resolveAlias (keyword);
			}
		}
		this.submitSymbol (keyword);
		
		if (e_2.n (keyword) == false)
    	{
	    	// Dismiss numPad view 
	    	//
    		if (this.numPad != null) { this.numPad.dismiss (); }
    	}
	}

	@Override
	public final void onTextChanged(CustEditText textField, String text)
	{
	}
	
	@Override
	public final void onNumPadInput(TCUCNumPadView npv, String text)
	{
	}
	
	@Override
	public final void onTextChanged(String keyword)
	{
		// FALSE reloads results only when the keyword crosses the e_2.n boundary; otherwise the
		// same results are refiltered.
		this.updateSearchList (keyword, Boolean.FALSE);
		this.updateHint (keyword);
	}
	
	@Override
	public final void onSearchTextEdited(View view, String text)
	{
	}
	
	@Override
	public final void onKeypadClosed()
	{
	}
	
	@Override
	public final void onKeypadLayout(FrameLayout layout, int height)
	{
	}
	
	@Override
	public final void onCurrencyChanged(String symbol, CurrencyKind kind)
	{
		this.setNumPadVisible (false);
		// The symbol is formatted with the chosen currency kind, then swapped for its alias target
		// when the account knows it as an alias.
		String formatted = UiUtils.formatSymbol (symbol, kind, 4);
		Account account = this.account;
		this.submitSymbol (account.isAlias (formatted) ? account.resolveAlias (formatted) : formatted);
	}
	
	@Override
	public final void onEditEnd(CustEditText text)
	{
		if (text == null)
		{
			return;
		}
		this.hideKeyboard (text, false);
	}
	
	@Override
	public final void onKeypadCleared()
	{
	}
	
	@Override
	public final void onTextCleared(CustEditText text)
	{
	}
	
	@Override
	public final void onSelectionChanged(int start, int end)
	{
	}
	
	@Override
	public final void onEditBegin(CustEditText text)
	{
		// The system keyboard is hidden so only the number pad takes input.
		BaseFragment.hideKeyboard (text);
		this.setNumPadVisible (true);
	}
	
	@Override
	public final void onEditDone(CustEditText text)
	{
		this.hideKeyboard (text, false);
	}
	
	public final void submitSymbol(String keyword)
	{
		// Returns when e_2.n is true for keyword, so nothing below runs for that input.
		if (e_2.n (keyword))
		{
			return;
		}
		
		String symbol = keyword.trim ().toUpperCase ();
		// Only equity symbols that isMelveTec rejects go through formatSymbol; the rest stay
		// trimmed and upper-cased.
		symbol = (this.isDerivatives () || this.isStockOptions ()) ||
				(UiUtils.isMelveTec (symbol)) ? 
						symbol : UiUtils.formatSymbol (symbol, CurrencyKind.None, 4);
		
		// Check if we have any quote source
		
		BaseFragment source = this.quoteSource;
		// With a quote source, the symbol goes back to it and this screen closes without opening a
		// page.
		if (source != null)
		{
			source.applySymbol (symbol, true);
			this.close ();
		}
		else
		if (e_2.n (symbol) == false)
		{
			LimitInfo content = new LimitInfo ();
			content.symbol = symbol;
			
			// QuoteL1 is the default; derivatives, stock options and isMelveTec symbols each pick
			// their own page, tested in that order.
			ChartPage targetPage = ChartPage.QuoteL1;
			if (this.isDerivatives ())
			{
				targetPage = ChartPage.DerivativesTicket;
			}
			else
			if (this.isStockOptions ())
			{
				targetPage = ChartPage.StockOptionsTicket;
			}
			else
			if (UiUtils.isMelveTec (symbol))   // grey market symbols open the contract detail
			{
				targetPage = ChartPage.GreyMktDetail;
			}
			this.openPage (targetPage, content);
		}
		else
		{
			// A symbol that formatting left failing the e_2.n check just closes the screen.
			this.close ();
		}
		
		if (this.numPad != null)
		{
			// Pad text is cleared after each submission that passed the first check.
			this.numPad.setInputText ("");
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	// Suggestion list itemSelected
	//
	@Override
	public final void onRowClick(TCTableBaseView list, int selectedIndex, int rowIndex)
	{
		// Positions past the end give a null code, which submitSymbol ignores and which skips the
		// history update.
		StockItem item = (rowIndex < this.displayItems.size ()) ? (StockItem) this.displayItems.get (rowIndex) : null;
		
		String code = (item != null) ? item.symbol : null;
		this.submitSymbol (code);
		
		// Update historical symbols
		
		if (e_2.n (code) == false)
		{
			// The submitted symbol moves to the front of the recent list for its kind; futures are
			// handled here under that list's lock.
			if (this.isDerivatives ())
			{
				Account account = this.account;
				synchronized (account.recentFutures)
				{
					if (!e_2.n (code))
					{
						// Removing an existing entry first keeps a single copy; with [X, Y, Z] and
						// Y tapped the list becomes [Y, X, Z].
						if (account.recentFutures.contains (code))
						{
							account.recentFutures.remove (code);
						}
						account.recentFutures.add (0, code);
					}
					// keep at most 10 recent symbols, dropping the oldest
					if (account.recentFutures.size () > 10)
					{
						ArrayList recent = account.recentFutures;
						recent.remove (recent.size () - 1);
					}
				}
			}
			else 
			if (this.isStockOptions ())
			{
				this.account.addRecentStockOption (code);
			}
			else
			{
				this.account.addRecentStock (code);
			}
		}
	}
}
