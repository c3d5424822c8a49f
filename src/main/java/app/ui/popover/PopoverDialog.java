package app.ui.popover;

import android.app.Activity;
import android.app.Dialog;

/** Window of a popover: a tap outside it closes the popover. */
public final class PopoverDialog extends Dialog {
    public final PopoverFragment popover;

    public PopoverDialog(PopoverFragment popover, Activity activity, int theme) {
        super(activity, theme);
        this.popover = popover;
        setCanceledOnTouchOutside(true);
    }
}
