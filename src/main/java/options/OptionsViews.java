package options;

import android.widget.Button;

/**
 * The views of the options screen.
 */
public final class OptionsViews {
    public Button filterButton;
}
