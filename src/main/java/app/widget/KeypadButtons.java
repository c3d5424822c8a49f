package app.widget;

import android.widget.Button;
import android.widget.ImageButton;

/**
 * Function keys of a NumPadView; a layout may leave any of them out.
 */
public final class KeypadButtons {
    public ImageButton confirmButton;
    public ImageButton cancelButton;
    public ImageButton backButton;
    public Button decimalButton;
    public Button zeroButton;
    public Button tripleZeroButton;
    public Button bigZeroButton;
}
