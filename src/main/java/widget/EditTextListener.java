package widget;

import com.taltelin.mobilecore.uicomponent.NumPadView;

import app.ui.popover.PopoverFragment;
import app.widget.NumPadInputListener;

/**
 * A form that takes an amount on a NumPadView and shows data for a client: pad changes arrive as
 * onAmountEntered, a confirmed pad as onNumPadResult, a closed pad as onInputFinished.
 */
public interface EditTextListener extends NumPadInputListener {
    void onDataReceived(Object data);

    void onPopupClosed(PopoverFragment fragment);

    void adjustNoteHeightCallback();

    void onAmountEntered(String text);

    void onInputFinished(String buffer);

    void onNumPadResult(NumPadView pad, String text);

    @Override
    default void onValueChanged(String text) {
        onAmountEntered(text);
    }

    @Override
    default void onNumPadDone(NumPadView pad, String text) {
        onNumPadResult(pad, text);
    }

    @Override
    default void onNumPadClose(String text) {
        onInputFinished(text);
    }
}
