/*
 * Holds the quote meter screen's views as public fields that nothing in this class assigns, so
 * each stays null until set from outside.
 */
package app.settings;

import android.view.View;
import android.widget.TextView;

/** The views of the quote meter screen. */
public final class BankOptionsView {
    /**
     * Set once by the constructor and never read inside this class.
     */
    public final int kind;
    public View quoteMeterView;
    public TextView remarkTitleView;
    public TextView remarkView;
    public TextView exceedLimitView;
    public TextView disclaimerLabel;
    public TextView limitLabel;
    public TextView captionLabel;

    public BankOptionsView(int kind) {
        this.kind = kind;
    }
}
