/*
 * Holds the views of the status bar, filled by whoever builds it.
 */
package holder;

import android.view.View;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

/**
 * The views of the status bar.
 */
public final class LoginViews {
    public View background;
    public TextView connectLabel;
    public TextView copyrightLabel;
    public View copyrightView;
    public TextView extraLabel;
    public TextView lastQueryCaption;
    public TextView lastQueryValue;
    public TextView modeLabel;
    public CustImageButton refreshButton;
    public View snapView;

    public LoginViews(Object owner) {
    }
}
