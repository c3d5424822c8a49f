package app.webview;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the browser screen: shows the load progress and opens the system file picker
 * for the page's file inputs.
 */
public final class AppCoreHost extends WebChromeClient {
    public final BrowserFragment fragment;

    public AppCoreHost(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (fragment.views.progressBar != null) {
            fragment.views.progressBar.setProgress(newProgress);
            fragment.views.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (fragment.launcher == null) {
            return false;
        }
        // A chooser left open is answered with nothing before the new one takes its place.
        if (fragment.filePathCallback != null) {
            fragment.filePathCallback.onReceiveValue(null);
        }
        fragment.filePathCallback = filePathCallback;
        try {
            fragment.launcher.launch(fileChooserParams.createIntent());
        } catch (ActivityNotFoundException e) {
            fragment.filePathCallback = null;
            return false;
        }
        return true;
    }
}
