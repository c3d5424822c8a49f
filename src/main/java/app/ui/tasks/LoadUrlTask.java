package app.ui.tasks;

import app.webview.BrowserFragment;

/**
 * Loads a url into the web view of a browser screen, if the view is there.
 */
public final class LoadUrlTask implements Runnable {
    public final BrowserFragment fragment;
    public final String url;
    public final int kind;

    public LoadUrlTask(BrowserFragment fragment, String url, int kind) {
        this.fragment = fragment;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.views.webView != null) {
            fragment.views.webView.loadUrl(url);
        }
    }
}
