package app.model.info;

import java.util.HashMap;

/**
 * Names of an instrument or broker in each language, keyed by language. A language with no
 * name gives null, so callers can fall back to another source.
 */
public final class StkInfo extends HashMap<Object, String> {
    public final String getName(Object language) {
        return get(language);
    }

    public final String getText(Object language) {
        return get(language);
    }

    public final String forLanguage(Object language) {
        return get(language);
    }

    public final String format(Object language) {
        return get(language);
    }

    public final void set(Object language, String text) {
        put(language, text);
    }

    /** True when some language has a non-empty text. */
    public final boolean hasText() {
        for (String text : values()) {
            if (text != null && text.length() > 0) {
                return true;
            }
        }
        return false;
    }

    /** Replaces every text with those of other. */
    public final void copyFrom(StkInfo other) {
        clear();
        if (other != null) {
            putAll(other);
        }
    }
}
