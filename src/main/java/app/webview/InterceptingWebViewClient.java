/*
 * Serves matching WebView requests from local PathEntry handlers and drives the fragment's
 * progress bar during page loads. shouldInterceptRequest walks the entries in list order and
 * returns the first non-null response, so unmatched or unanswered requests fall through to the
 * network. onPageStarted resets and shows the bar, and onPageFinished hides it.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.actionmode.ViewHolder;
import assetloader.PathEntry;
import web.assets.PathHandler;

import java.util.Iterator;
import java.util.List;

public final class InterceptingWebViewClient extends WebViewClient {

    public final BrowserFragment fragment;
    public final ViewHolder resolver;

    public InterceptingWebViewClient(BrowserFragment fragment, ViewHolder resolver) {
        super();
        this.fragment = fragment;
        this.resolver = resolver;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        Iterator iterator = ((List) resolver.payload).iterator();
        while (iterator.hasNext()) {
            PathEntry entry = (PathEntry) iterator.next();
            PathHandler handler = null;
            // Plain http matches only entries with allowHttp set; an https request needs only a
            // matching authority and path prefix, and any other scheme never matches.
            boolean isHttp = url.getScheme().equals("http");
            String prefix = entry.path;
            // an entry serves the request when scheme, authority and path prefix match
            if ((!isHttp || entry.allowHttp)
                    && (url.getScheme().equals("http") || url.getScheme().equals("https"))
                    && url.getAuthority().equals(entry.authority) && url.getPath().startsWith(prefix)) {
                handler = entry.handler;
            }
            if (handler == null)
                continue;
            // The prefix is stripped with replaceFirst, which reads it as a regular expression;
            // "/assets/www/index.html" with prefix "/assets/" reaches the handler as
            // "www/index.html".
            WebResourceResponse response = handler.handle(url.getPath().replaceFirst(prefix, ""));
            // A null response moves on to the next entry rather than ending the search.
            if (response != null)
                return response;
        }
        // Returning null lets the WebView fetch the request itself.
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        BrowserFragment browser = fragment;

        if (browser.views.progressBar != null) {
            // Progress resets to 0 at each page start, so a new page never shows the previous
            // page's progress.
            browser.views.progressBar.setProgress(0);
            browser.views.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (fragment.views.progressBar != null)
            fragment.views.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }
}
