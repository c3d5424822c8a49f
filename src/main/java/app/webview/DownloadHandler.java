/*
 * Turns WebView downloads of PDF or CSV content into DownloadManager requests saved under an
 * EService folder in Downloads. onDownloadStart hides the fragment's progress bar first, picks a
 * file name, and copies the page's cookie and user agent into the request before enqueuing it;
 * downloads of other MIME types are dropped.
 */
package app.webview;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.media.e_2;
import android.support.v4.media.g_2;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;

import java.util.Locale;

public final class DownloadHandler implements DownloadListener {

    public final BrowserFragment fragment;

    public DownloadHandler(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        BrowserFragment browser = fragment;

        if (browser.views.progressBar != null)
            browser.views.progressBar.setVisibility(View.INVISIBLE);
        // Proceeds only when e_2.n returns false for both url and mimetype; the upper-cased MIME
        // type must contain "/" and end in PDF or CSV, so "application/pdf" passes and "text/html"
        // does not.
        if (!e_2.n(url) && !e_2.n(mimetype)) {
            String mime = mimetype.toUpperCase(Locale.US);
            if (mime != null && mime.contains("/")
                    && (mime.endsWith("PDF") || mime.endsWith("CSV"))) {
                String cookie = CookieManager.getInstance().getCookie(url);

                // The default name uses the upper-cased MIME subtype, so "application/pdf" gives
                // "EService.PDF". A URL that itself ends in PDF or CSV supplies its last segment
                // in its original case instead, so ".../docs/report.pdf" gives "report.pdf".
                String filename1 = String.format(Locale.US, "EService.%s", mime.substring(mime.lastIndexOf('/') + 1));
                String filename2 = url.toUpperCase();
                if (filename2 != null && filename2.contains("/")
                        && (filename2.endsWith("PDF") || filename2.endsWith("CSV")))
                    filename1 = url.substring(filename2.lastIndexOf('/') + 1);

                try {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setMimeType(mimetype);
                    // The WebView's cookie for this URL is forwarded only when e_2.n returns false
                    // for it, so the download request carries the same session.
                    if (!e_2.n(cookie))
                        request.addRequestHeader("Cookie", cookie);
                    request.addRequestHeader("User-Agent", userAgent);
                    request.setDescription(browser.appConfig.getPrefix().concat("-EService"));
                    request.setTitle(filename1);
                    request.setAllowedOverMetered(true);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // Below API 29 the file goes to "/Downloads/EService/"; from 29 on it goes
                    // under EService in the standard Downloads directory.
                    if (Build.VERSION.SDK_INT < 29)
                        request.setDestinationInExternalPublicDir("/Downloads/EService/", filename1);
                    else
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/EService/" + filename1);

                    DownloadManager downloadManager = ((DownloadManager) browser.V0().getSystemService(Context.DOWNLOAD_SERVICE));
                    downloadManager.enqueue(request);

                    g_2.h("ACME:EServiceVC", "Download - %s", url);
                } catch (Exception e) {
                    // the download is skipped on failure
                    Log.e("ACME:EServiceVC", "Download failed - " + url, e);
                }
            }
        }
    }
}
