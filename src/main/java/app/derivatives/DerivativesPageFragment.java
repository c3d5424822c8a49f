/*
 * Hosts a tabbed page whose one tab is a stock-options watchlist fragment, with two tab selectors
 * (title bar and drawer) bound to a FragmentViewPager. onCreateView caches the views, then
 * onViewCreated wires the buttons, creates the tab fragment once and adds it to the pending list,
 * and builds the pager adapter over that list. onResume fills both selectors with the tab labels
 * and restores the last tab. Selector callbacks post a PageSelectTask, and onPause deactivates the
 * current page. onDestroyView unhooks the selectors and the adapter so they stop calling back into
 * this fragment.
 */
package app.derivatives;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.FragmentViewPager;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import app.actionmode.UiTask2;

import model.LimitInfo;

import app.dock.BaseFragment;
import app.dock.DateListener;

import app.format.UiUtils;

import app.ui.fragment.ContentFragment;

import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewIds;

import types.ChartPage;
import types.FragmentState;
import model.ScreenType;

import app.ui.tasks.CancelClickListener;
import pager.PageChangeListener;
import pager.PageFragmentAdapter;

import tasks.BalanceRefreshTask;
import tasks.ButtonClickListener;
import tasks.RefreshTask2;

import ui.ClickListener;
import ui.TextSelectListener;

import java.util.ArrayList;
import java.util.Date;

public class DerivativesPageFragment extends ContentFragment implements TextSelectListener, DateListener
{
	// Active tab
	public static final int DEFAULT_PAGE = 0;
	
	//Fragments
	public BaseFragment stockOptsPage = null;
	
	//Components
	public PageFragmentAdapter pagerAdapter = null;
	
	//Views
	public final ForgotPasswordViews views = new ForgotPasswordViews(0);
	/**
	 * Index shared by the pager and both selectors; onResume treats -1 as 0, and updateActive and
	 * the edit button visibility only react to tab 0.
	 */
	public Integer selectedTab = DEFAULT_PAGE;
	
	//Flags
	public boolean active = false;

	public DerivativesPageFragment()
	{
		new ArrayList<Object>();
	}

	public final void updateActive(final boolean active, final boolean force)
	{
		// Active only when the first tab is shown and the caller asks for it. For example,
		// active=true while selectedTab is 0 gives true, but on any other tab it gives false.
		final boolean shouldActivate = this.selectedTab == 0 && active;
		
		// A call that would not change the flag returns early unless force is set, so the two UI
		// tasks below run only on a real change or a forced refresh.
		if(!force && shouldActivate == this.active)
		{
			// nothing to do
			return;
		}
		
		this.active = shouldActivate;
		UiUtils.runOnUiThread(new RefreshTask2(10, this));
		UiUtils.runOnUiThread(new UiTask2(10, this));
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container)
	{
		final View view = inflater.inflate(LayoutIds.derivatives_comp_ctrl, container, false);
		// The root is stored as the container because onViewCreated removes the drawer from it and
		// onResume posts work on it.
		this.viewBatch.container = (ViewGroup)view;

		this.views.menuButton = (CustImageButton)view.findViewById(ViewIds.btn_Menu);
		this.views.searchButton = (CustImageButton)view.findViewById(ViewIds.btn_Search);
		this.views.backButton = (CustImageButton)view.findViewById(ViewIds.btn_Back);
		this.views.editButton = (CustImageButton)view.findViewById(ViewIds.btn_Edit);
		
		this.views.titleBar = (RelativeLayout)view.findViewById(ViewIds.viewTitle);
		this.views.titleCompact = (RelativeLayout)view.findViewById(ViewIds.viewTitleCompact);
		this.views.selectView = (UCTextSelectView)view.findViewById(ViewIds.view_select);
		this.views.contentPager = (FragmentViewPager)view.findViewById(ViewIds.view_CompContent);
		this.views.drawer = (RelativeLayout)view.findViewById(ViewIds.viewDrawer);
		this.views.title = (TextView)view.findViewById(ViewIds.lbl_DrawerTitle);
		this.views.drawerSelect = (UCTextSelectView)view.findViewById(ViewIds.viewDrawerSelect);
		
		return view;
	}
	
	@Override
	public final void onDestroyView()
	{
		// Clearing selectionHolder first keeps the reset of the selections below from reporting
		// back into this fragment.
		if(this.views.selectView != null)
		{
			((UCTextSelectView)this.views.selectView).selectionHolder = null;
			((UCTextSelectView)this.views.selectView).setSelections(null);
			((UCTextSelectView)this.views.selectView).setSelected(Integer.MAX_VALUE);
		}
		
		if(this.views.drawerSelect != null)
		{
			((UCTextSelectView)this.views.drawerSelect).selectionHolder = null;
			((UCTextSelectView)this.views.drawerSelect).setSelections(null);
			((UCTextSelectView)this.views.drawerSelect).setSelected(Integer.MAX_VALUE);
		}
		
		if(this.pagerAdapter != null)
		{
			this.pagerAdapter = null;
		}
		
		// Detaching the adapter lets the pager drop the child fragments it was showing.
		if(this.views.contentPager != null)
		{
			((FragmentViewPager)this.views.contentPager).setAdapter(null);
		}
		
		super.onDestroyView();
	}

	
	@Override
	public final void onSelectionChanged(UCTextSelectView tab, int position)
	{
		// Positions with no pending fragment behind them switch no page, but the drawer content is
		// still cleared below.
		if(position < this.pendingFragments.size())
		{
			UiUtils.runOnUiThread(new PageSelectTask(this, position));
		}
		
		final RootBaseActivity activity = this.appDelegate.rootActivity;
		
		if(activity != null)
		{
			activity.setDrawerContent(null, false);
		}
	}

	@Override
	public final void onPause()
	{		
		// A newTab of -1 activates nothing, so this only deactivates the page currently shown.
		switchPage(-1, this.selectedTab);
		
		super.onPause();
	}
	
	@Override
	public final void onResume()
	{
		super.onResume();
		
		final ArrayList<String> pages = new ArrayList<String>();
		
		//order is important here, since they will show in this order in the select.
		pages.add(UiUtils.getString(StringRes.TT_STOCKOPTS_WL));
		
		// -1 is mapped to the first tab so a valid entry is always selected.
		final int lastSelectedTag = (this.selectedTab == -1) ? 0 : this.selectedTab;			
		
		if(this.views.selectView != null)
		{
			((UCTextSelectView)this.views.selectView).setSelections(pages);
			((UCTextSelectView)this.views.selectView).setSelected(lastSelectedTag);
		}
		
		if(this.views.drawerSelect != null)
		{
			((UCTextSelectView)this.views.drawerSelect).setSelections(pages);
			((UCTextSelectView)this.views.drawerSelect).setSelected(lastSelectedTag);
		}
		
		// Posted to the container so it runs after the current layout pass rather than inside
		// onResume.
		this.viewBatch.container.post(new BalanceRefreshTask(8, this));
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		
		if(this.views.menuButton != null)
		{
			this.views.menuButton.setOnClickListener(new ButtonClickListener(2, this));
		}
		
		if(this.views.searchButton != null)
		{
			this.views.searchButton.setOnClickListener(new CancelClickListener(6, this));
		}
		
		if(this.views.editButton != null)
		{
			((CustImageButton)this.views.editButton).setOnClickListener(new ViewClickDispatcher(5, this));
		}
		
		if(this.views.backButton != null)
		{
			((CustImageButton)this.views.backButton).setOnClickListener(new ClickListener(3, this));
		}
		
		if(this.views.drawer != null)
		{
			// The drawer is taken out of this layout; its views stay cached in views, and the
			// drawer selector is still configured below.
			this.viewBatch.container.removeView((RelativeLayout)this.views.drawer);
		}
		
		if(this.views.selectView != null)
		{
			((UCTextSelectView)this.views.selectView).mode = 3;
			((UCTextSelectView)this.views.selectView).selectionHolder = this;
		}
		
		if(this.views.drawerSelect != null)
		{
			((UCTextSelectView)this.views.drawerSelect).dirty = true;
			((UCTextSelectView)this.views.drawerSelect).mode = 2;
			((UCTextSelectView)this.views.drawerSelect).selectionHolder = this;
		}
		
		// The field outlives the view, so the tab fragment is created and added to the pending
		// list only on the first view creation; owner is set before it is added.
		if(this.stockOptsPage == null)
		{	
			this.stockOptsPage = (BaseFragment)this.appDelegate.fragmentFactory.getFragment(ScreenType.Watchlist, FragmentState.StockOpts, true);
			this.stockOptsPage.owner = this;
			addPending(this.stockOptsPage, false);
		}
		
		if(this.views.searchButton != null)
		{
			// the search button is always hidden in this fragment
			this.views.searchButton.setVisibility(View.INVISIBLE);
		}
		
		if(this.views.editButton != null)
		{
			((CustImageButton)this.views.editButton).setVisibility(this.selectedTab == 0 ? View.VISIBLE : View.GONE);
		}
		
		// The adapter is built only when at least one page exists; with none, the pager keeps no
		// adapter.
		if(this.views.contentPager != null && this.pendingFragments.size() > 0)
		{
			// Saving is disabled so the pager does not restore its own state over the current item
			// set from selectedTab.
			this.pagerAdapter = new PageFragmentAdapter(getChildFragmentManager(), this.pendingFragments);
			
			((FragmentViewPager)this.views.contentPager).setSaveEnabled(false);
			((FragmentViewPager)this.views.contentPager).setAdapter(this.pagerAdapter);
			((FragmentViewPager)this.views.contentPager).setCurrentItem(this.selectedTab);
			((FragmentViewPager)this.views.contentPager).addOnPageChangeListener(new PageChangeListener(2, this));
		}
	}
	
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public final void onWatchEvent(ChartPage screen, LimitInfo item)
	{
		this.dispatchToActivity(screen, item);
	}

	@Override
	public final void onFragmentState(ScreenType screen, FragmentState state, String data)
	{

	}

	@Override
	public final void onFragmentChanged(BaseFragment fragment)
	{

	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public final void onAttach(Context context)
	{
		super.onAttach(context);
	}

	@Override
	public final void onStart()
	{
		super.onStart();
	}

	@Override
	public final void onDateChanged(Date date, boolean boolMsg2)
	{
	}
	
	@Override
	public final void onDataLoaded(Object sender)
	{	
		// Only a ChartPage sender with that ordinal moves the tab back to the first page; any
		// other sender is ignored.
		if(sender instanceof ChartPage)
		{
			if(((ChartPage)sender).ordinal() == 9)
			{
					this.selectedTab = 0;
			}
		
		}
	}
	
	@Override
	public final void onDetach()
	{
		super.onDetach();
	}
	
	@Override
	public final void onStop()
	{
		super.onStop();
	}

	@Override
	public final void onHide()
	{
	}

	@Override
	public final void onRefresh()
	{

	}
	
	@Override
	public final void onShow()
	{

	}

	@Override
	public final void onVisibilityChanged(boolean visible)
	{
	}
	
	/**
	 * Either index may be -1 to skip that side. For example, switchPage(0, -1) only activates page
	 * 0, and switchPage(-1, 0) only deactivates it.
	 */
	public final void switchPage(int newTab, int oldTab)
	{
		if(oldTab > -1)
		{
			final BaseFragment prevPage = this.getPendingFragment(oldTab);
			
			if(prevPage != null)
			{
				prevPage.deactivate();
			}
		}
		
		if(newTab > -1)
		{
			final BaseFragment nextPage = this.getPendingFragment(newTab);
			
			if(nextPage != null)
			{
				nextPage.onActivate();
			}
		}
	}

	@Override
	public final void finalize() throws Throwable
	{			
		super.finalize();
		
		this.flushPending();
		
		if(this.stockOptsPage != null)
		{
			this.stockOptsPage = null;
		}
	}
}
