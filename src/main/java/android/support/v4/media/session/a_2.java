package android.support.v4.media.session;

/** Holds one object for its owner (c), tagged with a kind; the order book keeps its table view here. */
public final class a_2 {
    public final int a;
    public final Object b;
    public Object c;

    public a_2(int kind) {
        this(kind, null);
    }

    public a_2(int kind, Object owner) {
        this.a = kind;
        this.b = owner;
    }
}
