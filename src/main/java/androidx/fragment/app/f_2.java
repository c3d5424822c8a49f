package androidx.fragment.app;

import android.view.View;

/** The label views of a table header or row: b, c, d and e, and the row's owner in a. */
public final class f_2 {
    public final Object a;
    public View b;
    public View c;
    public View d;
    public View e;

    public f_2() {
        this(null);
    }

    public f_2(Object owner) {
        this.a = owner;
    }
}
