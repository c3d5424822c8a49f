package updates;

import android.view.View;

import app.webview.BrowserFragment;

/**
 * Shows the web view of the service browser when an address could be built (kind 5), and the
 * service label in its place when not.
 */
public final class ViewUpdateTask implements Runnable {
    public final BrowserFragment fragment;
    public final Boolean hasUrl;
    public final int kind;

    public ViewUpdateTask(BrowserFragment fragment, Boolean hasUrl, int kind) {
        this.fragment = fragment;
        this.hasUrl = hasUrl;
        this.kind = kind;
    }

    @Override
    public final void run() {
        boolean show = hasUrl != null && hasUrl;
        if (fragment.views.webView != null) {
            fragment.views.webView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (fragment.views.serviceLabel != null) {
            fragment.views.serviceLabel.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }
}
