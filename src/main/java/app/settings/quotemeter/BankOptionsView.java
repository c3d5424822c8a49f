/*
 * Holds the views of the quote meter dialog as public fields with no logic; nothing here assigns
 * them, so each stays null until set from outside.
 */
package app.settings.quotemeter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

/** The views of the quote meter dialog: title, usage values with captions, remark and buttons. */
public final class BankOptionsView {
    public RelativeLayout titleView;
    public RelativeLayout dialogView;
    public RelativeLayout remarkView;
    public CustImageButton backButton;
    public Button confirmButton;
    public View separator1;
    public View separator2;
    public View separator3;
    public View separator4;
    public View separator5;
    public TextView titleLabel;
    public ImageView titleTopImage;
    /**
     * Usage values come in caption and value pairs: accumulated, free left, free max, charge left
     * and charge max.
     */
    public TextView accumCaption;
    public TextView accumValue;
    public TextView freeLeftCaption;
    public TextView freeLeftValue;
    public TextView freeMaxCaption;
    public TextView freeMaxValue;
    public TextView chargeLeftCaption;
    public TextView chargeLeftValue;
    public TextView chargeMaxCaption;
    public TextView chargeMaxValue;
    /**
     * These three texts have no caption partner.
     */
    public TextView questionLabel;
    public TextView calcLabel;
    public TextView remarkText;
}
