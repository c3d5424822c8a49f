package app.ui.tasks;

import android.view.View;

/**
 * A button of a sheet dialog: its caption, its style (1 marks a destructive action such as log
 * out or cancel, shown in the sell colour) and what a click does; a null listener only closes the
 * sheet.
 */
public final class DialogButton {
    public final String text;
    public final int style;
    public final View.OnClickListener listener;

    public DialogButton(String text, int style, View.OnClickListener listener) {
        this.text = text;
        this.style = style;
        this.listener = listener;
    }
}
