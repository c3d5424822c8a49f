/*
 * Captures flags, colours and labels when built and applies them to the password screen's three
 * fields when run. The fields are read from fragment.views at run time, each gets the same steps,
 * and a field the views lack is skipped.
 */
package app.login2;

import android.widget.EditText;

import app.format.UiUtils;
import app.listeners.ColorIds;

/**
 * Runnable of the password screen: shows each password field's label as its hint and, for a field
 * flagged as required, the required text colour and background instead of the normal ones.
 */
public final class IndexType implements Runnable {
    public final ChangePasswordFragment fragment;
    public final boolean requiresOldPw;
    /**
     * This is a colour value, whereas the two backgrounds below are drawable resource ids, as
     * setBackgroundResource takes.
     */
    public final int requiredTextColor;
    public final int requiredBackground;
    public final int normalBackground;
    public final String oldLabel;
    public final boolean requiresNewPw;
    public final String newLabel;
    public final boolean requiresConfirmPw;
    public final String confirmLabel;

    public IndexType(ChangePasswordFragment fragment, boolean requiresOldPw, int requiredTextColor, int requiredBackground, int normalBackground, String oldLabel, boolean requiresNewPw, String newLabel, boolean requiresConfirmPw, String confirmLabel) {
        this.fragment = fragment;
        this.requiresOldPw = requiresOldPw;
        this.requiredTextColor = requiredTextColor;
        this.requiredBackground = requiredBackground;
        this.normalBackground = normalBackground;
        this.oldLabel = oldLabel;
        this.requiresNewPw = requiresNewPw;
        this.newLabel = newLabel;
        this.requiresConfirmPw = requiresConfirmPw;
        this.confirmLabel = confirmLabel;
    }

    /**
     * Hint colour and background both follow the one required flag, so a field shows either both
     * required styles or both normal ones.
     */
    private void apply(EditText field, boolean required, String label) {
        if (field == null)
            return;
        field.setHint(label);
        // The normal hint colour is looked up from ColorIds on every run rather than passed in,
        // unlike the required colour captured at construction.
        field.setHintTextColor(required ? requiredTextColor : UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_GRAY));
        field.setBackgroundResource(required ? requiredBackground : normalBackground);
    }

    @Override
    public final void run() {
        apply(fragment.views.currentPasswordEdit, requiresOldPw, oldLabel);
        apply(fragment.views.newPasswordEdit, requiresNewPw, newLabel);
        apply(fragment.views.confirmPasswordEdit, requiresConfirmPw, confirmLabel);
    }
}
