/*
 * A plain holder of view references with no behaviour: the first group serves the number pad and
 * the second the login form. Any field left unset stays null, and ButtonStateTask checks each key
 * for null before changing it.
 */
package keypad;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Views of a number pad (TCUCNumPadView) or of the login form, looked up once after inflation.
 */
public final class KeypadHolder {
    public View topView;
    public View midView;
    public View blankView;
    public View numPadButton;
    public View defaultButton;
    public View marketButton;
    public View closeButton;
    public ImageButton backButton;
    public Button confirmButton;
    public Button nextButton;
    public Button hkButton;
    public Button shButton;
    public Button szButton;
    public View decimalButton;
    public Button zeroButton;
    public Button tripleZeroButton;
    public TextView inputText;

    /**
     * Fields of the login form from here on.
     */
    public View titleLayout;
    public View titleTopImage;
    public View titleLabel;
    public View separatorView;
    public View separatorImage;
    public EditText userIdEdit;
    public View passwordEdit;
    public Button loginButton;
    public Button openAccountButton;
    public Button resetPwdButton;
    public Button disclaimerButton;
    public Button contactButton;
    public Button regTokenButton;
    public Button biometricButton;
    public View biometricImage;
    public View biometricLabel;

    /**
     * The argument is not stored; every field starts null until the builder of the holder sets it.
     */
    public KeypadHolder(int unused) {
    }
}
