/*
 * Restyles a custom edit text in one pass when run. It clears the highlight, picks the
 * red-bordered background when the input is invalid and the plain one otherwise, sets the
 * highlight background, and applies the placeholder text and color. All values are fixed at
 * construction, so the object can be handed to a UI-thread runner.
 */
package cashtransfer;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.listeners.DrawableRes;

public final class EditTextStyler implements Runnable {
    public final CustEditText editText;
    public final boolean         invalid;
    public final String      placeholder;
    public final int    placeholderColor;

    @Override
    public final void run() {
        // A null edit text makes run a no-op.
        if (editText == null)
            return;

        editText.setHighlight(false);
        editText.setBackgroundResource(!invalid ? DrawableRes.bg_edit_text_white_flatten
                                               : DrawableRes.bg_edit_text_white_flatten_red);
        editText.setBackgroundHighlightResource(DrawableRes.bg_edit_text_white_flatten_highlight);
        editText.setPlaceHolder(placeholder);
        editText.setPlaceHolderColor(placeholderColor);
    }

    public EditTextStyler(CustEditText editText, boolean invalid, String placeholder, int placeholderColor) {
        this.editText         = editText;
        this.invalid          = invalid;
        this.placeholder      = placeholder;
        this.placeholderColor = placeholderColor;
    }
}
