package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.NotationView;

import java.util.ArrayList;
import java.util.Iterator;

import app.actionmode.ModeRefreshTask;
import app.dock.BaseFragment3;
import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.DimenIds;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.login.ClickRouter;
import app.session.Account;
import app.newsstory.ClickListener;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.ui.tasks.DataSource;
import app.ui.tasks.NotationType;
import app.widget.NumPadBinding;

//============================================================================
// [Info]
//   Implements the interface of Select Current Account.
//============================================================================
public class SelectAccountFragment extends BaseFragment3 {
	
	/**
	 * Selection marks are tied to the stored current client id, not to a list position.
	 */
	public static final int           DEFAULT_INDEX = 0;
	public final NumPadBinding        titleBinding     = new NumPadBinding(this);
	/**
	 * rowViews, notationViews and separatorViews are parallel lists. Entry i of each belongs to
	 * the account at accountNames index i, as filled by rebuildList.
	 */
	public final ArrayList            rowViews         	 = new ArrayList();
	public final ArrayList            notationViews    = new ArrayList();
	public final ArrayList            separatorViews   = new ArrayList();
	/**
	 * Guarded by synchronizing on itself. Client groups come first, then futures groups, and that
	 * order sets the row order.
	 */
	public final ArrayList            accountNames     = new ArrayList();
	public RelativeLayout             rootLayout       = null;
	
	public SelectAccountFragment() { 
	}
	
	/***
	 * OnAttach: 
	 * @param activity
	 */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		boolean isActivity = activity instanceof Activity;
	}

	/***
	 * Create: 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/***
	 * Called when the fragment's view hierarchy has been instantiated. 
	 * @param savedInstanceState
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//-- Setup Events-Listener
		if ( titleBinding.backImage != null ) 
			titleBinding.backImage.setOnClickListener( new ClickRouter(this, 2) );
		
		
	} 

	/***
	 * Called to create the view associated with the fragment 
	 * @param inflater
	 * @param container
	 * @return
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		// The root is cast to RelativeLayout below, so the layout's root must stay a
		// RelativeLayout. attachToRoot is false, so the fragment machinery attaches the view.
		View view = inflater.inflate(LayoutIds.setting_selectacc_view_ctrl, container,false);
		
		//-- Save the root RelativeLayout
		rootLayout = (RelativeLayout)view;
		
		//-- [Title: View-ID setup]-----------------------------------------
		titleBinding.titleView = (View)	 view.findViewById(ViewIds.view_Title);
		titleBinding.backImage = (ImageView) view.findViewById(ViewIds.img_Back);
		titleBinding.backLabel = (TextView) view.findViewById(ViewIds.lblCap_Back);
		titleBinding.titleLabel = (TextView) view.findViewById(ViewIds.lblCap_Title);
		
		return view; 
	}
	
	/***
	 * On Start: 
	 */
	@Override
	public void onStart() { 
		super.onStart();
	}
	
	/***
	 * Resume: 
	 */
	@Override
	public void onResume() { 
		super.onResume();
		// The list is reloaded on every resume so it reflects account data that changed while
		// paused.
		this.reloadAccounts();
	}
	
	/***
	 * Pause: 
	 */
	@Override
	public void onPause() { 
		super.onPause();
	}
	
	/***
	 * Stop: 
	 */
	@Override
	public void onStop() { 
		super.onStop();
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/***
	 * Destroy: 
	 */
	@Override
	public void onDestroy() { 
		super.onDestroy();
	}
	
	/***
	 * Detach: 
	 */
	@Override
	public void onDetach() { 
		super.onDetach();
	}
	
	/**
	 * Rebuild an account-List
	 * 
	 * @return	none
	 */
	public void rebuildList() {
		// Without a host activity nothing is cleared, so the previous rows and lists stay as they
		// were.
		Activity activity = this.activity;
		if ( activity == null )
			return;
		
		
		//-- Clear all rowViews/notationViews/separatorViews
		rowViews.clear();
		notationViews.clear();
		separatorViews.clear();
		
		//--    
		View lastView = titleBinding.titleView;  //[View view_Title]
		
		//-- Create a list-view 
		synchronized(accountNames) {
			// The index runs from 1 to size, not from 0. It reads accountNames at n-1, and n feeds
			// the per-row view ids in the create methods.
			for (int nIndex = 1; nIndex <= accountNames.size(); nIndex++) {
				String accountDesc = (String) accountNames.get(nIndex-1);
				
				//-- Add a Row(TextView)
				TextView row = createAccountRow(nIndex, lastView, accountDesc);
				// Each row becomes the anchor for the next one, so rows stack BELOW each other.
				// The first row goes below the title view.
				lastView = row;
				
				//-- Add a notation-View
				boolean bIsSelected = false;
				// The texts are compared only when both checks pass. Otherwise the row stays
				// unselected and its mark is hidden.
				if ( !android.support.v4.media.e_2.n(accountDesc) && !android.support.v4.media.e_2.n(account.currentClientId)) 
 					bIsSelected = (accountDesc.equals(account.currentClientId));
				NotationView notation = createNotationView(nIndex, row, bIsSelected);
				
				//-- Add a separator
				View separator = createSeparatorView(nIndex, lastView);
				
				// Exactly one entry is added to each list per account, in the same order, which
				// keeps the three lists aligned.
				rowViews.add(lastView) ;
				notationViews.add(notation) ;
				separatorViews.add(separator) ;
				
			}// end-of- for()
		}
		
		//-- Refresh the Layout
		UiUtils.post( new ModeRefreshTask(23,this), activity);
		
	}

	/**
	 * Reload account's data
	 * 
	 * @return	none
	 */
	public void reloadAccounts() {
		//-- Reset client-group's data
		synchronized(accountNames) {
			// Clear and refill happen under the same lock, so rebuildList and applyLabels
			// never read a half-filled list. addAll keeps duplicates, so a name present in both
			// groups gets two rows.
			accountNames.clear();
			accountNames.addAll(account.clientGroups);
			accountNames.addAll(account.clientFuturesGroups);
		}
		
		//-- Rebuild list
		this.rebuildList();
		
		//-- Delay refresh title
		UiUtils.post( new androidx.activity.b_2(19,this), activity);
		
	}
	
	
	/**
	 * 
	 *   Re-assign the  state for this listener.
     *   
     * @param c Object       : Current state instance. 
     * @param nEventId       : Attribute id included refreshing from data source.
	 */
	@Override
	public void onDataChanged(DataSource c, OrderField nEventId) {
		super.onDataChanged(c, nEventId);
		
		// Only Account sources are handled; other data sources fall through with only the base
		// handling.
		if (c instanceof Account) {
			Account ref = (Account) c;
			switch(nEventId) {
				// A change to either group list rebuilds every row.
				case ClientGroups:
				case ClientFuturesGroups:
					reloadAccounts();
					break;
					
				// A current-client change does not rebuild the rows. It only posts the same
				// deferred task that reloadAccounts posts.
				case CurrClientID:
					//-- Refresh account's information
					UiUtils.post( new androidx.activity.b_2(19,this), this.activity);
					break;
			}
		}
	}
	
	/**
	 * Subscribe state for this listener.
	 */
	@Override
	public void attachListeners() {
		// Existing registrations are dropped first, so repeated calls always end with the same
		// three subscriptions.
		detachListeners();
		account.addListener(this,OrderField.ClientGroups);
		account.addListener(this,OrderField.ClientFuturesGroups);
		account.addListener(this,OrderField.CurrClientID);
	}
	
	/**
	 * A call-back function for language.
	 * 
	 * @param us ButtonLabelData
	 */
	@Override
	public void applyLabels(ButtonLabelData us) {
		synchronized(accountNames) {
			for (int nIndex = 0; nIndex < accountNames.size(); nIndex++) {
				String sName = (String)accountNames.get(nIndex);
				// rowViews can be shorter than accountNames after a reload that has not rebuilt
				// yet. Indexes without a row are skipped.
				if ( nIndex < (int)rowViews.size() ) {
					View view = (View)rowViews.get(nIndex);
					this.setItemText((View)view, sName);
				}
			}
		}
	}

	/**
	 * Refresh all components in dialog
	 * 
	 * @param us theme settings
	 * @return none
	 */
	@Override
	public void applyTheme(ThemeConfig us) {
		
        int nFGColor = UiUtils.getColor(ColorIds.FGCOLOR_SETTING_CONTENT);
		// Every entry is cast to TextView, so only rows made by createAccountRow may go in this
		// list.
		synchronized(rowViews) {
			for (Iterator iterator = rowViews.iterator(); iterator.hasNext();) {
				TextView row = (TextView) iterator.next();
				this.setTextColor(row, nFGColor);
			} // end-of-for()
		}
		
		//-- Set separator's color
		int nSeparatorColor = UiUtils.getColor(ColorIds.BDCOLOR_SETTING_SEPERATOR);
		synchronized(separatorViews) {
			for (Iterator iterator = separatorViews.iterator(); iterator.hasNext();) {
				View view = (View) iterator.next();
				this.applyBackgroundColor(view,nSeparatorColor);
			} // end-of-for()
		}
		
		//-- Set notation's color
		int nBGColor = UiUtils.getColor(ColorIds.BGCOLOR_SETTING_BTN_NOTATION);
		synchronized(notationViews) {
			for (Iterator iterator = notationViews.iterator(); iterator.hasNext();) {
				NotationView view = (NotationView) iterator.next();
				// Entries can be null because createNotationView returns null when there is no
				// host activity.
				if ( view != null ) 
					view.setNotationColor( nBGColor);
			} // end-of-for()  
		}
		
	}
	
	/**
	 * Unsubscribe state for this listener. 
	 */
	@Override
	public void detachListeners() {
		account.removeListener(this,OrderField.ClientGroups);
		account.removeListener(this,OrderField.ClientFuturesGroups);
		account.removeListener(this,OrderField.CurrClientID);
	}
	
	/**
	 * Create each Account-Row(TextView)
	 * 
	 * @param nIndex		nIndex		index
	 * @param lastView
	 * @param sTitle		Title
	 * @return	the row, or null without an activity
	 */
	public TextView createAccountRow(int nIndex, View lastView, String sTitle) {
		// Returns null when detached, and callers store that null as is.
		Activity activity = this.activity;
		if ( activity == null ) 
		    return null;
		 
        //-- Set tab-text's layout
        RelativeLayout.LayoutParams tTabParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, appConfig.dpToPx(45));
        // A BELOW rule needs an anchor with an id. The title view's id comes from the layout, and
        // later anchors use the ids set here.
        if ( lastView != null ) 
            tTabParams.addRule(RelativeLayout.BELOW, lastView.getId());
        else 
            tTabParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        
        //-- create a text 
        int nSettingRowID = 1000 * nIndex;
        int nPadding = appConfig.dpToPx(3);
        final TextView row = new TextView(activity);
        // The id is 1000 × n, e.g. 2000 for the second account. The next row's BELOW rule and this
        // row's notation ALIGN_TOP refer to it.
        row.setId(nSettingRowID);
        row.setLayoutParams(tTabParams);
        row.setPadding(nPadding, nPadding, nPadding, nPadding);
        row.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // getDimension already returns pixels, so the unit must be PX. Using SP here would scale
        // the size twice.
        row.setTextSize( TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.setting_content_list_fontsize) );
        row.setText(sTitle);
        //-- Set color/background
        row.setTextColor( UiUtils.getColor(ColorIds.FGCOLOR_SETTING_CONTENT) );
        // The account text is also kept as the tag, apart from the displayed text that setViewText
        // may later replace.
        row.setTag( sTitle ); 
        
        //-- Set click-listener
        View.OnClickListener mItemClickEstimate = new ClickListener( this, 9 );  
        // Every row gets its own listener instance.
        row.setOnClickListener(mItemClickEstimate);
        
        return row;
	}
	
	/**
	 * Create each notation view
	 * 
	 * @param nIndex		nIndex		index
	 * @param parentView
	 * @param bSelected		selected
	 * @return
	 */
	public NotationView createNotationView(int nIndex, TextView parentView, boolean bSelected ) {
		Activity activity = this.activity; 
		if ( activity == null ) 
		    return null;
		
		//-- set a notation-view layout
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(appConfig.dpToPx(45), appConfig.dpToPx(45));  
		//-- align right first
		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		//-- align to parentview
		if ( parentView != null ) 
		    p.addRule(RelativeLayout.ALIGN_TOP, parentView.getId());  
        
        //-- Add a notation-view
		int nNotationViewID = 2000 ;
		// The id is 2000 × n + 1, e.g. 4001 for the second account.
		int nNotationID = nNotationViewID * nIndex + 1;
	    NotationView notationView = new NotationView(activity);
	    notationView.setId(nNotationID);
	    notationView.setLayoutParams(p);
	    
	    notationView.setNotationType(NotationType.FILLED_CIRCLE);
	    //-- Set color/background
	    notationView.setNotationColor( UiUtils.getColor(ColorIds.BGCOLOR_SETTING_BTN_NOTATION) );
	    notationView.setNotationSize(10); 
	    // INVISIBLE rather than GONE keeps the 45dp slot laid out. Only the selected account shows
	    // the dot.
	    notationView.setVisibility(bSelected? View.VISIBLE : View.INVISIBLE);
        
		return notationView;
	}
	
	/**
	 * Create each separator view
	 * 
	 * @param nIndex		nIndex		index
	 * @param parentView	view to place the separator below
	 * @return	the separator, or null without an activity
	 */
	private View createSeparatorView(int nIndex, View parentView) {
		Activity activity = this.activity; 
		if ( activity == null ) 
		    return null;
	    // The height is 1 raw pixel, not dp, so the line stays one pixel thick on any density.
	    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);  
		if ( parentView != null )
			p.addRule(RelativeLayout.BELOW, parentView.getId());  
		
        int nViewSeparatorID = 3000;
        // The id is 3000 × n + 2, e.g. 6002 for the second account.
        int nSeparatorID = nViewSeparatorID * nIndex + 2; 
        
	    
	    View separator = new View(activity);
	    separator.setId(nSeparatorID);
	    separator.setLayoutParams(p);//set separator's layout
	    separator.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SETTING_SEPERATOR));
	    
	    return separator;
	}
	
}
