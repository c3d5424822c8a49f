/*
 * Plain holder of the browser screen's views: every field is public, mutable and null until
 * something assigns it, so each reader must check for null first.
 */
package app.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of the browser screen.
 */
public final class TransferFragment {
    public View assets;
    public ImageView backButton;
    public ProgressBar progressBar;
    public View serviceLabel;
    public TextView titleLabel;
    public ImageView titleTopImage;
    public View titleView;
    public WebView webView;
}
