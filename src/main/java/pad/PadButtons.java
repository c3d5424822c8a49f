package pad;

import android.view.View;

/**
 * The action buttons of the quantity pad.
 */
public final class PadButtons {
    public View backButton;
    public View confirmButton;
    public View cancelButton;

    public PadButtons(int unused) {
    }
}
