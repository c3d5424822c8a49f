/*
 * Immutable instrument key made of a code and an int kind, with equality limited to valid keys.
 */
package app.model.key;

import android.support.v4.media.e_2;

import androidx.biometric.d0_2;
import androidx.fragment.app.c2_2;

import java.util.Locale;

/**
 * Class that abstracts an instrument key commonly used in the application.
 */
public final class Instrument implements Cloneable {
    public final String code;
    public final int kind;

    // Default constructor
    public Instrument() {
        code = "";
        // Kind 1 is what isValid rejects, so a default-built Instrument is never valid.
        kind = 1;
    }

    public Instrument(String code, int kind) {
        this.code = (e_2.n(code)) ? "" : code;
        this.kind = kind;
    }

    public final boolean isValid() {
        return !e_2.n(code) && (kind != 1);
    }

    @Override
    public final int hashCode() {
        // Hashes code and d0_2.b(kind) joined by a caret.
        return String.format(Locale.US, "%s^%s", code, d0_2.b(kind)).hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Instrument) {
            Instrument target = (Instrument) obj;
            // Only a valid target can match: comparing against any instance of kind 1 returns
            // false, even the same object; kinds are compared with c2_2.a, not ==.
            if (target.isValid() && target.code.equals(code)
                    && c2_2.a(target.kind, kind))
                return true;
        }
        return false;
    }

    @Override
    public final Object clone() {
        Object ret = this;

        try {
            ret = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return ret;
    }
}
