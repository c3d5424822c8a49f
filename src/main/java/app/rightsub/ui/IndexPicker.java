package app.rightsub.ui;

import com.taltelin.mobilecore.customctrl.CustEditText;

/**
 * Restyles a required input: unhighlighted, with the error background and the required text when
 * required, else the default background and no text; the highlight background is set for the
 * next focus.
 */
public final class IndexPicker implements Runnable {
    public final CustEditText edit;
    public final boolean required;
    public final int defaultBackground;
    public final int errorBackground;
    public final int highlightBackground;
    public final String placeHolder;
    public final int placeHolderColor;

    public IndexPicker(CustEditText edit, boolean required, int defaultBackground, int errorBackground,
                       int highlightBackground, String placeHolder, int placeHolderColor) {
        this.edit = edit;
        this.required = required;
        this.defaultBackground = defaultBackground;
        this.errorBackground = errorBackground;
        this.highlightBackground = highlightBackground;
        this.placeHolder = placeHolder;
        this.placeHolderColor = placeHolderColor;
    }

    @Override
    public void run() {
        if (edit == null) {
            return;
        }
        edit.setHighlight(false);
        edit.setBackgroundResource(required ? errorBackground : defaultBackground);
        edit.setBackgroundHighlightResource(highlightBackground);
        edit.setPlaceHolder(required ? placeHolder : "");
        edit.setPlaceHolderColor(placeHolderColor);
    }
}
