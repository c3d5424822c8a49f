/*
 * Answers web resource requests for a path by streaming the matching app asset. The MIME type is
 * guessed from the name, and the content is unzipped when the asset is a compressed SVG.
 */
package web.assets;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebResourceResponse;

import androidx.biometric.a0_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

/** A minimal {@link PathHandler} that opens input streams from local assets if possible */
public final class AssetPathHandler implements PathHandler {

    public final a0_2 helper;

    public AssetPathHandler(Activity activity) {
        helper = new a0_2(activity, 2);
    }

    @Override
    public final WebResourceResponse handle(String path) {
        try {
            String assetPath;
            // Drops one leading slash, so "/css/app.css" opens "css/app.css". A lone "/" is kept
            // as it is.
            if (path.length() > 1 && path.charAt(0) == '/') {
                assetPath = path.substring(1);
            } else {
                assetPath = path;
            }
            // 2 = AssetManager.ACCESS_STREAMING
            InputStream stream = helper.a.getAssets().open(assetPath, 2);
            // Wraps compressed SVG assets so the response carries the unzipped bytes.
            if (assetPath.endsWith(".svgz")) {
                stream = new GZIPInputStream(stream);
            }
            // The MIME type is guessed from the original path, and text/plain is used when the
            // name gives no match.
            String mimeType = URLConnection.guessContentTypeFromName(path);
            if (mimeType == null) {
                mimeType = "text/plain";
            }

            return new WebResourceResponse(mimeType, null, stream);
        } catch (IOException e) {
            // Any failure to open is logged and answered with a response whose type, encoding and
            // stream are all null, instead of being thrown.
            Log.e("WebViewAssetLoader", "Error opening asset path: " + path, e);
            return new WebResourceResponse(null, null, null);
        }
    }
}
