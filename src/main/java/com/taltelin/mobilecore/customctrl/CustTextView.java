package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Label of the table rows and detail panels. */
public class CustTextView extends TextView {

    public CustTextView(Context context) {
        super(context);
    }

    public CustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
