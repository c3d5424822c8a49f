package app.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.orderdetail.OrderExecTableView;

/**
 * Pager adapter of the order detail screen: two pages (executions and instructions) that share
 * one table view; the table moves to whichever page is bound, and the screen reloads it for the
 * selected tab.
 */
public final class ColumnEntry extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int PAGE_COUNT = 2;

    public OrderExecTableView table;

    public final void setTable(OrderExecTableView table) {
        this.table = table;
        notifyDataSetChanged();
    }

    /** Number of pages. */
    public final int c() {
        return getItemCount();
    }

    @Override
    public final int getItemCount() {
        return PAGE_COUNT;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(parent.getContext());
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout page = (FrameLayout) holder.itemView;
        View view = table;
        if (view == null || view.getParent() == page) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        page.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
