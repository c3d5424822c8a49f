package androidx.biometric;

/**
 * Holds the four views of a list row or box; each owner casts them to the classes it put in.
 * The kind tells the owners apart.
 */
public final class e0_2 {
    public final int kind;
    public Object a;
    public Object b;
    public Object c;
    public Object d;

    /** A row holder; the owner argument is only ever null. */
    public e0_2(Object owner) {
        this(1);
    }

    public e0_2(int kind) {
        this.kind = kind;
    }
}
