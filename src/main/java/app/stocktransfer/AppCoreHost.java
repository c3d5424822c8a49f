package app.stocktransfer;

import com.taltelin.mobilecore.customctrl.CustEditText;

/**
 * Styles the security key field of the transfer confirmation: the error background and the given
 * hint when a key is required but missing, the normal background otherwise.
 */
public final class AppCoreHost implements Runnable {
    public final CustEditText field;
    public final boolean required;
    public final int normalBackground;
    public final int requiredBackground;
    public final int highlightBackground;
    public final String hint;
    public final int hintColor;

    public AppCoreHost(CustEditText field, boolean required, int normalBackground, int requiredBackground,
            int highlightBackground, String hint, int hintColor) {
        this.field = field;
        this.required = required;
        this.normalBackground = normalBackground;
        this.requiredBackground = requiredBackground;
        this.highlightBackground = highlightBackground;
        this.hint = hint;
        this.hintColor = hintColor;
    }

    @Override
    public final void run() {
        if (field == null) {
            return;
        }
        field.setHighlight(false);
        field.setBackgroundResource(required ? requiredBackground : normalBackground);
        field.setBackgroundHighlightResource(highlightBackground);
        field.setPlaceHolder(hint);
        field.setPlaceHolderColor(hintColor);
    }
}
