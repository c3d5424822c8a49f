package app.model;

/**
 * Where a search text was found in a name or code: characters start (inclusive) to end
 * (exclusive). NONE, at -1, means no match.
 */
public final class MatchRange {
    public static final MatchRange NONE = new MatchRange(-1, -1);

    public final int start;
    public final int end;

    public MatchRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public final boolean isFound() {
        return start >= 0 && end > start;
    }

    public final boolean isValid() {
        return isFound();
    }

    /** The first case-insensitive occurrence of text in value. */
    public static MatchRange find(String value, String text) {
        if (value == null || text == null || text.length() == 0) {
            return NONE;
        }
        int at = value.toUpperCase().indexOf(text.toUpperCase());
        return at < 0 ? NONE : new MatchRange(at, at + text.length());
    }
}
