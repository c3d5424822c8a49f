/*
 * RecyclerView adapter over stored page views. Each holder is an empty FrameLayout that fills its
 * parent, and binding moves the page view for that position into the frame. Pages are only ever
 * appended.
 */
package app.panel;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Pager adapter over a fixed list of page views, one page a view. */
public final class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageHolder> {
    public final ArrayList<View> pages = new ArrayList<>();

    public void addPage(View page) {
        pages.add(page);
        // Notifies only the new last position, so existing pages keep their holders.
        notifyItemInserted(pages.size() - 1);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so a holder is never reused for a different
        // position's page.
        return position;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(frame);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        View page = pages.get(position);
        FrameLayout frame = (FrameLayout) holder.itemView;
        // The page is already in this frame, so there is nothing to do.
        if (page.getParent() == frame) {
            return;
        }
        ViewParent parent = page.getParent();
        // Detaches the page from any earlier parent before adding it here, because a view cannot
        // have two parents.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(page);
        }
        // Empties the frame so that it holds only this page.
        frame.removeAllViews();
        frame.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(View itemView) {
            super(itemView);
        }
    }
}
