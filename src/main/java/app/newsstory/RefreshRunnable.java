package app.newsstory;

/**
 * Kind 0 loads the news tab's list again from the start, showing the loading state while a
 * request is out, and updates the category buttons. Kind 1 redraws the list.
 */
public final class RefreshRunnable implements Runnable {
    public final NewsView view;
    public final int kind;

    public RefreshRunnable(NewsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            view.updateButtonStates();
            view.showLoading(true);
            if (!view.loadNews(true)) {
                view.showLoading(false);
            }
        }
        if (view.tableAdapter != null) {
            view.tableAdapter.notifyDataSetChanged();
        }
    }
}
