package web;

import app.chart3.ChartFragment;

/** Loads the built chart address into the chart screen's web chart (kind 2). */
public final class UrlLoadTask implements Runnable {
    public final ChartFragment fragment;
    public final String url;
    public final int kind;

    public UrlLoadTask(ChartFragment fragment, String url, int kind) {
        this.fragment = fragment;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.viewHolder.chartWebView != null) {
            fragment.viewHolder.chartWebView.loadUrl(url);
        }
    }
}
