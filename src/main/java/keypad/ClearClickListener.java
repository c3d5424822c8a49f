package keypad;

import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

/**
 * Number pad click: kind 0 (the decimal point key) types the key's tag; kind 1 (the keyboard
 * button) switches to the system keyboard and shows it.
 */
public final class ClearClickListener implements View.OnClickListener {
    public final TCUCNumPadView pad;
    public final int kind;

    public ClearClickListener(TCUCNumPadView pad, int kind) {
        this.pad = pad;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            TCUCNumPadView.handleKeyTag(pad, view);
        } else {
            pad.keypadMode = KeypadMode.Default;
            pad.show();
        }
    }
}
