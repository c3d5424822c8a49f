/*
 * Plain holder of the number pad input's views; every field is public and stays null until
 * assigned, so each may be absent.
 */
package app.widget;

import android.view.View;
import android.widget.ImageButton;

import com.taltelin.mobilecore.customctrl.CustEditText;

/**
 * The views of the number pad input.
 */
public final class LoginViews {
    public ImageButton backButton;
    public ImageButton cancelButton;
    public ImageButton confirmButton;
    public CustEditText editText;
    public View numPadLayout;
}
