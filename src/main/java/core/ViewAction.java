/*
 * Click handler that passes every click on to its ticket fragment's navigateBack.
 */
package core;

import android.view.View;

import app.ui.derivatives.DerivativesTicketFragment;

/** Back button of the derivatives ticket: leaves the screen. */
public final class ViewAction implements View.OnClickListener {
    public final int kind;
    public final DerivativesTicketFragment fragment;

    /**
     * The fragment must be non-null, because onClick calls into it without a check.
     */
    public ViewAction(int kind, DerivativesTicketFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.navigateBack();
    }
}
