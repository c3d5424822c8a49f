/*
 * Plain holder of optional row views, assigned by the code that inflates the row. Every
 * constructor ignores its argument, so all fields start null, and users such as ButtonStateUpdater
 * check each one before use.
 */
package app.index;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.b2_2;

public final class RowViews {

    public View sepView;
    public KeyEvent.Callback keyCallback;
    public View nameLabel;
    public TextView priceLabel;
    public ViewGroup container;
    public View actionButton;
    public View secondButton;
    public View thirdButton;

    public RowViews(final int kind) {
    }

    public RowViews(final b2_2 owner) {
    }

    public RowViews(final Object source) {
    }

}
