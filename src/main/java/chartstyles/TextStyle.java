package chartstyles;

/** Colour and size of the text a chart draws for labels and annotations. */
public final class TextStyle {
    public final int color;
    public final float size;

    public TextStyle(int color, float size) {
        this.color = color;
        this.size = size;
    }
}
