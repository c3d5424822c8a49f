package app.trade.amend2;

import android.view.View;

/**
 * UI work of the amend ticket. Kind 0 ends the buying-power loading (bar hidden, value shown);
 * kind 1 shows the price unit on the price field; kind 2 enables the quantity field and its steps
 * when the quantity may be edited.
 */
public final class AmendUpdateTask implements Runnable {
    public final AmendOrderFragment2 fragment;
    public final int kind;

    public AmendUpdateTask(AmendOrderFragment2 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AmendViewHolder views = fragment.views;
        switch (kind) {
            case 0:
                if (views.loadingBPBar != null) {
                    views.loadingBPBar.setVisibility(View.GONE);
                }
                if (views.lblTP != null) {
                    views.lblTP.setVisibility(View.VISIBLE);
                }
                break;

            case 1:
                if (views.txtPrice != null) {
                    views.txtPrice.setPlaceHolder(fragment.placeholderText);
                }
                break;

            default:
                boolean editable = fragment.isQtyMode;
                if (views.txtQty != null) {
                    views.txtQty.setEnabled(editable);
                }
                if (views.btnQtyUp != null) {
                    views.btnQtyUp.setEnabled(editable);
                }
                if (views.btnQtyDown != null) {
                    views.btnQtyDown.setEnabled(editable);
                }
                break;
        }
    }
}
