package app.handlers;

import android.view.View;

import app.equity2.EquityUsFragment;
import app.ui.tasks.AnchoredPopupDialog;

/** Click listener of the US equity category box: it opens the category popup. */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        AnchoredPopupDialog popup = (AnchoredPopupDialog) ((EquityUsFragment) target).views.popup;
        if (popup != null && !popup.isShowing()) {
            popup.show();
        }
    }
}
