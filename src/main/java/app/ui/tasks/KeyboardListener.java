package app.ui.tasks;

import com.taltelin.mobilecore.customctrl.CustEditText;

/**
 * Receives the editing events of a CustEditText: editing begins, ends, is done (the action key),
 * the text is cleared, or it changes. The edit calls onEditBegin, onEditEnd, onEditDone,
 * onEditCleared and onTextChanged; each default hands the event on to the next name the screens
 * use for it, until one is overridden.
 */
public interface KeyboardListener {
    default void onEditBegin(CustEditText edit) {
        onEditBegan(edit);
    }

    default void onEditBegan(CustEditText edit) {
        onStockPadKey(edit);
    }

    default void onStockPadKey(CustEditText edit) {
        onEditStarted(edit);
    }

    default void onEditStarted(CustEditText edit) {
        onEditFocused(edit);
    }

    default void onEditFocused(CustEditText edit) {
        onEditFocus(edit);
    }

    default void onEditFocus(CustEditText edit) {
        onFocus(edit);
    }

    default void onFocus(CustEditText edit) {
        onTextFocusGained(edit);
    }

    default void onTextFocusGained(CustEditText edit) {
        onSymbolEditClick(edit);
    }

    default void onSymbolEditClick(CustEditText edit) {
        onInputClicked(edit);
    }

    default void onInputClicked(CustEditText edit) {
        onEditClick(edit);
    }

    default void onEditClick(CustEditText edit) {
        onSearchClicked(edit);
    }

    default void onSearchClicked(CustEditText edit) {
        openStockPad(edit);
    }

    default void openStockPad(CustEditText edit) {
        onEditTextSelected(edit);
    }

    default void onEditTextSelected(CustEditText edit) {
        setHighlightedField(edit);
    }

    default void setHighlightedField(CustEditText edit) {
        onStockCodeFocus(edit);
    }

    default void onStockCodeFocus(CustEditText edit) {
    }

    /** The popover an input opened was cancelled (back key or a touch outside). */
    default void onCancel(app.ui.popover.PopoverFragment popover) {
    }

    default void onEditEnd(CustEditText edit) {
        onEditEnded(edit);
    }

    default void onEditEnded(CustEditText edit) {
        onEditUnfocused(edit);
    }

    default void onEditUnfocused(CustEditText edit) {
        onBlur(edit);
    }

    default void onBlur(CustEditText edit) {
        onTextFocusLost(edit);
    }

    default void onTextFocusLost(CustEditText edit) {
        onTextUnfocused(edit);
    }

    default void onTextUnfocused(CustEditText edit) {
        onInputDone(edit);
    }

    default void onInputDone(CustEditText edit) {
        onEditCancel(edit);
    }

    default void onEditCancel(CustEditText edit) {
        onEditDetach(edit);
    }

    default void onEditDetach(CustEditText edit) {
        onBackPressed2(edit);
    }

    default void onBackPressed2(CustEditText edit) {
        onTextConfirmed(edit);
    }

    default void onTextConfirmed(CustEditText edit) {
        onEditTextUnhighlight(edit);
    }

    default void onEditTextUnhighlight(CustEditText edit) {
        onStockCodeTextChanged(edit);
    }

    default void onStockCodeTextChanged(CustEditText edit) {
    }

    default void onEditDone(CustEditText edit) {
        onDone(edit);
    }

    default void onDone(CustEditText edit) {
        onEditorDone(edit);
    }

    default void onEditorDone(CustEditText edit) {
        onEditAction(edit);
    }

    default void onEditAction(CustEditText edit) {
        onTextSubmitted(edit);
    }

    default void onTextSubmitted(CustEditText edit) {
        onSearchSubmitted(edit);
    }

    default void onSearchSubmitted(CustEditText edit) {
        onSearchSubmit(edit);
    }

    default void onSearchSubmit(CustEditText edit) {
        onSubmit(edit);
    }

    default void onSubmit(CustEditText edit) {
        onSymbolEntered(edit);
    }

    default void onSymbolEntered(CustEditText edit) {
        onTextFocus(edit);
    }

    default void onTextFocus(CustEditText edit) {
        onPriceEditChanged(edit);
    }

    default void onPriceEditChanged(CustEditText edit) {
        onEditTouched(edit);
    }

    default void onEditTouched(CustEditText edit) {
        onStockCodeChanged(edit);
    }

    default void onStockCodeChanged(CustEditText edit) {
    }

    default void onEditCleared(CustEditText edit) {
        onEditClear(edit);
    }

    default void onEditClear(CustEditText edit) {
        onTextCleared(edit);
    }

    default void onTextCleared(CustEditText edit) {
        onClear(edit);
    }

    default void onClear(CustEditText edit) {
        onClearPressed(edit);
    }

    default void onClearPressed(CustEditText edit) {
        onClearRequested(edit);
    }

    default void onClearRequested(CustEditText edit) {
        onClearText(edit);
    }

    default void onClearText(CustEditText edit) {
        onStockCodeCleared(edit);
    }

    default void onStockCodeCleared(CustEditText edit) {
        onEditTextFocus(edit);
    }

    default void onEditTextFocus(CustEditText edit) {
        onTextChanged(edit);
    }

    default void onTextChanged(CustEditText edit) {
    }

    default void onTextChanged(CustEditText edit, String text) {
        onEditTextChanged(edit, text);
    }

    default void onEditTextChanged(CustEditText edit, String text) {
        onInputChanged(edit, text);
    }

    default void onInputChanged(CustEditText edit, String text) {
        onEditChanged(edit, text);
    }

    default void onEditChanged(CustEditText edit, String text) {
        onTextEdited(edit, text);
    }

    default void onTextEdited(CustEditText edit, String text) {
        onTextSearch(edit, text);
    }

    default void onTextSearch(CustEditText edit, String text) {
        onTextCommitted(edit, text);
    }

    default void onTextCommitted(CustEditText edit, String text) {
    }
}
