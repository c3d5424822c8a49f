package app.fundamental;

import java.util.ArrayList;
import java.util.Arrays;

/** The one-year column of the changes table: its header is a caption. */
public final class RangeHighlights extends ArrayList<Integer> {
    public RangeHighlights() {
        super(Arrays.asList(0));
    }
}
