package web.assets;

import android.webkit.WebResourceResponse;

/**
 * Answers a web view request for a path under the prefix it is registered for.
 */
public interface PathHandler {
    WebResourceResponse handle(String path);
}
