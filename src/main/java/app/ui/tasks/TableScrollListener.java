/*
 * Drives a CustTableBaseView's list from scroll callbacks: load-more paging, the footer, the
 * floating back-to-top button and a sticky section header. When the list becomes idle with no load
 * running, onScrollStateChanged starts a load through the table's listener if the last item is
 * visible with a single footer, and adds or removes the footer around the content end position.
 * onScroll slides and fades the back-to-top button with the vertical delta, maps the first visible
 * rows to adapter groups to refresh and move the section header, and records the total count and a
 * load type for the load indicator. Both methods read and write shared table fields such as
 * isLoading, loadType and totalItemCount.
 */
package app.ui.tasks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.customctrl.CustTableBaseView;

import app.format.UiUtils;
import app.listeners.UiUpdateTask;

import app.actions.ActionTask;

public final class TableScrollListener implements ScrollListener {
    public final CustTableBaseView tableView;
    public TableScrollListener(CustTableBaseView tableView) {
        this.tableView = tableView;
    }

    @Override
    public final void onScrollStateChanged(final int scrollState) {
        final CustTableBaseView obj = tableView;
        // Stored first so the idle check below reads the new state.
        obj.scrollState = scrollState;
        final Labels labels = obj.views;

        final int firstVisiblePosition = ((CustListView) labels.listView).getFirstVisiblePosition();
        final int lastVisiblePosition = ((CustListView) labels.listView).getLastVisiblePosition();
        final int numFooterView = ((CustListView) labels.listView).getFooterViewsCount();
        // When the list is not idle or is already loading, only loadingView is made visible. The
        // idle path instead handles paging and the footer, then hides the refresh icon.
        if (!obj.isLoading && obj.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // This guard passes when the first visible position is below 2, or when the last
            // visible row is the final item and lies beyond position 2. The stricter test below
            // also needs a first position of at least 2 and exactly one footer. For example, first
            // 5 and last 19 with totalItemCount 20 and one footer starts a load.
            if (!(firstVisiblePosition >= 2 && (lastVisiblePosition <= 2 || lastVisiblePosition != obj.totalItemCount - 1))) {
                final int firstVisiblePos = ((CustListView) labels.listView).getFirstVisiblePosition();
                final int lastVisiblePos = ((CustListView) labels.listView).getLastVisiblePosition();
                final boolean scrollAtButtom = (firstVisiblePos != 0
                        && firstVisiblePos >= 2
                        && lastVisiblePos > 2
                        && lastVisiblePos == obj.totalItemCount - 1
                        && ((CustListView) labels.listView).getFooterViewsCount() == 1);
                if (scrollAtButtom) {
                    // isLoading is rechecked and set before the listener is called, so later idle
                    // events skip loading until it is cleared. loadType 2 marks this load for the
                    // indicator.
                    if (obj.canLoadMore && !obj.isLoading) {
                        obj.isLoading = true;
                        obj.loadType = 2;
                        obj.updateLoadIndicator(2);
                        if (obj.listener != null) {
                            obj.listener.loadNews(false);
                        }
                    }
                }
            }
            // Past the content end with two footers, footerView is removed. At or before it with
            // one footer, footerView is added back.
            final int endPosition = CustTableBaseView.getContentEndPosition(obj);
            if (lastVisiblePosition > endPosition) {
                if (numFooterView == 2) {
                    ((CustListView) labels.listView).removeFooterView((ViewGroup) labels.footerView);
                }
            } else {
                if (numFooterView == 1) {
                    obj.addFooter((ViewGroup) labels.footerView);
                }
            }

            ((ImageView) labels.refreshIcon).setVisibility(View.INVISIBLE);
        } else {
            ((ViewGroup) labels.loadingView).setVisibility(View.VISIBLE);
        }
    }

    /** Last Y coordinate. */
    public float lastY;

    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount, final int deltaY) {
        // When every item fits, nothing else runs: the button, the header and totalItemCount are
        // left as they are.
        if (visibleItemCount == totalItemCount) {
            return;
        }

        final CustTableBaseView table = tableView;

        // Scroll down, move the btn_BackTop up, vice down.
        if (((Button) table.views.backToTopButton).isEnabled()) {
            // A lastY of 0, as on the first event, only records deltaY without moving the button.
            if (lastY != 0) {
                // dy is the change in the callback's deltaY since the previous event.
                float dy = deltaY - lastY;
                boolean scrollAtButtom = ((CustListView) table.views.listView).getLastVisiblePosition() == ((CustListView) table.views.listView).getCount() - 1;
                if (scrollAtButtom || table.backToTopDisabled) {
                    // At the bottom of the list, or when the table disables it, the button is
                    // reset instead of moved.
                    table.resetBackToTopButton();
                } else {
                    float margin = UiUtils.dpToPx(20);
                    float min = UiUtils.dpToPx(-10) - ((Button) table.views.backToTopButton).getMeasuredHeight();
                    float alpha = ((Button) table.views.backToTopButton).getAlpha() - 0.01f * dy;
                    float moveTo = ((Button) table.views.backToTopButton).getY() - dy / 2;

                    // Y moves against dy by half its size, clamped between min and margin. For
                    // example, at 3 px per dp with a 60 px button, min is -90 and margin is 60, so
                    // Y 50 and dy 20 give moveTo 40, which is kept.
                    float toY = (moveTo > margin) ? margin : (moveTo < min) ? min : moveTo;
                    float toAlpha = 0;
                    // Pull
                    if (deltaY > 0) {
                        // Alpha falls by 0.01 per unit of dy. Only a positive deltaY keeps the
                        // button visible, floored at 0 and, when dy is not positive, capped at
                        // 0.8. For example, alpha 0.5 and dy -10 give 0.6.
                        toAlpha = (dy > 0) ? Math.max((alpha > 0) ? alpha : 0, 0) : Math.min((alpha > 0) ? alpha : 0, 0.8f);
                    }

                    ((Button) table.views.backToTopButton).setY(toY);
                    ((Button) table.views.backToTopButton).setAlpha(toAlpha);
                }
            }
            // Recorded even when lastY was 0, but only while the button is enabled.
            lastY = deltaY;
        }

        if (table.isShown()) {
            // Non-zero when the first visible item changed since the last handled event. After
            // leaving the sections lastFirstVisibleItem is -1, which forces a header update on
            // return.
            long itemsDiff = (firstVisibleItem - table.lastFirstVisibleItem);
            // Find group position from focused id.
            WrappedListAdapter adapter2;
            if (view.getAdapter() instanceof HeaderViewListAdapter) {
                // Unwraps the header-view wrapper so group lookups use the table's own adapter,
                // which must be a WrappedListAdapter.
                adapter2 = (WrappedListAdapter) ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
            } else {
                adapter2 = ((WrappedListAdapter) view.getAdapter());
            }
            // The adapter counts its rows without the list's header views (the Latest section).
            int headers = ((CustListView) view).getHeaderViewsCount();
            // Looks up the groups for the first visible row and the next one. For example, two
            // headers and first visible item 5 query rows 3 and 4.
            int groupPosition1 = adapter2.getGroupPosition(firstVisibleItem - headers);
            int groupPosition2 = adapter2.getGroupPosition(firstVisibleItem + 1 - headers);

            if (groupPosition1 >= 0 && groupPosition2 >= 0) {
                final Labels labels = table.views;

                // Checks if we need to display header.
                if (itemsDiff != 0 || labels.headerLabel == null) {
                    // Pass header label to adapter if so.
                    if (table.isLayoutRequested()) {
                        // While a layout is pending, the header update is posted to the main
                        // looper instead of running inline.
                        new Handler(Looper.getMainLooper()).post(new AdapterUpdateTask(this, adapter2, groupPosition1));
                    } else {
                        CustTableBaseView.updateSectionHeader(table, adapter2, groupPosition1);
                    }
                }

                // Initialize section fade out/in effect.
                int sectionHeaderHeight = ((RelativeLayout) labels.sectionHeader).getHeight();
                // Falls back to the measured height while the header has no laid-out height yet.
                if (sectionHeaderHeight == 0) {
                    sectionHeaderHeight = ((RelativeLayout) labels.sectionHeader).getMeasuredHeight();
                }
                if (groupPosition1 == groupPosition2) {
                    if (((RelativeLayout) labels.sectionHeader).getY() != 0) {
                        // Both rows are in one group, so a header Y other than 0 schedules
                        // ActionTask 3 on the UI thread.
                        table.activity.runOnUiThread(new ActionTask(3, this));
                    }
                } else {
                    // At a group boundary, the second visible child's Y is compared with the
                    // header height. Below it, PositionTask gets both values, and otherwise
                    // UiUpdateTask 2 runs; a zero height skips both. For example, top 30 with
                    // height 48 uses PositionTask.
                    float top = view.getChildAt((1)).getY();
                    if (sectionHeaderHeight != 0) {
                        if (top < sectionHeaderHeight) {
                            table.activity.runOnUiThread(new PositionTask(this, top, sectionHeaderHeight));
                        } else {
                            table.activity.runOnUiThread(new UiUpdateTask(2, this));
                        }
                    }
                }

                table.lastFirstVisibleItem = firstVisibleItem;
            } else if (groupPosition1 < 0) {
                // Back at the Latest section: no section header over it.
                ((RelativeLayout) table.views.sectionHeader).setVisibility(View.GONE);
                table.lastFirstVisibleItem = -1;
            }
        }

        // Stored on every event with scrollable content, for the bottom-of-list tests in
        // onScrollStateChanged.
        table.totalItemCount = totalItemCount;
        if (!table.isLoading) {
            final int firstVisiblePosition = ((CustListView) table.views.listView).getFirstVisiblePosition();
            final int lastVisiblePosition = ((CustListView) table.views.listView).getLastVisiblePosition();
            final int footerViewsCount = ((CustListView) table.views.listView).getFooterViewsCount();
            // Past the first two positions, loadType becomes 1 at the bottom with one footer and 3
            // elsewhere. Nearer the top the previous loadType is kept, and the indicator is
            // refreshed with it.
            if (firstVisiblePosition != 0 && firstVisiblePosition >= 2) {
                final boolean scrollAtButtom = (lastVisiblePosition == table.totalItemCount - 1 && footerViewsCount == 1);
                table.loadType = scrollAtButtom ? 1 : 3;
            }
            table.updateLoadIndicator(table.loadType);
        }
    }
}
