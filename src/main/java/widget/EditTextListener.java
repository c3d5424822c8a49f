package widget;

import app.ui.popover.PopoverFragment;
import app.widget.NumPadInputListener;

/**
 * A form that takes an amount on a NumPadView and shows data for a client.
 */
public interface EditTextListener extends NumPadInputListener {
    void onDataReceived(Object data);

    void onPopupClosed(PopoverFragment fragment);

    void adjustNoteHeightCallback();
}
