package app.ui.derivatives;

/** Sets the watch list button's icon of the derivatives ticket (add or remove). */
public final class IconTask implements Runnable {
    public final DerivativesTicketFragment fragment;
    public final int resId;
    public final int kind;

    public IconTask(DerivativesTicketFragment fragment, int resId, int kind) {
        this.fragment = fragment;
        this.resId = resId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.views.btnWatchlist != null && resId != 0) {
            fragment.views.btnWatchlist.setImageResource(resId);
        }
    }
}
