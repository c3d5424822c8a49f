package keypad;

import android.view.View;
import android.widget.EditText;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

/**
 * Number pad click: kind 0 (the 0 key) types the key's tag; kind 1 (the market button) switches to
 * the stock code keys with their HK/SH/SZ market keys.
 */
public final class ZeroClickListener implements View.OnClickListener {
    public final TCUCNumPadView pad;
    public final int kind;

    public ZeroClickListener(TCUCNumPadView pad, int kind) {
        this.pad = pad;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            TCUCNumPadView.handleKeyTag(pad, view);
        } else {
            if (pad.keypadMode == KeypadMode.Default) {
                pad.hideKeyboard((EditText) pad.holder.inputText);
            }
            pad.switchKeypadMode(KeypadMode.StockHKSESZ, false);
        }
    }
}
