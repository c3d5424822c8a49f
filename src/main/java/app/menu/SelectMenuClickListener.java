package app.menu;

import android.view.View;

import app.tradehistory.TradeHistoryFragment;
import app.ui.tasks.AnchoredPopupDialog;

/** The filter box of the order history: shows its side and status panel under the box. */
public final class SelectMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final TradeHistoryFragment fragment;

    public SelectMenuClickListener(int kind, TradeHistoryFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AnchoredPopupDialog popup = (AnchoredPopupDialog) fragment.views.popup;
        if (popup != null && !popup.isShowing()) {
            popup.show();
        }
    }
}
