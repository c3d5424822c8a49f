/*
 * Fetches a chart image over HTTP off the UI thread and stores the decoded bitmap on the chart
 * fragment, or null on any failure. It then posts a UI update carrying whether a bitmap was had,
 * and clears the fragment's loading and refreshing flags.
 */
package loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.chart3.ChartFragment;
import app.equity.hk.ViewStateUpdater;
import app.format.UiUtils;

/**
 * Runs on its own thread (kind 5): downloads the chart picture at url, then shows it on the chart
 * screen, or clears the chart when it could not be had.
 */
public final class ChartLoadTask implements Runnable {
    public final ChartFragment fragment;
    public final String url;
    public final int kind;

    public ChartLoadTask(ChartFragment fragment, String url, int kind) {
        this.fragment = fragment;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Only a 200 response is decoded; any other status leaves bitmap null, which the UI
            // update treats as no chart.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception e) {
            // Connection, read and decode errors are only logged, so the steps below still run and
            // the flags are reset.
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        fragment.chartBitmap = bitmap;
        UiUtils.runOnUiThread(new ViewStateUpdater(2, fragment, bitmap != null));
        fragment.setLoading(false);
        fragment.refreshing = false;
    }
}
