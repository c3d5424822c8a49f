package keypad;

import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

import app.types.CurrencyKind;

/**
 * Number pad click: kind 0 (Next) confirms the typed code without a market, kind 1 (the 000 key)
 * types the key's tag, kind 2 (close) closes the pad.
 */
public final class KeypadClickListener implements View.OnClickListener {
    public final TCUCNumPadView pad;
    public final int kind;

    public KeypadClickListener(TCUCNumPadView pad, int kind) {
        this.pad = pad;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                pad.confirmInput(pad.inputBuffer.toString(), CurrencyKind.None);
                return;
            case 1:
                TCUCNumPadView.handleKeyTag(pad, view);
                return;
            default:
                pad.closeKeypad();
                return;
        }
    }
}
