package app.login2;

import android.graphics.Color;
import android.widget.EditText;

/**
 * Marks the fields of the forgot-password form: a required field that is empty gets the error
 * background and a red hint, the others the normal background and hint colour; each hint shows
 * the text it is given.
 */
public final class FieldErrorUpdater implements Runnable {
    public final ForgotPasswordFragment target;
    public final boolean loginIdRequired;
    public final int normalColor;
    public final int errorBackground;
    public final int normalBackground;
    public final String loginIdHint;
    public final boolean emailRequired;
    public final String emailHint;
    public final boolean hkidRequired;
    public final String hkidHint;

    public FieldErrorUpdater(ForgotPasswordFragment target, boolean loginIdRequired, int normalColor, int errorBackground,
            int normalBackground, String loginIdHint, boolean emailRequired, String emailHint, boolean hkidRequired,
            String hkidHint) {
        this.target = target;
        this.loginIdRequired = loginIdRequired;
        this.normalColor = normalColor;
        this.errorBackground = errorBackground;
        this.normalBackground = normalBackground;
        this.loginIdHint = loginIdHint;
        this.emailRequired = emailRequired;
        this.emailHint = emailHint;
        this.hkidRequired = hkidRequired;
        this.hkidHint = hkidHint;
    }

    @Override
    public final void run() {
        apply(target.viewHolder.loginIdEdit, loginIdRequired, loginIdHint);
        apply(target.viewHolder.emailEdit, emailRequired, emailHint);
        apply(target.viewHolder.hkidEdit, hkidRequired, hkidHint);
    }

    private void apply(EditText field, boolean required, String hint) {
        if (field == null) {
            return;
        }
        field.setBackgroundResource(required ? errorBackground : normalBackground);
        field.setHintTextColor(required ? Color.RED : normalColor);
        field.setHint(hint);
    }
}
