package app.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web client of a web page view: loading hides the page, and it shows again once loaded.
 */
public final class LeftFragment extends WebViewClient {
    public final WebPageView pageView;

    public LeftFragment(WebPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.setVisibility(View.VISIBLE);
    }
}
