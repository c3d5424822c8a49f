/*
 * Hosts two futures pages, a watchlist page and an HKEX page, in a pager, with one tab selector in
 * the title bar and another in a drawer layout. j1 inflates the layout and caches its views in
 * `views`. t1 then wires the buttons, creates the two child fragments if they are missing, queues
 * them in pendingFragments and builds the pager adapter. p1 refills the HK exchange list and the
 * tab labels and selects the current tab in both selectors. selectedIndex is shared by the edit
 * button, the pager, drawer state and the selectors, and l1 unhooks the selectors and the adapter.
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

import app.actionmode.ModeRefreshTask;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewClickListener;
import app.listeners.ViewIds;
import controls.ClickListener;
import app.events.SelectionListener;
import app.dock.BaseFragment;
import app.dock.DateListener;
import app.format.UiUtils;
import app.ui.fragment.ContentFragment;
import model.LimitInfo;
import market.Exchange;
import types.ChartPage;
import app.types.ClientTab;
import types.FragmentState;
import tasks.IntViewTask;
import tasks.RefreshTask2;
import app.ui.tasks.CancelClickListener;
import ui.ContentPagerAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class DerivativesFragment extends ContentFragment implements SelectionListener, DateListener {
    /**
     * Index 0 is the watchlist tab, because p1 adds its label first and t1 queues its fragment
     * first.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Filled by j1 and read by p1, t1 and l1; a view missing from the layout stays null and every
     * step that uses it is skipped.
     */
    public final IndexType views = new IndexType();
    public ContentPagerAdapter pagerAdapter;
    /**
     * Boxed, so comparisons such as `selectedIndex == 0` unbox it. A value of -1 is treated as
     * DEFAULT_INDEX when the selectors are bound in p1.
     */
    public Integer selectedIndex = DEFAULT_INDEX;
    public BaseFragment watchlistFutures = null;
    public BaseFragment hkexFutures = null;
    /**
     * Raw list guarded by its own monitor; p1 rebuilds it from scratch on each call.
     */
    public final ArrayList hkSymbols = new ArrayList();
    /**
     * Last drawer state applied, kept so applyDrawerState only posts refresh work when the state
     * actually changes.
     */
    public boolean drawerOpen = false;

    public DerivativesFragment() {
    }

    /**
     * The drawer counts as open only on tab 0 with the workspace shown. For example, with
     * selectedIndex 1 and isWorkspaceShown true, isShown is false; if drawerOpen is already false
     * and isWorkspaceChanged is false, nothing is posted.
     */
    public final void applyDrawerState(boolean isWorkspaceShown, boolean isWorkspaceChanged) {
        final boolean isShown = selectedIndex == 0 && isWorkspaceShown;
        if (isWorkspaceChanged || (isShown != drawerOpen)) {
            drawerOpen = isShown;
            UiUtils.runOnUiThread(new ModeRefreshTask(9, this));
            UiUtils.runOnUiThread(new RefreshTask2(9, this));
        }
    }

    @Override
    public View j1(LayoutInflater inflater, ViewGroup container) {
        // Not attached here; the root is kept as viewBatch.container because t1 removes the drawer
        // from it and p1 posts work to it.
        View view = inflater.inflate(LayoutIds.derivatives_comp_ctrl, container, false);
        this.viewBatch.container = (ViewGroup) view;
        IndexType h1 = this.views;
        h1.menuButton = (CustImageButton) view.findViewById(ViewIds.btn_Menu);
        h1.searchButton = (CustImageButton) view.findViewById(ViewIds.btn_Search);
        h1.backButton = (CustImageButton) view.findViewById(ViewIds.btn_Back);
        h1.editButton = (CustImageButton) view.findViewById(ViewIds.btn_Edit);
        h1.titleView = (RelativeLayout) view.findViewById(ViewIds.viewTitle);
        h1.compactTitleView = (RelativeLayout) view.findViewById(ViewIds.viewTitleCompact);
        h1.titleSelect = (UCTextSelectView) view.findViewById(ViewIds.view_select);
        h1.pager = (FragmentViewPager) view.findViewById(ViewIds.view_CompContent);

        // The drawer views are looked up in the same inflated tree, but t1 later detaches
        // drawerView from the container.
        h1.drawerView = (RelativeLayout) view.findViewById(ViewIds.viewDrawer);
        h1.drawerTitle = (TextView) view.findViewById(ViewIds.lbl_DrawerTitle);
        h1.drawerSelect = (UCTextSelectView) view.findViewById(ViewIds.viewDrawerSelect);

        return view;
    }

    @Override
    public void p1() {
        super.p1();
        // The list is cleared and refilled while holding its own lock, so any other code that
        // locks it sees either the old list or the new one in full.
        synchronized (this.hkSymbols) {
            if (this.hkSymbols.size() > 0) {
                this.hkSymbols.clear();
            }

            // A null or empty result leaves hkSymbols empty.
            ArrayList futures = appSettings.getExchanges("HK");
            if (futures != null && futures.size() > 0) {
                Iterator it = futures.iterator();
                while (it.hasNext()) {
                    Exchange rc = (Exchange) it.next();
                    this.hkSymbols.add(rc);
                }
            }
        }

        // Label order fixes the tab indices (0 watchlist, 1 HKEX) and must match the order in
        // which t1 queues the child fragments.
        ArrayList items = new ArrayList();
        items.add(UiUtils.getString(StringRes.TT_DERIVATIVES_WL));
        Exchange hkex = appSettings.findExchange("HK", "HKEX", false);
        // Uses the HKEX exchange name in the configured language, or the HKEX string resource if
        // no such exchange is found.
        String label = hkex != null ? hkex.names.forLanguage(config.language) : UiUtils.getString(StringRes.TT_DERIVATIVES_HKEX);
        items.add(label);

        // Bind tab selection.
        int sIndex = this.selectedIndex != -1 ? this.selectedIndex : DEFAULT_INDEX;
        // The same index goes to both the title selector and the drawer selector, so they show the
        // same tab.
        IndexType h = this.views;
        if (h.titleSelect != null) {
            ((UCTextSelectView) h.titleSelect).setSelections(items);
            ((UCTextSelectView) h.titleSelect).setSelected(sIndex);
        }
        if (h.drawerSelect != null) {
            ((UCTextSelectView) h.drawerSelect).setSelections(items);
            ((UCTextSelectView) h.drawerSelect).setSelected(sIndex);
        }

        // Posting to the container runs the task from the view's message queue after p1 returns,
        // once both selectors have been filled.
        this.viewBatch.container.post(new IntViewTask(11, this));
    }

    @Override
    public void t1(View parent, Bundle savedInstanceState) {
        super.t1(parent, savedInstanceState);

        // Each button gets a small listener object built from an id and this fragment.
        IndexType h = this.views;
        if (h.menuButton != null) {
            ((CustImageButton) h.menuButton).setOnClickListener(new CancelClickListener(4, this));
        }

        if (h.searchButton != null) {
            ((CustImageButton) h.searchButton).setOnClickListener(new ViewClickDispatcher(3, this));
        }

        if (h.editButton != null) {
            ((CustImageButton) h.editButton).setOnClickListener(new ClickListener(2, this));
        }

        if (h.backButton != null) {
            ((CustImageButton) h.backButton).setOnClickListener(new ViewClickListener(3, this));
        }

        // The drawer layout is taken out of this fragment's container, but the reference in views
        // is kept.
        if (h.drawerView != null) {
            this.viewBatch.container.removeView(h.drawerView);
        }

        // Both selectors hold this fragment as their selection holder, the title one with mode 3
        // and the drawer one with mode 2.
        if (h.titleSelect != null) {
            ((UCTextSelectView) h.titleSelect).mode = 3;
            ((UCTextSelectView) h.titleSelect).selectionHolder = this;
        }

        if (h.drawerSelect != null) {
            ((UCTextSelectView) h.drawerSelect).dirty = true;
            ((UCTextSelectView) h.drawerSelect).mode = 2;
            ((UCTextSelectView) h.drawerSelect).selectionHolder = this;
        }

        // The null checks create each child fragment only once, even when t1 runs again. Queued
        // with FALSE, the watchlist page lands at index 0.
        if (this.watchlistFutures == null) {
            this.watchlistFutures = (BaseFragment) appDelegate.fragmentFactory.create(ClientTab.Watchlist, FragmentState.Futures, true);
            this.watchlistFutures.callback = this;
            addPending(this.watchlistFutures, Boolean.FALSE);
        }

        if (this.hkexFutures == null) {
            this.hkexFutures = (BaseFragment) appDelegate.fragmentFactory.create(ClientTab.Futures, FragmentState.HKEx, true);
            this.hkexFutures.callback = this;
            addPending(this.hkexFutures, Boolean.FALSE);
        }

        // Edit is shown only on the watchlist tab.
        if (h.editButton != null) {
            ((CustImageButton) h.editButton).setVisibility(selectedIndex == 0 ? View.VISIBLE : View.GONE);
        }

        // The adapter is built only when pages are queued. Saving is off, so the current item
        // comes from selectedIndex and not from the pager's own saved state.
        if (h.pager != null) {
            ArrayList fragments = pendingFragments;
            if (fragments.size() > 0) {
                this.pagerAdapter = new ContentPagerAdapter(U0(), fragments);
                ((FragmentViewPager) h.pager).setSaveEnabled(false);
                ((FragmentViewPager) h.pager).setAdapter(this.pagerAdapter);
                ((FragmentViewPager) h.pager).setCurrentItem(this.selectedIndex);
                ((FragmentViewPager) h.pager).b(new BankOptionsView(this, 0));
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Flushes the pending pages, then drops the references to both child fragments.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        flushPending();
        if (watchlistFutures != null) watchlistFutures = null;
        if (hkexFutures != null) hkexFutures = null;
    }

    /**
     * -1 means "none" on either side, and the new page is shown before the old one is hidden. For
     * example, switchTabs(0, 1) calls onShow on the HKEX page and then onHide on the watchlist
     * page.
     */
    public final void switchTabs(int oldTab, int newTab) {
        if (newTab > -1) {
            BaseFragment frg = getPendingFragment(newTab);
            if (frg != null) frg.onShow();
        }
        if (oldTab > -1) {
            BaseFragment frg = getPendingFragment(oldTab);
            if (frg != null) frg.onHide();
        }
    }

    @Override
    public void k1() {
        super.k1();
    }

    /**
     * The holders and lists are cleared, and Integer.MAX_VALUE selects an index past any list. The
     * pager adapter is detached before super.l1 runs.
     */
    @Override
    public void l1() {
        // Cleanup, dereference all components before leaving the screen.
        IndexType h = this.views;
        if (h.titleSelect != null) {
            ((UCTextSelectView) h.titleSelect).selectionHolder = null;
            ((UCTextSelectView) h.titleSelect).setSelections(null);
            ((UCTextSelectView) h.titleSelect).setSelected(Integer.MAX_VALUE);
        }
        if (h.drawerSelect != null) {
            ((UCTextSelectView) h.drawerSelect).selectionHolder = null;
            ((UCTextSelectView) h.drawerSelect).setSelections(null);
            ((UCTextSelectView) h.drawerSelect).setSelected(Integer.MAX_VALUE);
        }

        if (this.pagerAdapter != null) pagerAdapter = null;
        if (h.pager != null) {
            ((FragmentViewPager) h.pager).setAdapter(null);
        }

        super.l1();
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onTypeChanged(ClientTab tab, FragmentState state, String extra) {
    }

    @Override
    public void onWatchEvent(ChartPage page, LimitInfo limitInfo) {
        // Watch events from the child pages are passed straight on to the activity.
        dispatchToActivity(page, limitInfo);
    }

    @Override
    public void onSelectionChanged(UCTextSelectView view, int selectedIndex) {
        // An index at or past the number of queued pages does not switch tabs; with two pages,
        // index 2 is ignored. The workspace drawer content is cleared either way.
        if (selectedIndex < pendingFragments.size()) {
            UiUtils.runOnUiThread(new TabSelectTask(this, selectedIndex));
        }
        RootBaseActivity workspace = appDelegate.rootActivity;
        if (null != workspace) {
            workspace.setDrawerContent(null, false);
        }
    }

    @Override
    public void h1(Context context) {
        super.h1(context);
    }

    @Override
    public void i1(Bundle bundle) {
        super.i1(bundle);
    }

    @Override
    public void r1() {
        super.r1();
    }

    @Override
    public void o1() {
        // Only the current page is hidden, since -1 shows nothing, and this happens before the
        // parent's o1.
        switchTabs(this.selectedIndex, -1);
        super.o1();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void onFragmentRemoved(BaseFragment frg) {
    }

    @Override
    public void onDataLoaded(Object type) {
        // A ChartPage whose ordinal is 22 resets the selection to DEFAULT_INDEX; every other value
        // leaves it unchanged.
        if (type instanceof ChartPage && ((ChartPage) type).ordinal() == 22) {
            this.selectedIndex = DEFAULT_INDEX;
        }
    }

    @Override
    public void onDateChanged(Date date, boolean isRefresh) {
    }

    @Override
    public void s1() {
        super.s1();
    }

    @Override
    public void m1() {
        super.m1();
    }
}
