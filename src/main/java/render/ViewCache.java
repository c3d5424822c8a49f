package render;

import app.util.StringBytes;

import java.util.HashMap;

/**
 * Rendered views kept by key so they can be reused.
 */
public final class ViewCache {
    public final HashMap<StringBytes, Object> views = new HashMap<>();

    public Object get(StringBytes key) {
        return views.get(key);
    }

    public Object remove(StringBytes key) {
        return views.remove(key);
    }
}
