/*
 * Restyles one CustEditText when run, with no mode switch. It drops the highlight, chooses
 * errorBackground or normalBackground by required, and sets the highlight background. It then
 * shows either LBL_REQUIRED in opaque red or placeHolderResId in default gray. A null field is
 * skipped.
 */
package app.auth;

import android.graphics.Color;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.StringRes;

public final class FieldStyleUpdate implements Runnable {
    public final CustEditText field;
    public final boolean required;
    public final int normalBackground;
    public final int errorBackground;
    public final int highlightBackground;
    public final int placeHolderResId;

    @Override
    public final void run() {
        int defaultMode = ForgotPasswordFragment.STATE_NONE;
        if (field != null) {
            field.setHighlight(false);
            field.setBackgroundResource(required ? errorBackground : normalBackground);
            field.setBackgroundHighlightResource(highlightBackground);
            field.setPlaceHolder(UiUtils.getString(required ? StringRes.LBL_REQUIRED : placeHolderResId));
            field.setPlaceHolderColor(required ? Color.parseColor("#FFFF0000") : UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_GRAY));
        }
    }

    /**
     * errorBackground comes before highlightBackground, so callers must keep that order or the
     * wrong background shows while the field is highlighted.
     */
    public FieldStyleUpdate(CustEditText field, boolean required, int normalBackground, int errorBackground, int highlightBackground, int placeHolderResId) {
        this.field = field;
        this.required = required;
        this.normalBackground = normalBackground;
        this.errorBackground = errorBackground;
        this.highlightBackground = highlightBackground;
        this.placeHolderResId = placeHolderResId;
    }
}
