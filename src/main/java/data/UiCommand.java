/*
 * Runnable that shows at most one of the ticket's two child fragment views, chosen by pageMode. A
 * pageMode of 0 shows the simple view, 1 shows the detail view, and any other value hides both.
 */
package data;

import android.view.View;

import app.ui.derivatives.DerivativesTicketFragment;

/** UI task of the derivatives ticket: shows the simple or the detail ticket, as pageMode says. */
public final class UiCommand implements Runnable {
    public final int kind;
    public final DerivativesTicketFragment fragment;

    public UiCommand(int kind, DerivativesTicketFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        show(fragment.simpleFragment != null ? fragment.simpleFragment.getView() : null, fragment.pageMode == 0);
        show(fragment.detailFragment != null ? fragment.detailFragment.getView() : null, fragment.pageMode == 1);
    }

    public static void show(View view, boolean visible) {
        // A fragment whose view has not been created yet is skipped.
        if (view != null) {
            // GONE rather than INVISIBLE, so the hidden view takes no layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
