/*
 * Answers web resource requests by returning the stream helper.b gives for the path. The stream is
 * typed by a MIME guess from the name, with text/plain as the fallback.
 */
package web.assets;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;
import android.webkit.WebResourceResponse;

import androidx.biometric.a0_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * A minimal {@link PathHandler} that opens input streams from local resources if possible with the
 * given resource path.
 */
public final class ResourcePathHandler implements PathHandler {
    public final a0_2 helper;

    public ResourcePathHandler(Activity activity) {
        this.helper = new a0_2(activity, 2);
    }

    @Override
    public final WebResourceResponse handle(String path) {
        try {
            // The path is passed on unchanged, with no slash stripping.
            InputStream stream = helper.b(path);
            String mimeType = URLConnection.guessContentTypeFromName(path);
            if (mimeType == null) {
                mimeType = "text/plain";
            }

            return new WebResourceResponse(mimeType, null, stream);
        } catch (Resources.NotFoundException e) {
            Log.e("WebViewAssetLoader", "Resource not found from the path: " + path, e);
            return new WebResourceResponse(null, null, null);
        } catch (IOException e) {
            Log.e("WebViewAssetLoader", "Error opening resource from the path: " + path, e);
            return new WebResourceResponse(null, null, null);
        }
    }
}
