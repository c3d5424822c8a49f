package com.taltelin.mobilecore.customctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view the layouts place for web pages such as the web chart.
 */
public class CustWebView extends WebView {
    public CustWebView(Context context) {
        super(context);
    }

    public CustWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
