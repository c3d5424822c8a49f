package j;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * Writes a settings record as XML: a subclass writes its elements in d() with v (open), w (text
 * element), m (number element), a (flag element) and b (close).
 */
public abstract class b_2 {
    public final int kind;
    public XmlSerializer serializer;

    public b_2(int kind) {
        this.kind = kind;
    }

    public abstract boolean d();

    /** Opens an element, in the namespace ns when one is given. */
    public final void v(String tag, String ns) {
        try {
            serializer.startTag(ns, tag);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes the element opened last under that tag. */
    public final void b(String tag) {
        try {
            serializer.endTag(serializer.getNamespace(), tag);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes an element holding the text; a null value writes an empty element. */
    public final void w(String tag, String value, String ns) {
        try {
            serializer.startTag(ns, tag);
            if (value != null) {
                serializer.text(value);
            }
            serializer.endTag(ns, tag);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes an element holding the number. */
    public final void m(long value, String tag, String ns) {
        w(tag, String.valueOf(value), ns);
    }

    /** Writes an element holding true or false. */
    public final void a(String tag, boolean value) {
        w(tag, String.valueOf(value), null);
    }
}
