package androidx.fragment.app;

/**
 * Holds the three views of a settings or PIN row (label or field, button, separator); each
 * owner casts them to the classes it put in. The kind tells the owners apart.
 */
public final class l1_2 {
    public final int kind;
    public Object a;
    public Object b;
    public Object c;

    public l1_2(int kind) {
        this.kind = kind;
    }
}
