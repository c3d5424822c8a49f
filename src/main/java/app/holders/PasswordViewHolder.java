package app.holders;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

/**
 * The views of the change password screen: back button, login id and remark labels, the three
 * password fields and the confirm button.
 */
public final class PasswordViewHolder {
    public final int kind;
    public CustImageButton backButton;
    public TextView loginIdLabel;
    public TextView remarkLabel;
    public EditText currentPasswordEdit;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    public Button confirmButton;

    public PasswordViewHolder(int kind) {
        this.kind = kind;
    }
}
