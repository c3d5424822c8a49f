package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** Image button of the title bars and pads; the screens set its themed image. */
public class CustImageButton extends ImageButton {

    public CustImageButton(Context context) {
        super(context);
    }

    public CustImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
