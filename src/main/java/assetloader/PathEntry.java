package assetloader;

import web.assets.PathHandler;

/**
 * A path prefix of the app's local web origin and the handler that serves it. Only https
 * requests to the local authority are served unless allowHttp is set.
 */
public final class PathEntry {
    public static final String DEFAULT_AUTHORITY = "appassets.androidplatform.net";

    public final String authority;
    public final String path;
    public final boolean allowHttp;
    public final PathHandler handler;

    public PathEntry(String path, PathHandler handler) {
        this(DEFAULT_AUTHORITY, path, false, handler);
    }

    public PathEntry(String authority, String path, boolean allowHttp, PathHandler handler) {
        if (path.isEmpty() || path.charAt(0) != '/') {
            throw new IllegalArgumentException("Path should start with a slash '/'.");
        }
        if (!path.endsWith("/")) {
            throw new IllegalArgumentException("Path should end with a slash '/'");
        }
        this.authority = authority;
        this.path = path;
        this.allowHttp = allowHttp;
        this.handler = handler;
    }
}
