/*
 * Plain holder with no behaviour: each field starts null and stays so until assigned, so code that
 * reads one must allow for null.
 */
package app.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;

/**
 * The views of the OTP screen.
 */
public final class LeftFragment {
    public CustButton cancelButton;
    public ProgressBar loadingIcon;
    public CustButton loginButton;
    public CustButton openButton;
    public CustEditText otpInput;
    public CustButton refreshButton;
    public TextView remark;
    public TextView reqTimeCaption;
    public TextView reqTimeValue;
    public ImageView skipAuthIcon;
    public View skipAuthLayout;
    public CustButton termsButton;
    public TextView title;
    /**
     * headerView and footerView are plain View references, unlike the typed widgets above, so any
     * kind of view can be stored in them.
     */
    public View headerView;
    public View footerView;
}
