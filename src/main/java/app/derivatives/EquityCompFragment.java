/*
 * Hosts five child pages behind one pager, with a tab strip and a drawer list that select among
 * them. onCreateView binds the inflated controls into viewHolder. onViewCreated wires the buttons,
 * creates any missing pages, queues them with addPending and hands the queue to a PageAdapter.
 * onResume fills both select views with one title per queued BaseFragment and forces a visibility
 * refresh. selectedIndex is the shared state: tab picks, the edit button, onPauseHook and onPause
 * all read it.
 */
package app.derivatives;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.fragment.ContentFragment;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.FragmentViewPager;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import common.PageAdapter;
import common.PageChangeListener;
import app.ui.tasks.ViewUpdateTask;

import app.listeners.GenericUiTask;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;

import java.util.ArrayList;
import java.util.Date;

import model.LimitInfo;

import app.dock.BaseFragment;
import app.dock.DateListener;

import types.ChartPage;
import app.types.ClientTab;
import types.FragmentState;

import app.format.UiUtils;
import app.format.ValueFormatter;

import widget.FragmentCallbacks;
import widget.TradeStreamHolder;

public class EquityCompFragment extends ContentFragment implements DateListener, FragmentCallbacks
{
    /**
     * Position of the current page in pendingFragments. onResume treats -1 as no selection and
     * falls back to 0. DEFAULT_INDEX is a compile-time constant, so using it before its
     * declaration still yields 0.
     */
    public Integer selectedIndex = DEFAULT_INDEX;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Final and built with the fragment, so it outlives each view. onCreateView rebinds its fields
     * for every new view.
     */
    public final LeftFragment viewHolder = new LeftFragment();

    public PageAdapter pagerAdapter;
    /**
     * Last result of refreshVisibility: true only while the first page is selected and the caller
     * passed show = true.
     */
    public boolean visible=false;

    /**
     * The five pages are created once each, when null, in onViewCreated. Because the fields are
     * not cleared in onDestroyView, a recreated view reuses the same page objects. Pages are
     * created and queued in the order watchlist, HK, US, AH, grey market.
     */
    public BaseFragment watchlistPage;
    public BaseFragment hkInfoPage;
    public BaseFragment usInfoPage;
    public BaseFragment ahInfoPage;
    public BaseFragment greyMktPage;

    public EquityCompFragment() {
        super();
        needsRefresh = true;
    }

    /**
     * Posts the two update tasks only when forced or when the computed state differs from visible.
     * Example: with selectedIndex 2 and show true, isVisible is false. If visible is already false
     * and isForced is false, nothing is posted.
     */
    public void refreshVisibility(final boolean show, boolean isForced) {
        boolean isVisible = selectedIndex==0 && show;

        if(isForced || isVisible!=visible) {
            visible = isVisible;
            UiUtils.post(new FragmentUpdateTask(this, visible, 0));
            UiUtils.post(new ViewUpdateTask(2, this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the caller attaches the view. The root is kept as
        // viewBatch.container, which onViewCreated and onResume later use.
        final View view = inflater.inflate(LayoutIds.equity_comp_ctrl, container, false);
        viewBatch.container =  (ViewGroup)view;

        // findViewById returns null when an id is absent from the layout, so every later use of
        // these fields is null-checked.
        RelativeLayout topLayout = (RelativeLayout) view.findViewById(ViewIds.viewTitle);
        viewHolder.titleLayout = topLayout;

        viewHolder.compactTitleLayout = (RelativeLayout) view.findViewById(ViewIds.viewTitleCompact);
        viewHolder.menuButton = (CustImageButton) view.findViewById(ViewIds.btn_Menu);
        viewHolder.searchButton = (CustImageButton) view.findViewById(ViewIds.btn_Search);
        viewHolder.backButton = (CustImageButton) view.findViewById(ViewIds.btn_Back);
        viewHolder.editButton = (CustImageButton) view.findViewById(ViewIds.btn_Edit);

        viewHolder.selectView = (UCTextSelectView) view.findViewById(ViewIds.view_select);

        viewHolder.pager = (FragmentViewPager) view.findViewById(ViewIds.view_CompContent);
        viewHolder.drawerLayout = (RelativeLayout) view.findViewById(ViewIds.viewDrawer);
        TextView drawerTitle = (TextView) view.findViewById(ViewIds.lbl_DrawerTitle);
        viewHolder.drawerSelectView = (UCTextSelectView) view.findViewById(ViewIds.viewDrawerSelect);

        return view;
    }

    @Override
    public void onDestroyView()
    {
        // Clears the select view's holder first so it can no longer call onSelectionChanged on
        // this fragment. The view then drops its titles and selects an index far past any list.
        if (viewHolder.selectView != null) {
            viewHolder.selectView.selectionHolder = null;
            viewHolder.selectView.setSelections(null);
            viewHolder.selectView.setSelected(Integer.MAX_VALUE);
        }

        if (viewHolder.drawerSelectView != null)
        {
            viewHolder.drawerSelectView.selectionHolder = null;
            viewHolder.drawerSelectView.setSelections(null);
            viewHolder.drawerSelectView.setSelected(Integer.MAX_VALUE);
        }

        // The adapter is dropped and detached from the pager before super.onDestroyView runs.
        // onViewCreated builds a fresh one for the next view.
        if(pagerAdapter!=null) {
            pagerAdapter = null;
        }
        if(viewHolder.pager!=null) viewHolder.pager.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onSelectionChanged(UCTextSelectView sender, final int index) {
        // Only an index that maps to a queued page posts a TabSelectTask, so a stale or
        // out-of-range pick does nothing. The drawer content is cleared either way.
        if (index < pendingFragments.size()) {
            UiUtils.post(new TabSelectTask(this, index));
        }

        RootBaseActivity homeActivity = appDelegate.rootActivity;
        if (homeActivity != null) {
            homeActivity.setDrawerContent(null, false);
        }

    }

    @Override
    public void onPause()
    {
        // Passing -1 skips the show step, so only the page at selectedIndex gets onHide.
        updatePageVisibility(-1, selectedIndex);

        // Pages are hidden before the superclass pause runs.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only BaseFragment entries get a title. If the queue held other objects, title positions
        // would no longer line up with pendingFragments positions.
        ArrayList titles = new ArrayList<>();
        for(Object fragment : pendingFragments)
        {
            if(fragment instanceof BaseFragment)
            {
                BaseFragment baseFragment = (BaseFragment)fragment;
                titles.add(ValueFormatter.getTooltipText(baseFragment.screenType, baseFragment.fragmentState));
            }
        }

        // This local shadows the field, so a -1 selection displays as 0 without changing the
        // stored value.
        int selectedIndex = 0;
        if(this.selectedIndex!=-1)
        {
            selectedIndex = this.selectedIndex;
        }
        if (viewHolder.selectView != null)
        {
            viewHolder.selectView.setSelections(titles);
            viewHolder.selectView.setSelected(selectedIndex);
        }
        if(viewHolder.drawerSelectView!=null)
        {
            viewHolder.drawerSelectView.setSelections(titles);
            viewHolder.drawerSelectView.setSelected(selectedIndex);
        }

        // Posting to the container defers the task until after this resume call returns, on the UI
        // thread.
        viewBatch.container.post(new GenericUiTask(4, this));

        // Forced with show = false, so visible becomes false and both update tasks are posted even
        // when the state did not change.
        refreshVisibility(false, true);
    }

    @Override
    public void onFragmentChanged(BaseFragment fragment)
    {
    }

    @Override
    public void onFocusChanged(boolean hasFocus)
    {
    }

    @Override
    public void onClear()
    {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if (viewHolder.menuButton != null) {
            viewHolder.menuButton.setOnClickListener(new MenuClickListener(0, this));
        }

        if (viewHolder.searchButton != null) {
            viewHolder.searchButton.setOnClickListener(new TradeStreamHolder(1, this));
        }

        if (viewHolder.editButton != null) {
            viewHolder.editButton.setOnClickListener(new EditClickListener(0, this));
        }

        if (viewHolder.backButton != null) {
            viewHolder.backButton.setOnClickListener(new BackClickListener(0, this));
        }

        if (viewHolder.drawerLayout != null) {
            // The drawer panel is taken out of the inflated tree, but the reference stays in
            // viewHolder.
            viewBatch.container.removeView(viewHolder.drawerLayout);
        }

        if (viewHolder.selectView != null)
        {
            // Registering this fragment as holder routes tab picks to onSelectionChanged.
            // onDestroyView undoes it.
            viewHolder.selectView.selectionHolder = this;
            viewHolder.selectView.mode = 3;
        }

        if(viewHolder.drawerSelectView!=null)
        {
            viewHolder.drawerSelectView.dirty = true;
            viewHolder.drawerSelectView.mode = 2;
            viewHolder.drawerSelectView.selectionHolder = this;
        }

        // Each page gets this fragment as listener and is queued without the second addPending
        // flag. The three equity info pages differ only by the HK, US and AH state passed to the
        // factory.
        if (this.watchlistPage == null) {
            this.watchlistPage = (BaseFragment) appDelegate.fragmentFactory.create(ClientTab.Watchlist, FragmentState.None, true);
            this.watchlistPage.keepAlive = true;
            this.watchlistPage.listener = this;
            addPending(this.watchlistPage, false);
        }

        if (this.hkInfoPage == null) {
            this.hkInfoPage = (BaseFragment) appDelegate.fragmentFactory.create(ClientTab.EquityInfo, FragmentState.HK, true);
            this.hkInfoPage.keepAlive = true;
            this.hkInfoPage.listener = this;
            addPending(this.hkInfoPage, false);
        }

        if (this.usInfoPage == null) {
            this.usInfoPage = (BaseFragment) appDelegate.fragmentFactory.create(ClientTab.EquityInfo, FragmentState.US, true);
            this.usInfoPage.keepAlive = true;
            this.usInfoPage.listener = this;
            addPending(this.usInfoPage, false);
        }

        if (this.ahInfoPage == null) {
            this.ahInfoPage = (BaseFragment) appDelegate.fragmentFactory.create(ClientTab.EquityInfo, FragmentState.AH, true);
            this.ahInfoPage.keepAlive = true;
            this.ahInfoPage.listener = this;
            addPending(this.ahInfoPage, false);
        }

        // Unlike the other four pages, the grey market page is not marked keepAlive.
        if (this.greyMktPage == null) {
            this.greyMktPage = (BaseFragment) appDelegate.fragmentFactory.create(ClientTab.GreyMkt, FragmentState.None, true);
            this.greyMktPage.listener = this;
            addPending(this.greyMktPage, false);
        }

        if (viewHolder.editButton != null) {
            // The edit button is shown only when the first page, the watchlist, is selected.
            viewHolder.editButton.setVisibility(selectedIndex==0 ? View.VISIBLE : View.GONE);
        }
        if(viewHolder.pager!=null && pendingFragments.size()>0)
        {
            // The pager is built only when at least one page is queued. With saving disabled, the
            // pager does not restore its own position, so setCurrentItem(selectedIndex) decides
            // which page shows.
            pagerAdapter = new PageAdapter(U0(), pendingFragments);
            viewHolder.pager.setSaveEnabled(false);
            viewHolder.pager.setAdapter(pagerAdapter);
            viewHolder.pager.setCurrentItem(selectedIndex);
            viewHolder.pager.setPageListener(new PageChangeListener(1, this));
        }
    }

    @Override
    public void onPauseHook() {
        // Refreshes only the selected page. getPendingFragment can yield null, which is checked.
        BaseFragment fragment = getPendingFragment(selectedIndex);
        if (fragment != null) {
            fragment.refreshData();
        }
    }

    @Override
    public void handleNavigation(Object target) {
        // one particular page type resets the selection to the first tab
        if (target instanceof ChartPage && ((ChartPage) target).ordinal() == 17) {
            // Only the stored index is reset; no pager or select view is updated here.
            selectedIndex = 0;
        }
    }

    // hides the previously selected page, then shows the one at pageIndex
    public void updatePageVisibility(int pageIndex, int selectionDelta)
    {
        // Either index at -1 skips its step. Example: (3, 1) calls onHide on page 1 and then
        // onShow on page 3. The call (-1, 2) from onPause only hides page 2.
        if (selectionDelta > -1)
        {
            BaseFragment candidate = getPendingFragment(selectionDelta);
            if (candidate != null)
            {
                candidate.onHide();
            }
        }

        if (pageIndex > -1) {
            BaseFragment visibleOne = getPendingFragment(pageIndex);
            if (visibleOne != null)
            {
                visibleOne.onShow();
            }
        }
    }

    @Override
    public void onRefresh()
    {
    }

    @Override
    public void reload()
    {
    }

    @Override
    public void onDateChanged(Date newDate, boolean atStart)
    {
    }

    @Override
    public void finalize() throws Throwable
    {
        super.finalize();
        // Clears the pending queue, then drops the page references.
        flushPending();
        if(this.watchlistPage!=null) {
            this.watchlistPage = null;
        }

        if(this.hkInfoPage!=null) {
            this.hkInfoPage = null;
        }

        if(this.usInfoPage!=null) {
            this.usInfoPage = null;
        }

        if(this.ahInfoPage!=null) {
            this.ahInfoPage = null;
        }

        if(this.greyMktPage!=null) {
            this.greyMktPage = null;
        }
    }


    @Override
    public void onPageRequest(final ChartPage page, LimitInfo limitInfo) {
        // Page requests from child pages are forwarded unchanged to the activity.
        dispatchToActivity(page, limitInfo);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onTabChanged(ClientTab tab, FragmentState state, String title) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
