/*
 * Supplies headline rows for a news list from the ordered newsIds. getRowView reuses the
 * NewsHeadlineRow kept in a recycled view's tag, or builds one. It then rebinds the row to the
 * NewsItem for its position and asks the table's listener for more when the last id is first
 * shown. With no sections and one row type, the count is simply the number of ids.
 */
package news;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.biometric.e0_2;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import app.actionmode.ViewCache;

import handlers.ClickListener;

import java.util.ArrayList;

import app.listeners.ViewIds;
import app.listeners.LayoutIds;

import app.ui.fragment.ContractSelectionListener;
import app.ui.fragment.TableBaseAdapter;

import app.config.AppConfig;

import app.ui.tasks.DataSource;

import items.NewsItem;

import lang.Language;

/**
 * News list adapter
 */
@SuppressWarnings({"unused", "FieldCanBeLocal"})
public final class NewsListAdapter extends TableBaseAdapter {

    // Ids in list order. A position past the end gets a null id.
    public final ArrayList newsIds = new ArrayList();
    // Highest last-row position that has already triggered onLoadMore.
    public int maxPosition = 0;
    // Copied into each row's scale, which offsets its logo choice.
    public int columnCount = 1;

    public NewsListAdapter(Activity activity, TCCustListView listView) {
        super(activity, listView);
    }

    @Override
    public final View getRowView(ViewGroup listView, View v, int num, int position) {
        NewsHeadlineRow row = null;
        if (v != null) {
            // The row was stored as the view tag when the view was built.
            row = (NewsHeadlineRow) v.getTag();
        }
        if (row == null) {
            row = new NewsHeadlineRow(context, listView);
            View rowView = (ViewGroup) row.context.getLayoutInflater().inflate(LayoutIds.news_headline_row_ctrl, row.parent, false);
            ViewCache holder = row.cellRef;
            holder.view = rowView;
            rowView.setTag(row);
            ImageView logo = (ImageView) rowView.findViewById(ViewIds.imgLogo);
            e0_2 cells = row.views;
            cells.a = logo;
            cells.b = (TextView) rowView.findViewById(ViewIds.lbl_DateTime);
            cells.c = (TextView) rowView.findViewById(ViewIds.lbl_Category);
            cells.d = (TextView) rowView.findViewById(ViewIds.lbl_Headline);
            ((ViewGroup) holder.view).setOnClickListener(new ClickListener(7, row));
            v = row.getCellView();
        }

        ArrayList ids = newsIds;
        String newsId = null;

        // A position beyond the list looks up a null id.
        if (position < ids.size()) {
            newsId = (String)ids.get(position);
        }
        NewsItem item = cacheManager.getNewsItem(newsId, false);
        row.scale = columnCount;
        row.selectedIndex = num;
        row.rowIndex = position;
        AppConfig config = appConfig;
        Language language = config.language;
        // This first refresh still draws the previously bound item. The item is swapped below and
        // refresh runs again.
        row.refresh();
        row.highlightRow(config.theme);
        DataSource prev = row.newsItem;
        // Detaches the recycled row from its old item, so that item's changes no longer redraw
        // this row.
        if (prev != null) {
            prev.removeListener(row);
            row.newsItem = null;
        }
        if (item != null) {
            row.newsItem = item;
            row.resetFields();
            row.newsItem.addListener(row, row.fields);
        }
        row.refresh();

        int prevPosition = maxPosition;
        // For example, with 20 ids and maxPosition 0, showing position 19 sets maxPosition to 19
        // and calls onLoadMore once. Showing 19 again does nothing until more ids are added.
        if (prevPosition < position && position == (ids.size() - 1)) {
            maxPosition = position;
            TCTableBaseView view = this.tableView;
            if (view != null) {
                row.getCellView();
                ContractSelectionListener listener = view.listener;
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        }
        return v;
    }

    @Override
    public final int getSectionCount() {
        // The list has no sections, so every row comes from getChildCount.
        return 0;
    }

    @Override
    public final int getChildCount(int section) {
        return newsIds.size();
    }

    @Override
    public final View getSectionView(int section, View v, ViewGroup parent) {
        return null;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final int getItemViewType(int num) {
        return 0;
    }

    @Override
    public final int getCount() {
        return getChildCount(0);
    }

    @Override
    public final Object getItem(int num) {
        return null;
    }
}
