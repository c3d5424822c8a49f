package app.login2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a login form (login ID, password, switch, broker banner and their buttons) or of
 * the forgot-password form (login ID, email, HKID); a view the layout lacks stays null.
 */
public final class ImageItemHolder {
    public final int kind;

    public View viewPanel;
    public View brokerBanner;
    public View loginButton;
    public View clearButton;
    public ImageView switchButton;
    public TextView switchLabel;
    public EditText loginIdEdit;
    public EditText passwordEdit;
    public View clearLoginIdButton;
    public View clearPasswordButton;
    public View actionButton;
    public TextView hintLabel;
    public ImageView hintIcon;

    public View backButton;
    public View confirmButton;
    public EditText emailEdit;
    public EditText hkidEdit;
    public TextView titleLabel;
    public TextView remarkLabel;
    public ImageView titleTopImage;
    public View separatorView;
    public View separatorImage;

    public ImageItemHolder(int kind) {
        this.kind = kind;
    }
}
