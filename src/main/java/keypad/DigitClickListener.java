package keypad;

import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

import app.types.CurrencyKind;

/**
 * Number pad click: kind 0 (the SH key) confirms the typed code as a Shanghai symbol; kind 1 (the
 * digit keys 1 to 9) types the key's tag.
 */
public final class DigitClickListener implements View.OnClickListener {
    public final TCUCNumPadView pad;
    public final int kind;

    public DigitClickListener(TCUCNumPadView pad, int kind) {
        this.pad = pad;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            pad.confirmInput(pad.inputBuffer.toString(), CurrencyKind.SSE);
        } else {
            TCUCNumPadView.handleKeyTag(pad, view);
        }
    }
}
