package form;

import android.view.View;

import com.taltelin.mobilecore.customctrl.CustEditText;

/**
 * The views of an input form: its text input, its two buttons and its busy indicator.
 */
public final class FormViews {
    public CustEditText editText;
    public View primaryControl;
    public View secondaryControl;
    public View busyIndicator;
}
