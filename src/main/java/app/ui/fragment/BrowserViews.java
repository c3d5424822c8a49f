package app.ui.fragment;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

/** The views of the browser screen: title bar with its back button, web view and load progress. */
public final class BrowserViews {
    public TextView titleLabel;
    public ImageView titleTop;
    public RelativeLayout titleBar;
    public CustImageButton backButton;
    public WebView webView;
    public ProgressBar progressBar;

    public BrowserViews(int unused) {
    }
}
