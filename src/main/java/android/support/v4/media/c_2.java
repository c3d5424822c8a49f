package android.support.v4.media;

/**
 * Holds up to eight views of a row, pad or table; each owner casts them to the classes it put
 * in. The kind tells the owners apart.
 */
public final class c_2 {
    public final int kind;
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;

    public c_2() {
        this(1);
    }

    public c_2(int kind) {
        this.kind = kind;
    }
}
