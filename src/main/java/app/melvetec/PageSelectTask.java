package app.melvetec;

/** UI-thread step of the grey-market detail page: shows page index in the pager and the indicator (-1 shows none). */
public final class PageSelectTask implements Runnable {
    public final MelveTecDetailFragment fragment;
    public final int index;

    public PageSelectTask(MelveTecDetailFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void run() {
        if (this.index < 0) {
            return;
        }
        this.fragment.currentIndex = this.index;
        DetailViewHolder2 holder = this.fragment.views;
        if (holder.pager != null && holder.pager.getCurrentItem() != this.index) {
            holder.pager.setCurrentItem(this.index, false);
        }
        if (holder.pageIndicator != null) {
            holder.pageIndicator.setItemSelected(this.index);
        }
    }
}
