package app.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web client of the browser screen: the progress bar shows while a page loads, and a loaded
 * page gives the screen its title unless the screen has one of its own.
 */
public final class TransferFragment extends WebViewClient {
    public final BrowserFragment fragment;

    public TransferFragment(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (fragment.views.progressBar != null) {
            fragment.views.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (fragment.views.progressBar != null) {
            fragment.views.progressBar.setVisibility(View.GONE);
        }
        if (fragment.titleOverride == null && view.getTitle() != null) {
            fragment.setTitle(view.getTitle());
        }
    }
}
