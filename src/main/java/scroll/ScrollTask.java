package scroll;

import android.graphics.Rect;

import cashtransfer.BankTransferFragment;

/**
 * UI-thread layout work of the bank transfer form; kind 6 fits the note to its text and, while the
 * screen is resumed, scrolls the focused input back into view.
 */
public final class ScrollTask implements Runnable {
    public final BankTransferFragment fragment;
    public final boolean focused;
    public final int kind;

    public ScrollTask(BankTransferFragment fragment, boolean focused, int kind) {
        this.fragment = fragment;
        this.focused = focused;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                fragment.adjustNoteHeightCallback();
                if (focused && fragment.focusedEdit != null) {
                    fragment.focusedEdit.requestRectangleOnScreen(
                            new Rect(0, 0, fragment.focusedEdit.getWidth(), fragment.focusedEdit.getHeight()));
                }
                break;
            default:
                break;
        }
    }
}
