/*
 * Carries a validity flag, three background resource ids and a placeholder text to a quantity
 * field and applies them together in run. The background and placeholder colour depend on valid;
 * the highlight resource and placeholder text do not.
 */
package app.rightsub.ui;

import android.graphics.Color;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.format.UiUtils;
import app.listeners.ColorIds;

/**
 * Styles the exercise quantity field: the normal background and gray placeholder when the
 * quantity is valid, the red background and red placeholder when it is not.
 */
public final class EditHighlightTask implements Runnable {
    public final CustEditText edit;
    public final boolean valid;
    public final int normalBackground;
    public final int errorBackground;
    public final int highlightBackground;
    public final String placeHolder;

    public EditHighlightTask(CustEditText edit, boolean valid, int normalBackground, int errorBackground,
            int highlightBackground, String placeHolder) {
        this.edit = edit;
        this.valid = valid;
        this.normalBackground = normalBackground;
        this.errorBackground = errorBackground;
        this.highlightBackground = highlightBackground;
        this.placeHolder = placeHolder;
    }

    @Override
    public final void run() {
        // A null field has nothing to style, so run returns before any setter is called.
        if (edit == null) {
            return;
        }
        // valid picks one of the two resource ids. For example, valid false gives errorBackground,
        // while highlightBackground is set in either case.
        edit.setBackgroundResource(valid ? normalBackground : errorBackground);
        edit.setBackgroundHighlightResource(highlightBackground);
        edit.setPlaceHolder(placeHolder);
        // The gray comes from the theme colour table, but the error colour is a fixed literal, so
        // it stays the same under every theme.
        edit.setPlaceHolderColor(valid ? UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_GRAY) : Color.parseColor("#FFFF0000"));
    }
}
