/*
 * Holds references to the OTP screen's views for whatever code inflates it. Most rows come as a
 * key label, a separator and either a value field or a switch image. There is also a group for the
 * request time and a group for token input and token info.
 */
package app.login2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

/**
 * The views of the OTP screen.
 */
public final class OtpViews {
    public TextView alphaServerKey;
    public View alphaServerSeparator;
    public ImageView alphaServerSwitch;
    public CustImageButton backBtn;
    public TextView disableNumPadKey;
    public View disableNumPadSeparator;
    public ImageView disableNumPadSwitch;
    public ImageView imgSep;
    public ImageView imgTitleTop;
    public Button loginBtn;
    public TextView mtWebKey;
    public View mtWebSeparator;
    /**
     * mtWebValue, passwordValue and pwdEdit are the three editable fields; all the other text
     * fields are plain TextViews.
     */
    public EditText mtWebValue;
    public Button openBtn;
    public TextView passwordKey;
    public View passwordSeparator;
    public EditText passwordValue;
    public EditText pwdEdit;
    public Button refreshBtn;
    public TextView remark;
    public TextView reqTimeCaption;
    public TextView reqTimeValue;
    public View sep;
    public TextView title;
    public View titleBar;
    public View toggleIcon;
    public View toggleView;
    public View tokenInputView;
    public View tokenInfoView;

    /**
     * Neither constructor reads its argument or sets a field, so every view reference starts null
     * until the caller assigns it.
     */
    public OtpViews(Object owner) {
    }

    public OtpViews(int unused) {
    }
}
