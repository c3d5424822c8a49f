package app.ui.popover;

/** Told when a popover has been dismissed. */
public interface PopoverDismissListener {
    void onPopoverDismissed(PopoverFragment popover);
}
