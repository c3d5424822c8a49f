package pelvavio;

import android.view.View;
import android.view.ViewGroup;

/**
 * Applies the layout metrics of the broker page: the side padding of the broker list and the web
 * page, the compact footer in place of the full one, and the room left at the bottom for the
 * bottom bar.
 */
public final class BankOptionsView implements Runnable {
    public final PelvaVioFragment fragment;
    public final int bottomInset;
    public final boolean compact;
    public final int padding;

    public BankOptionsView(PelvaVioFragment fragment, int bottomInset, boolean compact, int padding) {
        this.fragment = fragment;
        this.bottomInset = bottomInset;
        this.compact = compact;
        this.padding = padding;
    }

    @Override
    public void run() {
        pad(fragment.views.brokerListContainer);
        pad(fragment.views.webContainer);
        show(fragment.views.bottomContainer, !compact);
        show(fragment.views.bottomSnapContainer, compact);
        Object footer = fragment.views.footerSnap;
        if (footer instanceof View) {
            ViewGroup.LayoutParams params = ((View) footer).getLayoutParams();
            if (params != null) {
                params.height = bottomInset;
                ((View) footer).setLayoutParams(params);
            }
        }
    }

    private void pad(Object view) {
        if (view instanceof View) {
            View v = (View) view;
            v.setPadding(padding, v.getPaddingTop(), padding, v.getPaddingBottom());
        }
    }

    private static void show(Object view, boolean visible) {
        if (view instanceof View) {
            ((View) view).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
