/*
 * Sends a click on the rights subscription confirmation to its fragment, with kind choosing the
 * action.
 */
package app.handlers;

import android.view.View;

import app.rightsub.ui.SubTicketFragment;

/** Click listener of the rights subscription confirmation; kind 13 is its confirm button. */
public final class IndexedClickListener implements View.OnClickListener {
    public final SubTicketFragment fragment;
    public final int kind;

    public IndexedClickListener(SubTicketFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 13 does nothing, so a listener built with another kind has no
        // effect.
        switch (kind) {
            case 13:
                fragment.submitExercise();
                break;
            default:
                break;
        }
    }
}
