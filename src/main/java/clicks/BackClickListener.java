package clicks;

import android.view.View;
import android.webkit.WebView;

import app.webview.BrowserFragment;

/** Back button of the browser (kind 5): the page history goes back first, then the screen closes. */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final BrowserFragment fragment;

    public BackClickListener(int kind, BrowserFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        WebView web = fragment.views.webView;
        if (web != null && web.canGoBack()) {
            web.goBack();
            return;
        }
        fragment.navigateBack();
    }
}
