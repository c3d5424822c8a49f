package app.chart3;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web client of the chart screen's web chart: once a page has loaded, the chart is no longer
 * refreshing and the progress is hidden.
 */
public final class ChartWebViewClient extends WebViewClient {
    public final ChartFragment fragment;

    public ChartWebViewClient(ChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.setLoading(false);
        fragment.refreshing = false;
    }
}
