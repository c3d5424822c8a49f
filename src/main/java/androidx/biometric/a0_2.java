package androidx.biometric;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Holds the context that the asset and resource loaders and the biometric check work with.
 */
public final class a0_2 {
    public final Context a;
    public final int kind;

    public a0_2(Context context, int kind) {
        this.a = context;
        this.kind = kind;
    }

    /**
     * Opens the resource a path such as "raw/page.html" or "/drawable/icon.png" names: the first
     * part is the resource type, the second its name without the extension.
     */
    public final InputStream b(String path) throws IOException {
        String relative = path.startsWith("/") ? path.substring(1) : path;
        String[] parts = relative.split("/", -1);
        if (parts.length != 2) {
            throw new IllegalArgumentException("Incorrect resource path: " + path);
        }
        String type = parts[0];
        String name = parts[1];
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            name = name.substring(0, dot);
        }
        int id = a.getResources().getIdentifier(name, type, a.getPackageName());
        if (id == 0) {
            throw new Resources.NotFoundException("Resource not found: " + path);
        }
        TypedValue value = new TypedValue();
        a.getResources().getValue(id, value, true);
        if (value.type != TypedValue.TYPE_STRING) {
            throw new IOException("Expected a file resource: " + path);
        }
        InputStream stream = a.getResources().openRawResource(id);
        return path.endsWith(".svgz") ? new GZIPInputStream(stream) : stream;
    }
}
