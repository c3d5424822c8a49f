/*
 * Holds one public field for each view of the login screen. There are no methods, so the code that
 * inflates the screen assigns every field, and any field left unassigned stays null.
 */
package app.login2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

/**
 * The views of the login screen.
 */
public final class LoginViews {
    public CustImageButton backButton;
    /**
     * button1 to button4 are typed only as View, so a caller needs a cast to use any Button method
     * on them.
     */
    public View button1;
    public View button2;
    public View button3;
    public View button4;
    public Button biometricButton;
    public ImageView biometricImage;
    public TextView biometricLabel;
    public Button contactButton;
    public Button disclaimerButton;
    public TextView loginButton;
    public TextView openAccountButton;
    /**
     * The password and user id fields are typed TextView, which is enough to read and set their
     * text.
     */
    public TextView passwordField;
    public Button regTokenButton;
    public Button resetPasswordButton;
    public ImageView separatorImage;
    public View separatorView;
    public View titleBar;
    public TextView titleLabel;
    public ImageView titleTopImage;
    public TextView userIdField;
}
