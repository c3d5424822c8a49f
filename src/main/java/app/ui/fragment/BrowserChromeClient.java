package app.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** Chrome client of the browser screen: the progress bar follows the page's load progress. */
public final class BrowserChromeClient extends WebChromeClient {
    public final BrowserFragment fragment;

    public BrowserChromeClient(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        ProgressBar bar = fragment.views.progressBar;
        if (bar != null) {
            bar.setProgress(newProgress);
        }
    }
}
