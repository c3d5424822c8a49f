package app.trade.amend2;

import android.view.View;

/**
 * UI work of the amend ticket. Kind 0 shows the buying-power loading bar in place of the value;
 * kind 1 enables the price field and its steps when the price may be edited.
 */
public final class AmendUiTask implements Runnable {
    public final AmendOrderFragment2 fragment;
    public final int kind;

    public AmendUiTask(AmendOrderFragment2 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AmendViewHolder views = fragment.views;
        if (kind == 0) {
            if (views.loadingBPBar != null) {
                views.loadingBPBar.setVisibility(View.VISIBLE);
            }
            if (views.lblTP != null) {
                views.lblTP.setVisibility(View.INVISIBLE);
            }
            return;
        }
        boolean editable = fragment.isPriceMode;
        if (views.txtPrice != null) {
            views.txtPrice.setEnabled(editable);
        }
        if (views.btnPriceUp != null) {
            views.btnPriceUp.setEnabled(editable);
        }
        if (views.btnPriceDown != null) {
            views.btnPriceDown.setEnabled(editable);
        }
    }
}
