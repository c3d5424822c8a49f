/*
 * Shows a scrolling list of news headlines for one news filter, optionally narrowed to a stock
 * code held in contextCode. Resuming (p1), a config change or a stock pick leads to setFilter,
 * which looks up the matching NewsFeed, swaps it in through setFeed and requests fresh stories.
 * The feed's callbacks reach onFeedUpdate, which copies the feed's story keys into storyKeys,
 * sorts them into sortedStories and hands those to the adapter on the UI thread. Pull-to-refresh
 * and load-more both send their requests through loadStories. onFeedUpdate uses the adapter that
 * t1 creates, so t1 has to have run before feed updates arrive.
 */
package news;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.support.v4.media.g_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.biometric.j_2;
import androidx.fragment.app.c2_2;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tccustomctrl.TCCustListView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;

import app.format.UiUtils;
import app.config.ConfigUtils;
import app.dock.BaseFragment;
import app.event.BaseEvent;
import app.data.NewsFeed;
import app.data.NewsHeadline;
import listeners.ActionClickListener;
import listeners.ClickListener;
import pages.PageListener;
import params.NewsRequestParams;
import params.NewsStoryParams;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.ui.fragment.ContractSelectionListener;
import app.ui.tasks.CancelClickListener;
import app.ui.tasks.DataSource;
import app.ui.update.UiUpdateTask;
import app.labels.ButtonLabelData;

import types.ChartPage;
import types.FragmentState;
import types.NewsFilter;
import app.model.OrderField;
import app.types.SortOrder;
import app.model.ThemeConfig;

public class NewsHeadlineFragment extends BaseFragment implements PageListener, ContractSelectionListener  {

    /**
     * Current filter; setFilter replaces None only when filters is non-empty, and rewrites
     * ordinals 1 and 2 to All or AllSnap.
     */
    public NewsFilter filter = NewsFilter.All;
    /**
     * Sort field and direction passed to sortStories on every feed update.
     */
    public final OrderField sortKey = OrderField.NewsDate;
    public final SortOrder sortOrder = SortOrder.Descending;
    public final RowViewHolder holder = new RowViewHolder(0);
    public NewsListAdapter adapter = null;
    /**
     * OrderField values registered with the feed listener; resetNewsTypes leaves only Pnacs in it,
     * and access is guarded by synchronizing on the list itself.
     */
    public final ArrayList newsTypes = new ArrayList();
    /**
     * Filters offered in the selector, in display order, so selector index i maps to
     * filters.get(i).
     */
    public final ArrayList filters = new ArrayList();

    /**
     * Unsorted copy of the current feed's story keys; loadStories reads it to find the date to
     * page back from.
     */
    public final ArrayList storyKeys = new ArrayList();
    /**
     * Keys in display order; row n of the table opens the story at sortedStories.get(n).
     */
    public final ArrayList sortedStories = new ArrayList();

    public NewsFeed feed = null;

    public static final int INITIAL_INDEX = 0;

    /**
     * newsTypes is filled here so it is ready before any feed is set.
     */
    public NewsHeadlineFragment() {
        super();
        resetNewsTypes();
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup parent) {
        // The layout is inflated without attaching it to parent; views missing from it are left
        // null in holder, which is why later code null-checks them.
        View v = inflater.inflate(LayoutIds.news_headline_view_ctrl,
                parent, false);
        rootHolder.rootView = (ViewGroup) v;
        // Init UI
        holder.compactTitleView = (RelativeLayout) v.findViewById(ViewIds.viewTitleCompact);
        holder.titleView = (RelativeLayout) v.findViewById(ViewIds.viewTitle);
        holder.titleLabel = (TextView) v.findViewById(ViewIds.lbl_Title);
        holder.serviceLabel = (TextView) v.findViewById(ViewIds.lbl_Service);
        holder.expandButton = (CustImageButton) v.findViewById(ViewIds.btn_Expand);
        holder.backButton = (CustImageButton) v.findViewById(ViewIds.btn_Back);
        holder.searchButton = (CustImageButton) v.findViewById(ViewIds.btn_Search);
        holder.tableView = (TCTableBaseView) v.findViewById(ViewIds.viewTable);
        holder.selectView = (UCTextSelectView) v.findViewById(ViewIds.viewSelect);

        return v;
    }

    @Override
    public final void setPullRefreshEnabled(Boolean showTitle) {
        // Only the list view's refreshEnabled flag changes here; t1 also calls setRefreshEnabled
        // on the table itself.
        if(holder.tableView != null){
            boolean vis = showTitle;
            TCTableBaseView table = (TCTableBaseView)holder.tableView;
            ((TCCustListView) table.holder.listView).refreshEnabled = vis;
        }
    }

    public final void setFilter(NewsFilter newFilter, boolean forceReload) {
        // An unchanged filter is skipped unless forceReload is set, which p1, onConfigChanged and
        // onSymbolSelected use to refetch the same filter.
        if (!forceReload && (newFilter == filter))
            return;


        filter = newFilter;

        // None, for example from a selector index past the end of filters, is replaced by the
        // entry g_2.m picks from filters; with no filters it stays None, and loadStories then
        // sends nothing.
        if (filter.equals(NewsFilter.None))
            filter = filters.size() > 0 ? (NewsFilter) g_2.m(filters) : filter;

        int ordinal = filter.ordinal();

        // Ordinals 1 and 2 become AllSnap when snap is available and alerts are off, else All;
        // refreshFilters drops AFEAlert under the same condition.
        if (ordinal == 1 || ordinal == 2) {
            filter = ConfigUtils.isSnapAvailable() && !ConfigUtils.isAlertEnabled() ?
                    NewsFilter.AllSnap : NewsFilter.All;
        }

        // The feed is fetched for both filter and contextCode, and the table jumps back to row 0
        // so the old scroll offset does not carry into the new list.
        setFeed(quoteStore.getNewsFeed(filter, contextCode));
        TCTableBaseView table = (TCTableBaseView)holder.tableView;
        if(table != null){
            table.scrollToRow(0, false);
        }

        // The selector is synced before reload so it shows the filter that remains after the
        // rewrites above.
        updateFilterSelector();
        reload();
    }

    public final boolean loadStories(boolean refresh) {
        boolean retval = false;

        // A None filter builds no request, so the method returns false.
        if (!filter.equals(NewsFilter.None)) {
            Date last = null;

            // A refresh passes a null date; load-more passes the date of the headline whose key
            // g_2.A takes from storyKeys, or null if quoteStore has no headline for that key.
            if (!refresh) {
                synchronized (storyKeys) {
                    if (storyKeys.size() > 0) {
                        String key = (String) g_2.A(storyKeys);
                        NewsHeadline story = quoteStore
                                .getHeadline(key, false);
                        last = story != null ? story.date : null;
                    }
                }
            }

            // Builds a request for 50 headlines from the filter, that date and the stock code.
            String req = account.newsRequests.buildHeadlineRequest(50, filter, last, contextCode);

            // Returns false when no request is sent, so onLoadMore and reload can turn the refresh
            // indicator off again.
            if (!e_2.n(req)) {

                NewsRequestParams proj1;
                proj1 = new NewsRequestParams();

                // The params object goes out under the request id just built, as request type 8,
                // carrying the refresh flag.
                proj1.requestId = req;
                proj1.requestType = 8;
                proj1.refresh = refresh;
                proj1.filter = filter;
                proj1.setCode(contextCode);
                sendRequest(proj1.requestId, proj1);

                retval = true;
            }
        }

        return retval;
    }

    public final void refreshFilters() {
        synchronized (filters) {
            if (filters.size() > 0)
                filters.clear();

            // The compact view offers only All.
            if(fragmentState.equals(FragmentState.Compact)){
                filters.add(NewsFilter.All);
            }
            else {
                // This is the same condition setFilter uses to substitute AllSnap, so AFEAlert is
                // left out of the selector in that case.
                boolean appendArc = ConfigUtils.isSnapAvailable() && !ConfigUtils.isAlertEnabled();

                for (NewsFilter filter : (ArrayList<NewsFilter>) ConfigUtils.getNewsFilters()) {
                    boolean append = true;

                    if (appendArc && filter.equals(NewsFilter.AFEAlert))
                        append = false;

                    // A filter that the config lists twice is kept once, at its first position.
                    if (append && !filters.contains(filter))
                        filters.add(filter);
                }
            }
        }
    }

    public final void updateFilterSelector() {
        ArrayList values = new ArrayList();

        int index;

        synchronized (filters) {
            if (filters.size() > 0) {
                // Each filter shows its feed title in the current display language, or "--" when
                // the account has no feed for it, so values stays aligned index for index with
                // filters.
                for (NewsFilter item : (ArrayList<NewsFilter>) filters) {
                    NewsFeed itemFeed = account.getNewsFeed(item);
                    values.add(itemFeed != null ?
                            itemFeed.title.getText(DisplayLanguage.current) :
                            "--");
                }
            }

            // indexOf gives -1 when the current filter is not listed, and the selector then falls
            // back to INITIAL_INDEX, the first entry.
            index = filters.indexOf(filter);
        }

        UCTextSelectView ctrlSel = (UCTextSelectView) holder.selectView;
        if(ctrlSel != null){
            ctrlSel.setSelections(values);
            ctrlSel.setSelected(index == -1 ? INITIAL_INDEX : index);
        }
    }

    public final void setFeed(NewsFeed value) {
        // The previous feed is detached first so its updates stop reaching this fragment.
        if(feed != null){
            feed.removeListener(this);
            feed = null;
        }

        if(value != null){
            feed = value;
            // newsTypes is reset before registering, so the new feed is given exactly Pnacs.
            resetNewsTypes();
            feed.addListener(this, newsTypes);
        }

        // With no feed, a feed built for NewsFilter.None is used instead, so onFeedUpdate still
        // runs and rebuilds the lists from it rather than from the old feed.
        NewsFeed f = feed != null ? feed : new NewsFeed(NewsFilter.None);

        synchronized (newsTypes) {
            // Refresh all types when a new feed is set up
            for (Iterator i = newsTypes.iterator(); i.hasNext(); onFeedUpdate((OrderField)
                    i.next(), f))
                ;
        }

    }

    public final void onFeedUpdate(OrderField newsType,
                              NewsFeed newsFeed) {

        // Updates for None are ignored.
        if(newsType.equals(OrderField.None))
            return;

        // Only the type with ordinal 138 rebuilds the list; other types do nothing here.
        if (newsType.ordinal() == 138) {
            // storyKeys is replaced wholesale, not merged, so after each update it mirrors the
            // feed's current keys.
            synchronized (storyKeys) {

                if (storyKeys.size() > 0) {
                    storyKeys.clear();
                }


                if ((newsFeed != null) && (newsFeed.storyKeys.size() > 0)) {
                    storyKeys.addAll(newsFeed.storyKeys);
                }
            }

            // Sorting happens before the adapter is updated, so the adapter receives the new
            // order.
            sortStories(sortKey, sortOrder);

            Random rand = new Random();

            int number = (int) (rand.nextDouble() * 4899 + 1.0);

            adapter.columnCount = number;

            // The adapter gets sortedStories on the UI thread, followed by UiUpdateTask 11 for
            // this fragment.
            UiUtils.runOnUiThread(new j_2(adapter, sortedStories, 3));

            UiUtils.runOnUiThread(new UiUpdateTask(11, this));
        }
    }

    public final void sortStories(OrderField orderField, SortOrder sortOrder1) {
        // A None field falls back to NewsDate and a Same order falls back to Descending.
        OrderField actualField = orderField.equals(OrderField.None) ? OrderField.NewsDate
                : orderField;
        SortOrder actualOrder = sortOrder1.equals(SortOrder.Same) ? SortOrder.Descending
                : sortOrder1;

        ArrayList sortedStoryKeys;
        // The sort works on a copy taken under the lock, so it runs without holding storyKeys.
        synchronized (storyKeys) {
            sortedStoryKeys = new ArrayList(
                    storyKeys);
        }

        Collections.sort(sortedStoryKeys, new SortComparator(this
                , actualField, actualOrder));

        synchronized (sortedStories) {
            if (sortedStories.size() > 0) {
                sortedStories.clear();
            }

            // In the compact view the first 49 sorted keys are kept: 120 keys give 49, and 30 give
            // all 30.
            if (sortedStoryKeys.size() > 0) {
                // Return only appropriate number of latest stories for compact
                // version
                if(fragmentState.equals(FragmentState.Compact))
                    sortedStories.addAll(sortedStoryKeys.subList(0, Math.min(49, sortedStoryKeys.size())));
                else
                    sortedStories.addAll(sortedStoryKeys);
            }
        }

    }

    public final void resetNewsTypes() {
        synchronized (newsTypes) {
            if (newsTypes.size() > 0) {
                newsTypes.clear();
            }

            // Pnacs is the only type registered.
            newsTypes.add(OrderField.Pnacs);
        }
    }

    @Override
    public final void onDataChanged(DataSource ds, OrderField newsType) {
        super.onDataChanged(ds, newsType);
        // Only NewsFeed sources reach onFeedUpdate; other sources are handled only by the base
        // class.
        if (ds instanceof NewsFeed)
            onFeedUpdate(newsType, (NewsFeed) ds);
    }

    @Override
    public final void onSelectionChanged(UCTextSelectView ctrl, int index) {
        // An index past the end of filters becomes None, which setFilter then resolves to an entry
        // of filters.
        NewsFilter newFilter = index < filters.size() ? (NewsFilter) filters.get(index)
                : NewsFilter.None;

        setFilter(newFilter, false);
    }

    // Lifecycle events

    @Override
    public final void h1(Context context) {
        super.h1(context);
        // activity is kept because t1 builds the adapter with it.
        if (context instanceof Activity)
            activity = (Activity) context;
    }

    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
    }

    @Override
    public final void k1() {
        E = true;
    }

    @Override
    public final void l1() {
        super.l1();
    }

    @Override
    public final void m1() {
        E = true;
    }

    @Override
    public final void o1() {
        // The fragment detaches from the feed before the base teardown, so no further feed updates
        // reach it.
        setFeed(null);

        super.o1();
    }

    @Override
    public final void p1() {
        super.p1();

        // Filters depend on fragmentState, so they are rebuilt on every p1 before the selector is
        // filled.
        refreshFilters();
        updateFilterSelector();

        // A code waiting in pendingContextCode becomes the active stock code, and is then cleared
        // so a later p1 does not reapply it; when e_2.n holds for it, contextCode is null.
        contextCode = e_2.n(pendingContextCode) ? null : pendingContextCode;

        pendingContextCode = null;

        // Forced, so the feed is fetched even though filter did not change.
        setFilter(filter, true);
    }


    @Override
    public final void r1() {
        super.r1();
    }

    @Override
    public final void s1() {
        super.s1();
    }

    /** A stock picked in the search this page opened: the page lists that stock's headlines. */
    @Override
    public final void onSymbolSelected(String code) {
        // contextCode becomes null when e_2.n holds for code; the reload is forced because the
        // filter itself is unchanged.
        contextCode = e_2.n(code) ? null : code;
        setFilter(filter, true);
    }

    @Override
    public final void t1(View view, Bundle savedInstanceState) {
        super.t1(view, savedInstanceState);
        // Each button is wired only when the layout contains it.
        if(holder.expandButton != null)
            ((CustImageButton) holder.expandButton).setOnClickListener(new ClickListener(4, this));
        if(holder.backButton != null)
            ((CustImageButton) holder.backButton).setOnClickListener(new ActionClickListener(6, this));
        if(holder.searchButton != null)
            ((CustImageButton) holder.searchButton).setOnClickListener(new CancelClickListener(11, this));
        
        boolean isCompact = fragmentState.equals(FragmentState.Compact);

        // The selector reacts to picks only in the full view; the compact view lists only All.
        if (!isCompact) {
            if(holder.selectView != null){
                UCTextSelectView ctrlSelect = (UCTextSelectView)holder.selectView;
                ctrlSelect.mode = 3;
                ctrlSelect.selectionHolder = this;
            }
        }

        // 8 and 0 are View.GONE and View.VISIBLE: the compact view hides the full title bar and
        // shows the expand button, and the full view does the reverse.
        if(holder.titleView != null)
            ((RelativeLayout) holder.titleView).setVisibility(isCompact ? 8 : 0);
        if(holder.expandButton != null)
        ((CustImageButton) holder.expandButton).setVisibility(isCompact ? 0 : 8);

        if(holder.tableView != null){
        ((TCTableBaseView)holder.tableView).listener = this;
        // The adapter shares the table's list view, and onFeedUpdate later pushes sortedStories
        // into it; pull refresh is turned off in the compact view.
        NewsListAdapter modelTemp
                = new NewsListAdapter(activity,
                (TCCustListView) ((TCTableBaseView)holder.tableView).holder.listView);
        adapter = modelTemp;
        ((TCTableBaseView)holder.tableView).setAdapter(modelTemp);

        ((TCCustListView) ((TCTableBaseView)holder.tableView).holder.listView).refreshEnabled = !isCompact;
        ((TCTableBaseView)holder.tableView).setRefreshEnabled(!isCompact);
        }
    }

    @Override
    public final void applyTheme(ThemeConfig themeConfig) {
        super.applyTheme(themeConfig);
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh reloads from the newest stories, not from the last loaded date.
        reload();
    }

    @Override
    public final void onLoadMore() {
        // There is no paging in the compact view, which shows at most 49 stories.
        if (!fragmentState.equals(FragmentState.Compact) && canLoad()) {
            setLoading(true);

            if (!loadStories(false)) {
                setLoading(false);
            }
        }
    }

    @Override
    public final void onConfigChanged() {
        refreshFilters();
        setFilter(filter, true);
    }

    @Override
    public final void reload() {
        // A suspended fragment neither requests stories nor shows the loading state.
        if (suspended)
            return;

        if (canLoad()) {
            setLoading(true);

            if (!loadStories(true)) {
                setLoading(false);
            }
        }
    }

    @Override
    public final void onEvent(BaseEvent ev) {
        // Events whose kind maps to 7 end the loading state.
        if (c2_2.b(ev.kind) == 7) {
            setLoading(false);
        }
    }

    // Listener events

    @Override
    public final void onAction(int actionID, int dataID) {
    }

    @Override
    public final void onClear() {
    }

    @Override
    public final void setLoading(boolean refreshing) {
        super.setLoading(refreshing);

        TCTableBaseView table1 = (TCTableBaseView)holder.tableView;

        // Only the end of loading posts a task for the table to the UI thread; starting to load
        // changes only the base state.
        if (table1 != null && !refreshing) {
            UiUtils.runOnUiThread(new
                    androidx.emoji2.text.u_2(4, table1));
        }
    }

    @Override
    public final void setupToolbar(FrameLayout toolBar, int themeColor) {
    }

    @Override
    public final void onSortChanged(int actionID, OrderField orderField) {
    }

    @Override
    public final void onRefreshCancelled() {
        // Cancelling a refresh ends the loading state without sending a request.
        setLoading(false);
    }

    @Override
    public final void applyLabels(ButtonLabelData item) {
        // New labels refresh the title.
        updateTitle();
    }

    // User interface events

    @Override
    public final void onRowClick(TCTableBaseView ctrl, int section, int row) {
        // Rows past the end of sortedStories are ignored; otherwise the key is passed as both
        // storyKey and args to open the story page.
        if (row < sortedStories.size()) {
            String storyKey = (String) sortedStories.get(row);

            NewsStoryParams detail;
            detail = new NewsStoryParams();

            detail.storyKey = storyKey;
            detail.args = storyKey;
            openPage(ChartPage.NewsStory,
                    detail);
        }
    }
}
