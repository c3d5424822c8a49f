/*
 * Builds a vertical list of text rows inside the RelativeLayout inflated in onCreateView, one row
 * per TradeFuncItem, each with a one-pixel separator. loadTradeFuncs copies account.tradeFuncItems
 * into tradeFuncs and calls rebuildList. rebuildList makes each row with createItemView, anchoring
 * it below the row before, and replaces all children of the container. Loading happens in onStart
 * and when the account reports a change to a watched field; attachListeners registers
 * OrderField.TradeFuncExs. applyLabels and applyColors re-text and recolour rows that are already
 * built. Access to tradeFuncs is guarded by synchronizing on that list.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.dock.BaseFragment3;
import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.DimenIds;
import app.listeners.LayoutIds;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.session.Account;
import app.config.AppConfig;
import app.trade.TradeFuncItem;
import app.trade.ui.ClearListener;
import app.ui.tasks.DataSource;

public class TradeFuncListFragment extends BaseFragment3 {

	public final static int INITIAL_ID = 0;
	
	/**
	 * After rebuildList, index i in these two lists belongs to tradeFuncs index i.
	 */
	public final ArrayList<TextView> tradeFuncViews = new ArrayList<TextView>();
	public final ArrayList<View> separatorViews = new ArrayList<View>();
	
	public final ArrayList<TradeFuncItem> tradeFuncs = new ArrayList<TradeFuncItem>();
	
	/**
	 * Set in onCreateView. While it is null, rebuildList still creates the views but attaches none
	 * of them.
	 */
	public RelativeLayout container = null;
	
	
	@Override
	public final void onDataChanged(DataSource source, OrderField field)
	{
		super.onDataChanged(source, field);
		
		if( source instanceof Account )
		{
			Account acc = (Account)source;
			// Matches on the enum ordinal, so case 164 depends on the declaration order of
			// OrderField; reordering that enum changes which field triggers a reload.
			switch( field.ordinal() )
			{
			case 164:
				{
					loadTradeFuncs();
				}
				break;
			}
		}
	}
	
	
	@Override
	public final void applyLabels(ButtonLabelData labels)
	{
		synchronized(tradeFuncs)
		{
			for( int i=0; i < tradeFuncs.size(); i++ )
			{
				TradeFuncItem item = tradeFuncs.get(i);
				// The title is chosen for appConfig.language through the item's textProvider.
				String title = item.textProvider.getText(appConfig.language);
				// The guard allows fewer views than items, for example when rebuildList returned
				// early because activity was null.
				if( i < tradeFuncViews.size() )
				{
					View control = tradeFuncViews.get(i);
					setItemText(control, title);
				}
			}
		}
	}

	
	@Override
	public final void applyColors(ThemeConfig config)
	{
		// Each view list is locked on its own while it is walked.
		synchronized(tradeFuncViews)
		{
			int fgcolor = UiUtils.getColor(ColorIds.FGCOLOR_SETTING_CONTENT);
			for( TextView control : tradeFuncViews )
			{
				setTextColor(control, fgcolor);
			}
		}
		
		synchronized(separatorViews)
		{
			int bgcolor = UiUtils.getColor(ColorIds.BDCOLOR_SETTING_SEPERATOR);
			for( View control : separatorViews )
			{
				applyBackgroundColor(control, bgcolor);
			}
		}
	}

	
	public final void rebuildList()
	{
		// Views cannot be built without an activity, so the old lists and the container's children
		// are left as they are.
		if( activity == null )
		{
			return;
		}	
		// Both view lists are rebuilt from nothing on each call; the old rows are dropped.
		tradeFuncViews.clear();
		separatorViews.clear();
		
		synchronized(tradeFuncs)
		{
			TextView tv1 = null;
			// seq starts at 1, and the row and separator ids are seq times 3 and seq times 3
			// plus 2. For example, the second item gets row 6 and separator 8.
			for( int i=1; i <= tradeFuncs.size(); i++ )
			{
				TradeFuncItem cond = tradeFuncs.get(i-1);
				// The next row is anchored below this text row, not below its separator, so each
				// one-pixel separator sits at the top edge of the following row.
				tv1 = createItemView(i, cond, tv1);
				
				// The height is a raw 1 pixel, not dp, so the line stays one device pixel thick on
				// any screen density.
				RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
				param2.addRule(RelativeLayout.BELOW, tv1.getId());
				
				View splitter1 = new View(activity);
				splitter1.setId(i * 3 + 2);
				splitter1.setLayoutParams(param2);
				splitter1.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SETTING_SEPERATOR));
				
				tradeFuncViews.add(tv1);
				separatorViews.add(splitter1);
			}
			if( container != null )
			{
				// Children are added as a row followed by its separator, in tradeFuncs order,
				// after every old child is removed.
				container.removeAllViews();
				for( int i=0; i < tradeFuncs.size(); i++ )
				{
					container.addView(tradeFuncViews.get(i));
					container.addView(separatorViews.get(i));
				}
			}
		}
	}
	
	
	public final void loadTradeFuncs()
	{
		synchronized(tradeFuncs)
		{
			tradeFuncs.clear();
			// This is the account's own list, not a copy. A null or empty list leaves tradeFuncs
			// empty, and rebuildList then clears the container.
			ArrayList<TradeFuncItem> cloneItems = account.tradeFuncItems;
			if( cloneItems != null && cloneItems.size() > 0 )
			{
				for (TradeFuncItem cond : account.tradeFuncItems)
				{
					tradeFuncs.add(cond);
				}
			}
		}
		// Called outside the lock; rebuildList takes the tradeFuncs lock again itself.
		rebuildList();
	}
	
	
	public final TextView createItemView(int seq, TradeFuncItem condition, TextView baseTextView)
	{
		final AppConfig appConfig = this.appConfig;
		// Example: the row is 45 dp tall with 3 dp padding on every side, both converted to pixels
		// through appConfig.dpToPx.
		int height = appConfig.dpToPx(45);
		
		RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		// The first row has no base row and is pinned to the top of the parent; each later row
		// goes below the one before it.
		if( baseTextView != null )
		{
			param1.addRule(RelativeLayout.BELOW, baseTextView.getId());	
		}
		else
		{
			param1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}
		
		int padding = appConfig.dpToPx(3);
		TextView tvItem = new TextView(activity);
		tvItem.setId(seq * 3);
		tvItem.setLayoutParams(param1);
		tvItem.setPadding(padding, padding, padding, padding);
		tvItem.setGravity(Gravity.LEFT | Gravity.CENTER);
		// getDimension already returns pixels, so the unit is COMPLEX_UNIT_PX to avoid scaling the
		// size a second time.
		tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.setting_content_list_fontsize));
		tvItem.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_SETTING_CONTENT));	

		// A null item gives a row with no text, no tag and no click listener.
		if(condition != null )
		{
			tvItem.setText(condition.textProvider.getText(appConfig.language));
			// The row keeps its item as tag, and the click listener is built with this fragment
			// and 8.
			tvItem.setTag(condition);
			tvItem.setOnClickListener(new ClearListener(this, 8));
		}
		return tvItem;
	}
	
	
	@Override
	public final void onAttach(Context activity) {
		super.onAttach(activity);
		if (activity instanceof Activity) {
		}
	}
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container)
	{
		View rootView = (View) inflater.inflate(LayoutIds.setting_generic_view_ctrl, container, false);
		// The layout's root view must be a RelativeLayout, because the rows rely on RelativeLayout
		// rules.
		this.container = (RelativeLayout)rootView;
		return rootView;
	}
	
	
	@Override
	public final void attachListeners() {
		// Must stay paired with the removeListener call in detachListeners for the same field.
		account.addListener(this, OrderField.TradeFuncExs);
	}
	
	
	@Override
	public final void onResume() {
		super.onResume();
		
	}
	
	
	@Override
	public final void onStart() {
		super.onStart();
		// Items are loaded on start rather than on resume.
		loadTradeFuncs();
	}
	
	
	@Override
	public final void onPause() {
		super.onPause();
	}


	@Override
	public final void detachListeners() {
		account.removeListener(this, OrderField.TradeFuncExs);
	}


	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}
	
	
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}

	
	@Override
	public final void onStop() {
		super.onStop();
	}

	
	@Override
	public final void onDetach() {
		super.onDetach();
	}		
	
}
