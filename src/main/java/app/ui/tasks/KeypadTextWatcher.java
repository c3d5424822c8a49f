package app.ui.tasks;

import android.text.Editable;
import android.text.TextWatcher;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

import app.login2.ChangePasswordFragment;

/**
 * Text watcher: kind 1 keeps a number pad's buffer equal to what the system keyboard typed into its
 * field and tells the pad's listener; kind 2 keeps the new password of the password screen.
 */
public final class KeypadTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public KeypadTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        if (kind == 1) {
            TCUCNumPadView pad = (TCUCNumPadView) target;
            if (text.equals(pad.inputBuffer.toString())) {
                return;
            }
            pad.inputBuffer.setLength(0);
            pad.inputBuffer.append(text);
            if (pad.listener != null) {
                pad.listener.onTextChanged(text);
            }
        } else {
            ChangePasswordFragment fragment = (ChangePasswordFragment) target;
            fragment.newPassword = text;
            fragment.updateSubmitState(false);
        }
    }
}
