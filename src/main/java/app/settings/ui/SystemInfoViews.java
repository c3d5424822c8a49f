/*
 * Holds the views of the system information page as public fields, null until assigned: a title
 * bar, then five caption and value text pairs with five separator views between them.
 */
package app.settings.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

/**
 * The views of the system information page.
 */
public final class SystemInfoViews {
    public CustImageButton backButton;
    public TextView titleLabel;
    public ImageView titleTopImage;
    public RelativeLayout titleView;
    /**
     * Each caption field is paired with the value field after it, which shows the value for that
     * caption.
     */
    public TextView serviceCaption;
    public TextView serviceValue;
    public TextView serverNameCaption;
    public TextView serverNameValue;
    public TextView ccogCaption;
    public TextView ccogValue;
    public TextView osCaption;
    public TextView osValue;
    public TextView deviceCaption;
    public TextView deviceValue;
    public View separator1;
    public View separator2;
    public View separator3;
    public View separator4;
    public View separator5;
}
