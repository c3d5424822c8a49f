/*
 * Runnable that restyles a CustEditText for a valid or invalid state: the flag picks one of two
 * background resources, the placeholder text and its color, while the focus highlight is always
 * focusRes. A null field makes run do nothing.
 */
package app.trade.amend2;

import android.graphics.Color;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.StringRes;

/**
 * Worker runnable that tunes the appearance of a custom EditText depending
 * on whether its input is valid.
 */
public final class EditTextStyler implements Runnable {
    public final CustEditText field;
    public final boolean valid;
    public final int wRes;
    public final int eRes;
    public final int focusRes;
    public final String cap;

    // Constructor
    public EditTextStyler(final CustEditText field, final boolean valid,
                          final int wRes, final int eRes, final int focusRes,
                          final String cap) {
        this.field = field;
        this.valid = valid;
        this.wRes = wRes;
        this.eRes = eRes;
        this.focusRes = focusRes;
        this.cap = cap;
    }

    @Override
    public final void run() {
        if (field != null) {
            // Valid input shows wRes with placeholder cap in the default gray; invalid input shows
            // eRes, the required label and a fixed literal color.
            field.setBackgroundResource((valid) ? wRes : eRes);
            field.setBackgroundHighlightResource(focusRes);
            field.setPlaceHolder((valid) ? cap :
                    UiUtils.getString(StringRes.LBL_REQUIRED));
            field.setPlaceHolderColor((valid) ?
                    UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_GRAY) : Color.parseColor("#FFFF0000"));
        }
    }
}
