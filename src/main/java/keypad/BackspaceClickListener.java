package keypad;

import android.view.View;
import android.widget.EditText;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

import app.types.CurrencyKind;

/**
 * Number pad click: kind 0 (the SZ key) confirms the typed code as a Shenzhen symbol; kind 1 (the
 * number pad button) switches the pad to its number keys.
 */
public final class BackspaceClickListener implements View.OnClickListener {
    public final TCUCNumPadView pad;
    public final int kind;

    public BackspaceClickListener(TCUCNumPadView pad, int kind) {
        this.pad = pad;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            pad.confirmInput(pad.inputBuffer.toString(), CurrencyKind.SZSE);
        } else {
            if (pad.keypadMode == KeypadMode.Default) {
                pad.hideKeyboard((EditText) pad.holder.inputText);
            }
            pad.switchKeypadMode(KeypadMode.NumPad, false);
        }
    }
}
