package keypad;

import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

import app.types.CurrencyKind;

/**
 * Click listener of the keypad: kind 0 deletes the last character, kind 1 (the blank area)
 * closes the keypad, and any other kind confirms the typed text.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final TCUCNumPadView pad;
    public final int kind;

    public ActionClickListener(TCUCNumPadView pad, int kind) {
        this.pad = pad;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                String text = pad.inputBuffer.toString();
                if (text.length() > 0) {
                    text = text.substring(0, text.length() - 1);
                    pad.setInputText(text);
                    if (pad.listener != null) {
                        pad.listener.onTextChanged(text);
                    }
                }
                return;
            }
            case 1:
                pad.closeKeypad();
                return;
            default:
                pad.confirmInput(pad.inputBuffer.toString(), CurrencyKind.None);
                return;
        }
    }
}
