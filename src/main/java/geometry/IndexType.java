package geometry;

/**
 * Vector between two touch points, used to measure drags and pinches.
 */
public final class IndexType {
    public final float x;
    public final float y;

    public IndexType(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** The vector from start to end, or null when either point is missing. */
    public static IndexType between(IndexType start, IndexType end) {
        if (start == null || end == null) {
            return null;
        }
        return new IndexType(end.x - start.x, end.y - start.y);
    }

    public final float length() {
        return (float) Math.sqrt(x * x + y * y);
    }
}
