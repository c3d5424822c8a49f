package keypad;

import android.view.View;
import android.widget.Button;

import com.taltelin.mobilecore.uicomponent.PricePadView;
import com.taltelin.mobilecore.uicomponent.StockPadView;

import app.listeners.ViewIds;
import app.widget.QuoteListener;

/**
 * Click listener of the pads: kind 24 is a key of the price pad (back drops the last character,
 * any other key appends its text, a second decimal point is ignored); kind 25 is the stock pad's
 * search button, which asks the listener to open its stock search.
 */
public final class KeyClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public KeyClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 24) {
            PricePadView pad = (PricePadView) target;
            if (view.getId() == ViewIds.keypad_btn_back) {
                if (pad.value.length() > 0) {
                    pad.value = pad.value.substring(0, pad.value.length() - 1);
                }
            } else if (view instanceof Button) {
                String key = ((Button) view).getText().toString();
                if (key.equals(".") && pad.value.contains(".")) {
                    return;
                }
                PricePadView.appendValue(pad, key);
            }
        } else {
            StockPadView pad = (StockPadView) target;
            if (pad.listener != null) {
                ((QuoteListener) pad.listener).onSearchClicked();
            }
        }
    }
}
