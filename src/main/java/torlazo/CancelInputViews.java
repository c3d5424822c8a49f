package torlazo;

import android.view.View;

import com.taltelin.mobilecore.customctrl.CustEditText;

/**
 * The views of the cancel input screen: the PIN hint and the PIN field.
 */
public final class CancelInputViews {
    public View hintText;
    public CustEditText pinInput;
}
