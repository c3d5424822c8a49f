/*
 * Builds its whole view tree in code and drives paging through shared flags. The constructor
 * creates the refresh layout, list, pinned header, back-to-top button and the header and footer
 * sections, stores them in views, then applies labels and theme. Scroll events go to
 * scrollListener along with a pixel offset. Load-more, the latest button and a pull call the
 * listener's loadNews; a data-set change from the adapter, or a false return from loadNews, ends
 * the load in onDataLoaded, which clears the busy flags and restores the indicators.
 */
package com.taltelin.mobilecore.customctrl;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.StringRes;
import app.newsstory.NewsView;
import app.ui.tasks.Labels;
import app.ui.tasks.TableHolder;
import app.ui.tasks.TableScrollListener;
import app.ui.tasks.WrappedListAdapter;

/**
 * Sectioned list of the news screens. The header of the first visible section stays pinned over
 * the list, a back-to-top button slides in while scrolling down, and the list pages: reaching the
 * bottom (or the load-more button) asks the listener for the next page, and a pull reloads from
 * the latest. The header section (with the latest button) and the footer section (load-more
 * button and loading indicator) become part of the list when the screen attaches them.
 */
public class CustTableBaseView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    public Activity activity;
    public NewsView listener;

    /**
     * viewHolder is the same Labels object as views, not a copy, so both names see every view
     * stored here.
     */
    public final Labels views = new Labels();
    public final Labels viewHolder = views;
    public final TableHolder holder = new TableHolder();
    /**
     * Receives every scroll state change and, once the list has rows, every scroll position along
     * with its pixel offset.
     */
    public final TableScrollListener scrollListener;

    public ListAdapter adapter;

    public int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    public int lastFirstVisibleItem = -1;
    public int totalItemCount = 0;
    /** 1 at the bottom of the list, 2 while a page loads, 3 elsewhere. */
    public int loadType = 3;
    /**
     * isLoading is set by any load and loadingMore only by a next-page load. Either one blocks
     * another loadMore, and onDataLoaded clears both.
     */
    public boolean isLoading = false;
    public boolean loadingMore = false;
    /**
     * When false, loadMore does nothing, and after each load the load-more button is disabled and
     * kept invisible by updateLoadIndicator.
     */
    public boolean canLoadMore = true;
    public boolean backToTopDisabled = false;
    public boolean sectionsEnabled = false;
    /**
     * Consumed by the next onDataLoaded, which jumps the list back to its first position.
     */
    public boolean pendingScroll = false;
    /**
     * True only while notifyAdapter runs, so the data-set callback caused by the view's own
     * notification does not count as the end of a load.
     */
    private boolean selfNotify = false;

    /**
     * Registered on the current adapter by setAdapter; both a change and an invalidation end the
     * current load.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataLoaded();
        }

        @Override
        public void onInvalidated() {
            onDataLoaded();
        }
    };

    public CustTableBaseView(Context context) {
        this(context, null);
    }

    public CustTableBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        scrollListener = new TableScrollListener(this);
        buildViews(context);
        setLabels(null);
        updateTheme();
    }

    private void buildViews(Context context) {
        CustSwipeRefreshLayout refreshLayout = new CustSwipeRefreshLayout(context);
        // Pull-to-refresh starts disabled, but this view is already the refresh listener, so once
        // the layout is enabled a pull calls reload.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(this);
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        final CustListView listView = new CustListView(context);
        listView.setCacheColorHint(0);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollListener.onScrollStateChanged(state);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalCount) {
                // No positions are forwarded until the list has an adapter and at least one
                // laid-out row.
                if (view.getAdapter() == null || view.getChildCount() == 0) {
                    return;
                }
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalCount, scrollOffset(view));
            }
        });
        refreshLayout.addView(listView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout sectionHeader = new RelativeLayout(context);
        sectionHeader.setVisibility(View.GONE);
        TextView headerLabel = new TextView(context);
        headerLabel.setGravity(Gravity.CENTER_VERTICAL);
        int pad = UiUtils.dpToPx(6);
        headerLabel.setPadding(pad, pad / 2, pad, pad / 2);
        sectionHeader.addView(headerLabel, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(sectionHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Button backToTop = new Button(context);
        int size = UiUtils.dpToPx(40);
        LayoutParams backParams = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        backToTop.setBackgroundResource(DrawableRes.ic_arrow_down_n);
        backToTop.setRotation(180f);
        backToTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.smoothScrollToPosition(0);
                // The button goes back to rest at once, while the list is still scrolling toward
                // position 0.
                resetBackToTopButton();
            }
        });
        addView(backToTop, backParams);

        RelativeLayout header = new RelativeLayout(context);
        Button latestButton = new Button(context);
        latestButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top without animation, then reloads from the newest page.
                listView.setSelection(0);
                reload();
            }
        });
        RelativeLayout.LayoutParams latestParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        latestParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        header.addView(latestButton, latestParams);

        RelativeLayout footer = new RelativeLayout(context);
        Button loadMoreButton = new Button(context);
        loadMoreButton.setBackgroundResource(DrawableRes.ic_arrow_down_n);
        loadMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(size, size);
        moreParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        footer.addView(loadMoreButton, moreParams);

        RelativeLayout loadingView = new RelativeLayout(context);
        loadingView.setVisibility(View.GONE);
        ProgressBar progress = new ProgressBar(context);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(size, size);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.addView(progress, progressParams);
        // The loading view fills the whole footer over the load-more button at the same centre;
        // updateLoadIndicator shows one or the other.
        footer.addView(loadingView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ImageView refreshIcon = new ImageView(context);
        refreshIcon.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(size / 2, size / 2);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        footer.addView(refreshIcon, iconParams);

        RelativeLayout footerView = new RelativeLayout(context);
        // A list row 40 dp high; it is stored in views but not added to the list here.
        footerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, size));

        views.listView = listView;
        views.refreshLayout = refreshLayout;
        views.sectionHeader = sectionHeader;
        views.headerLabel = headerLabel;
        views.backToTopButton = backToTop;
        views.header = header;
        views.latestButton = latestButton;
        views.footer = footer;
        views.loadMoreButton = loadMoreButton;
        views.loadingView = loadingView;
        views.refreshIcon = refreshIcon;
        views.footerView = footerView;
        holder.listView = listView;

        // Posted so it runs after layout, when the button's measured height is known and its
        // off-screen offset can be computed.
        post(new Runnable() {
            @Override
            public void run() {
                resetBackToTopButton();
            }
        });
    }

    /** Distance the list has scrolled from its top, counted in rows of the first row's height. */
    private static int scrollOffset(AbsListView view) {
        View first = view.getChildAt(0);
        // For example, first visible position 3, rows 100 px high and the first row's top at -40
        // give 3 * 100 - (-40) = 340 px.
        return first == null ? 0 : view.getFirstVisiblePosition() * first.getHeight() - first.getTop();
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer end loads of this
        // view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        lastFirstVisibleItem = -1;
        ((CustListView) views.listView).setAdapter(adapter);
        // Hidden until a section's rows reach the top (updateSectionHeader).
        ((RelativeLayout) views.sectionHeader).setVisibility(View.GONE);
    }

    private void onDataLoaded() {
        if (selfNotify) {
            return;
        }
        // Both busy flags are cleared, and the load-more button's enabled state follows
        // canLoadMore again, undoing the disable done in loadMore.
        isLoading = false;
        loadingMore = false;
        ((SwipeRefreshLayout) views.refreshLayout).setRefreshing(false);
        ((Button) views.loadMoreButton).setEnabled(canLoadMore);
        lastFirstVisibleItem = -1;
        if (pendingScroll) {
            pendingScroll = false;
            ((CustListView) views.listView).setSelection(0);
        }
        // A finished page load sets loadType to 3, so the updateLoadIndicator call below hides
        // both the button and the spinner.
        if (loadType == 2) {
            loadType = 3;
        }
        updateLoadIndicator(loadType);
    }

    /** Asks the listener for the next page, once at a time. */
    private void loadMore() {
        // A request of either kind already running, or no further pages, blocks this one, so a
        // double tap sends only one request.
        if (isLoading || loadingMore || !canLoadMore) {
            return;
        }
        loadingMore = true;
        isLoading = true;
        loadType = 2;
        ((Button) views.loadMoreButton).setEnabled(false);
        updateLoadIndicator(2);
        // A missing listener or a false return from loadNews is taken as no load pending, so
        // onDataLoaded runs at once and restores the button and indicator.
        if (listener == null || !listener.loadNews(false)) {
            onDataLoaded();
        }
    }

    /** Starts again from the latest page. */
    private void reload() {
        // Unlike loadMore, a reload is not blocked by a load in progress and leaves loadType
        // untouched.
        isLoading = true;
        if (listener == null || !listener.loadNews(true)) {
            onDataLoaded();
        }
    }

    @Override
    public void onRefresh() {
        reload();
    }

    public void addFooter(ViewGroup footer) {
        // A view that already has a parent is skipped; the footer is added with no data and as not
        // selectable.
        if (footer != null && footer.getParent() == null) {
            ((CustListView) views.listView).addFooterView(footer, null, false);
        }
    }

    /** Moves a section into the list: the header section above the rows, any other below. */
    public void attachSection(ViewGroup section) {
        if (section == null) {
            return;
        }
        ViewParent parent = section.getParent();
        // The section is detached from its current parent first, since a view that still has a
        // parent cannot be added to the list.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(section);
        }
        // List headers and footers need AbsListView layout params; each section gets a row height
        // of 40 dp.
        section.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dpToPx(40)));
        section.setVisibility(View.VISIBLE);
        CustListView listView = (CustListView) views.listView;
        // This is an identity check: only this view's own header section goes above the rows, and
        // every other section, including the footer, is added as a footer.
        if (section == views.header) {
            listView.addHeaderView(section, null, false);
        } else {
            listView.addFooterView(section, null, false);
        }
    }

    /** List position of the last row of content, before any footer. */
    public static int getContentEndPosition(CustTableBaseView table) {
        CustListView listView = (CustListView) table.views.listView;
        ListAdapter adapter = listView.getAdapter();
        // Once headers or footers are added, getAdapter returns the wrapper, so the count is taken
        // from the wrapped adapter to leave them out.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        int count = adapter == null ? 0 : adapter.getCount();
        // For example, one header and 10 content rows give 1 + 10 - 1 = 10; with no rows and no
        // headers the result is -1.
        return listView.getHeaderViewsCount() + count - 1;
    }

    /** Shows the header of group in the pinned section header. */
    public static void updateSectionHeader(CustTableBaseView table, WrappedListAdapter adapter, int group) {
        if (!table.sectionsEnabled || adapter == null || group < 0) {
            return;
        }
        RelativeLayout sectionHeader = (RelativeLayout) table.views.sectionHeader;
        View current = table.views.headerLabel;
        View view = adapter.getSectionView(group, current, sectionHeader);
        // A different view returned by the adapter replaces the current one. The same view
        // returned back is reused as it is, with no re-add.
        if (view != null && view != current) {
            sectionHeader.removeAllViews();
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            sectionHeader.addView(view);
            table.views.headerLabel = view;
        }
        // The pinned header is made visible on every accepted call, even when the adapter returns
        // null and the old view stays.
        sectionHeader.setVisibility(View.VISIBLE);
    }

    /** Back-to-top button back at rest: above the top edge and transparent. */
    public void resetBackToTopButton() {
        Button button = (Button) views.backToTopButton;
        button.setAlpha(0f);
        // The button rests its own height plus 10 dp above the top. For example, a 120 px button
        // at density 3 goes to y = -30 - 120 = -150.
        button.setY(UiUtils.dpToPx(-10) - button.getMeasuredHeight());
    }

    /** 1 shows the load-more button, 2 the loading indicator, anything else neither. */
    public void updateLoadIndicator(int type) {
        Button loadMore = (Button) views.loadMoreButton;
        View loading = views.loadingView;
        switch (type) {
            case 1:
                loading.setVisibility(View.GONE);
                // With no more pages the button becomes INVISIBLE rather than GONE, so it keeps
                // its place in the layout.
                loadMore.setVisibility(canLoadMore ? View.VISIBLE : View.INVISIBLE);
                break;
            case 2:
                loading.setVisibility(View.VISIBLE);
                loadMore.setVisibility(View.INVISIBLE);
                break;
            default:
                loading.setVisibility(View.GONE);
                loadMore.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Only the latest button's text is set, from the string resources; then the adapter is told to
     * redraw its rows.
     */
    public void setLabels(ButtonLabelData labels) {
        ((Button) views.latestButton).setText(UiUtils.getString(StringRes.BTN_LATEST));
        notifyAdapter();
    }

    public void updateTheme() {
        ((RelativeLayout) views.sectionHeader).setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL_BAR));
        if (views.headerLabel instanceof TextView) {
            ((TextView) views.headerLabel).setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TITLE));
        }
        ((Button) views.latestButton).setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TITLE));
        // The themed colour tints the button's existing background instead of replacing it.
        views.latestButton.setBackgroundTintList(android.content.res.ColorStateList.valueOf(UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF_D)));
        ((ImageView) views.refreshIcon).setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BTN_REFRESH2));
        lastFirstVisibleItem = -1;
        notifyAdapter();
    }

    public void refresh() {
        updateTheme();
    }

    /** Adds a footer under the rows; a footer already in a list stays where it is. */
    public void addFooterView(View footer) {
        if (footer != null && footer.getParent() == null) {
            ((CustListView) views.listView).addFooterView(footer, null, false);
        }
    }

    /**
     * Only BaseAdapter subclasses are notified. The flag is cleared in finally, so an exception
     * from the adapter cannot leave later data callbacks ignored.
     */
    private void notifyAdapter() {
        if (adapter instanceof android.widget.BaseAdapter) {
            selfNotify = true;
            try {
                ((android.widget.BaseAdapter) adapter).notifyDataSetChanged();
            } finally {
                selfNotify = false;
            }
        }
    }
}
