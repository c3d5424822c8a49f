/*
 * Builds a scrolling home screen inside a CompositeCtrl: an ad banner, a menu strip, a compact
 * watchlist and a compact news page. onCreateView binds the controls and creates the banner, menu
 * and two pages when missing. onViewCreated wires clicks, sizes each item, adds them to the
 * control in that order and calls finishSetup. Between onStart and onStop the fragment listens for
 * Advertisements changes so the banner follows the account's data. onPauseHook, also triggered by
 * setting changes, refreshes the child pages.
 */
package app.derivatives;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.b_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.fragment.ContentFragment;

import app.table2.ContentListener;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;

import app.ui.tasks.CancelClickListener;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import app.config.ConfigUtils;

import app.listeners.LayoutIds;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewIds;

import app.session.Account;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

import listener.SearchClickListener;

import model.LimitInfo;

import app.dock.BaseFragment;
import app.dock.DateListener;

import types.ChartPage;
import app.types.ClientTab;
import types.FragmentState;
import app.model.OrderField;

import app.format.UiUtils;

import widget.AdBannerView;
import widget.Refreshable;

public class MainCompFragment extends ContentFragment implements Refreshable, ContentListener, DateListener, DataListener
{
    public static final int DEFAULT_PAGE_INDEX = 0;
    /**
     * Final, so it outlives each view. onCreateView rebinds its fields for every new view.
     */
    public final MainCompViewHolder viewHolder = new MainCompViewHolder();
    public BaseFragment watchlistPage;
    public BaseFragment newsPage;
    public final ArrayList pendingItems = new ArrayList<>();
    public int pageIndex= 0;
    public UCMenuView menuView;
    public AdBannerView adView;
    /**
     * Cancelled and released in onPause, so no timer runs while the fragment is paused.
     */
    public Timer refreshTimer;

    public MainCompFragment()
    {
        super();
        needsRefresh = true;
    }

    @Override
    public void onPrepare() {
        // Asks the composite control to refresh its content.
        viewHolder.compCtrl.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(LayoutIds.main_comp_view_ctrl, container, false);
        viewBatch.container = (ViewGroup) view;
        final MainCompViewHolder viewHolder = this.viewHolder;
        viewHolder.compCtrl = (CompositeCtrl)view.findViewById(ViewIds.compCtrl);
        viewHolder.searchOverlay = (RelativeLayout) view.findViewById(ViewIds.view_SearchBar_overlay);

        viewHolder.accountButton = (CustImageButton)view.findViewById(ViewIds.btn_Account);
        viewHolder.shareButton = (Button)view.findViewById(ViewIds.btn_Share);
        TextView searchHintView = (TextView)view.findViewById(ViewIds.lbl_Search);
        viewHolder.refreshLayout = (SwipeRefreshLayout) view.findViewById(ViewIds.dragToRefresh);
        viewHolder.topLogo = (ImageView) view.findViewById(ViewIds.imgView_appTopLogo);
        viewHolder.titleTopImage = (ImageView) view.findViewById(ViewIds.imgTitleTop);
        viewHolder.infoProvidedLabel = (TextView) view.findViewById(ViewIds.lbl_InfoProvidedBy);

        // The banner and menu are created only when null. onDestroyView nulls both, so each new
        // view gets fresh ones. The two pages are never cleared there and are reused.
        if(adView==null) {
            adView = new AdBannerView(activity);
            adView.host = this;
        }
        if(this.menuView==null) {
            this.menuView = new UCMenuView(activity);
            this.menuView.menuHolder = this;
        }

        if(this.watchlistPage==null) {
            // Both child pages are built in Compact state, with this fragment as their listener.
            this.watchlistPage = (BaseFragment)appDelegate.fragmentFactory.create(ClientTab.Watchlist, FragmentState.Compact, true);
            this.watchlistPage.listener = this;
        }

        if(this.newsPage==null) {
            this.newsPage = (BaseFragment)appDelegate.fragmentFactory.create(ClientTab.News, FragmentState.Compact, true);
            this.newsPage.listener = this;
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        CompositeCtrl compCtrl = viewHolder.compCtrl;
        if (compCtrl != null) {
            // The listener is cleared before release so the control cannot call back into this
            // fragment while it tears down.
            compCtrl.listener = null;
            compCtrl.release();
        }
        if (adView != null) {
            adView.host = null;
            adView = null;
        }
        if (menuView != null) {
            menuView.menuHolder = null;
            menuView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Cancelled before super.onPause. Setting the field to null lets a later resume tell that
        // no timer is active.
        if(refreshTimer!=null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Deferred to run on the UI thread after resume returns.
        viewBatch.container.post(new b_2(7, this));

        appConfig.refreshNeeded = true;
    }

    @Override
    public void onDataChanged(DataSource sender, OrderField field)
    {
        // Updates from any sender other than Account are ignored.
        if(sender instanceof Account)
        {
            // only this field carries the banner's data
            if(field.ordinal() == 173 && adView!=null)
            {
                adView.setDataContext(appSettings.dataContext);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered here and removed in onStop, so banner updates arrive only while the fragment
        // is started. The banner is also synced now to catch changes made while stopped.
        appSettings.addListener(this, OrderField.Advertisements);

        if (adView != null) {
            adView.setDataContext(appSettings.dataContext);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        appSettings.removeListener(this, OrderField.Advertisements);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MainCompViewHolder viewHolder = this.viewHolder;
        if (viewHolder.searchOverlay != null) {
            // Each listener is attached only if its control exists in the inflated layout.
            viewHolder.searchOverlay.setOnClickListener(new SearchClickListener(1, this));
        }

        if(viewHolder.accountButton != null) {
            viewHolder.accountButton.setOnClickListener(new CancelClickListener(5, this));
        }

        if(viewHolder.shareButton != null) {
            viewHolder.shareButton.setOnClickListener(new ViewClickDispatcher(4, this));
        }

        if(viewHolder.compCtrl!=null) {
            // The control gets the child fragment manager because the watchlist and news pages are
            // added to it as fragments further down.
            viewHolder.compCtrl.setFragmentManager(U0());
            viewHolder.compCtrl.attachRefresh(viewHolder.refreshLayout, true);
            viewHolder.compCtrl.enableRefresh(true);
            viewHolder.compCtrl.listener = this;
        }

        if(this.adView!=null) {
            ArrayList<ClientTab> pages = new ArrayList<>();
            pages.clear();

            // banner height follows a fixed ratio of the screen width
            final int height = (int)(appConfig.screenWidth / 2.484);
            // For a 1080-pixel-wide screen, 1080 / 2.484 ≈ 434.8, which the int cast truncates to
            // 434 pixels.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
            adView.setLayoutParams(params);
            adView.host = this;
            adView.setDataContext(appSettings.dataContext);
            // The banner is added first, before the menu and the two pages.
            viewHolder.compCtrl.addContentItem(adView);
        }

        if(menuView!=null) {
            final int height = UiUtils.dpToPx(100);
            RelativeLayout.LayoutParams menuViewLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
            menuView.setLayoutParams(menuViewLP);

            menuView.useBwIcons = false;

            menuView.menuHolder = this;
            // Menu entries are Open Account, IPO only when enabled by config, News and E-Service,
            // with ChartPage.None as the second argument.
            ArrayList<ChartPage> items= new ArrayList<>();
            items.add(ChartPage.OpenAccount);

            if(ConfigUtils.isIpoEnabled()) {
                items.add(ChartPage.IPO);
            }

            items.add(ChartPage.News);
            items.add(ChartPage.EService);

            menuView.setMenuItems(items, ChartPage.None);
            viewHolder.compCtrl.addContentItem(menuView);
        }

        if(watchlistPage!=null) {
            final int height = UiUtils.dpToPx(335);
            // Each page is placed in the control at a fixed height (335 dp for the watchlist, 200
            // dp for news) and then queued.
            viewHolder.compCtrl.addFragmentAt(height, watchlistPage);
            addPending(watchlistPage, false);
        }

        if(newsPage!=null) {
            // The news page starts hidden. onVisibilityChanged later passes the control's
            // visibility through to it.
            newsPage.applyVisibility(false);
            final int height = UiUtils.dpToPx(200);
            viewHolder.compCtrl.addFragmentAt(height, newsPage);
            addPending(newsPage, false);
        }

        // Called once every item has been added.
        if(viewHolder.compCtrl!=null) viewHolder.compCtrl.finishSetup();
    }

    @Override
    public void onPageRequest(final ChartPage page, LimitInfo limitInfo) {
        dispatchToActivity(page, limitInfo);
    }

    @Override
    public void onFragmentChanged(BaseFragment fragment) {
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void onClear() {

    }

    @Override
    public void onSettingChanged(Boolean needsReload) {
        // Any setting change, whatever needsReload says, refreshes the children the same way a
        // pause hook does.
        onPauseHook();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();

        if(watchlistPage!=null) {
            watchlistPage = null;
        }

        if(newsPage!=null) {
            newsPage = null;
        }
    }

    @Override
    public void onPauseHook() {
        if(newsPage!=null) {
            // The news page refreshes whenever it exists. The watchlist refreshes only when the
            // config enables it.
            newsPage.refreshData();
        }
        if(ConfigUtils.isWatchlistEnabled()) {
            watchlistPage.refreshData();
        }
    }

    @Override
    public void onMenuSelected(ChartPage page) {
        // Menu picks go to the activity with no limit info.
        dispatchToActivity(page, null);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if(newsPage!=null) newsPage.applyVisibility(visible);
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
    public void onDateChanged(Date newDate, boolean atStart) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
