package keypad;

import android.view.KeyEvent;
import android.widget.TextView;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

import app.types.CurrencyKind;

/** Editor action of the keypad's text field (kind 0): the keyboard's action key confirms the typed text. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final TCUCNumPadView pad;
    public final int kind;

    public EditorActionListener(TCUCNumPadView pad, int kind) {
        this.pad = pad;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        pad.confirmInput(pad.inputBuffer.toString(), CurrencyKind.None);
        return true;
    }
}
