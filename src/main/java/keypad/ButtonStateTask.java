package keypad;

import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

/**
 * Key visibility of the number pad for its mode: confirm in number pad mode for a price (with the
 * decimal key) or a quantity (with the 000 key), the market keys in number pad mode and Next in
 * stock code mode.
 */
public final class ButtonStateTask implements Runnable {
    public final TCUCNumPadView view;
    public final boolean showPriceConfirm;
    public final boolean showQtyConfirm;
    public final boolean showMarkets;
    public final boolean showNext;

    public ButtonStateTask(TCUCNumPadView view, boolean showPriceConfirm, boolean showQtyConfirm, boolean showMarkets, boolean showNext) {
        this.view = view;
        this.showPriceConfirm = showPriceConfirm;
        this.showQtyConfirm = showQtyConfirm;
        this.showMarkets = showMarkets;
        this.showNext = showNext;
    }

    private static void show(View v, boolean visible, int hidden) {
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : hidden);
        }
    }

    @Override
    public final void run() {
        KeypadHolder holder = view.holder;
        show(holder.confirmButton, showPriceConfirm || showQtyConfirm, View.GONE);
        show(holder.decimalButton, showPriceConfirm, View.INVISIBLE);
        show(holder.tripleZeroButton, showQtyConfirm, View.INVISIBLE);
        show(holder.hkButton, showMarkets, View.GONE);
        show(holder.shButton, showMarkets, View.GONE);
        show(holder.szButton, showMarkets, View.GONE);
        show(holder.nextButton, showNext, View.GONE);
    }
}
