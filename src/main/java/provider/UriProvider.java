/*
 * Keeps a context and a file provider authority together so an app file can be turned into a
 * content Uri; getUri passes the stored pair to FileProvider on each call.
 */
package provider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** Gives content addresses of the app's files under one file provider authority. */
public final class UriProvider {
    public final Context context;
    public final String authority;

    public UriProvider(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    public static UriProvider forAuthority(Context context, String authority) {
        return new UriProvider(context, authority);
    }

    /**
     * FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside the
     * paths set up for this authority.
     */
    public final Uri getUri(File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
