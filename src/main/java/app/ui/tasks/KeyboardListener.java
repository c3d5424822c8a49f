package app.ui.tasks;

import com.taltelin.mobilecore.customctrl.CustEditText;

/**
 * Receives the editing events of a CustEditText: editing begins, ends, is done (the action key),
 * the text is cleared, or it changes.
 */
public interface KeyboardListener {
    default void onEditBegin(CustEditText edit) {
    }

    /** The popover an input opened was cancelled (back key or a touch outside). */
    default void onCancel(app.ui.popover.PopoverFragment popover) {
    }

    default void onEditEnd(CustEditText edit) {
    }

    default void onEditDone(CustEditText edit) {
    }

    default void onTextCleared(CustEditText edit) {
    }

    default void onTextChanged(CustEditText edit, String text) {
    }
}
