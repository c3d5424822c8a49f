package panel;

import android.view.View;

/**
 * The action buttons of the price pad.
 */
public final class LeftFragment {
    public View backButton;
    public View cancelButton;
    public View confirmButton;
}
