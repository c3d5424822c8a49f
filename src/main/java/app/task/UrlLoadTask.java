/*
 * Loads the address given to the constructor into the browser screen's web view when the task
 * runs.
 */
package app.task;

import android.webkit.WebView;

import app.ui.fragment.BrowserFragment;

/** Loads the browser screen's stored address into its web view (kind 1). */
public final class UrlLoadTask implements Runnable {
    public final BrowserFragment fragment;
    public final String url;
    public final int kind;

    public UrlLoadTask(BrowserFragment fragment, String url, int kind) {
        this.fragment = fragment;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The web view is read when the task runs, not when it is built; if it is null by then,
        // nothing loads.
        WebView web = (WebView) fragment.views.webView;
        if (web != null) {
            web.loadUrl(url);
        }
    }
}
