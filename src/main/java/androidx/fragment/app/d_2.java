package androidx.fragment.app;

/** Holds the title and value labels of a confirm row; the owner casts them to TextView. */
public final class d_2 {
    public Object b;
    public Object c;
}
