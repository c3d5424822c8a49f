package w;

/** Holds the views of a settings row: a the separator, b the notation, c the caption. */
public final class b_2 {
    public final int kind;
    public Object a;
    public Object b;
    public Object c;

    public b_2(int kind) {
        this.kind = kind;
    }
}
