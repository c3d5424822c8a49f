package actions;

import android.view.View;

import com.taltelin.mobilecore.uicomponent.QtyPadView;
import com.taltelin.mobilecore.uicomponent.StockPadView;
import com.taltelin.mobilecore.uicomponent.UCFlexiblePadView;

import app.listeners.ViewIds;
import app.widget.PadInputListener;

/**
 * Click listener of the pads: kind 17 is the quantity pad's confirm (the typed quantity, 0 when it
 * is not a number) or cancel key; kind 18 a market go key of the stock pad; kind 19 a button of the
 * lot pad, which gives the listener the value at the button's index.
 */
public final class ValueClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ValueClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 17: {
                QtyPadView pad = (QtyPadView) target;
                if (pad.listener == null) {
                    return;
                }
                PadInputListener listener = (PadInputListener) pad.listener;
                if (view.getId() == ViewIds.btn_Confirm) {
                    long qty = 0;
                    try {
                        qty = Long.parseLong(pad.value);
                    } catch (NumberFormatException ignored) {
                    }
                    listener.onQtyValue(qty);
                } else if (view.getId() == ViewIds.btn_Cancel) {
                    listener.onQtyCancelled();
                }
                return;
            }
            case 18:
                StockPadView.onButtonClicked((StockPadView) target, view);
                return;
            default: {
                UCFlexiblePadView pad = (UCFlexiblePadView) target;
                int index = ((Integer) view.getTag()).intValue();
                Object value = null;
                synchronized (pad.values) {
                    if (index >= 0 && index < pad.values.size()) {
                        value = pad.values.get(index);
                    }
                }
                if (value != null && pad.listener != null) {
                    ((PadInputListener) pad.listener).onQtyStep(((Integer) value).intValue());
                }
                return;
            }
        }
    }
}
