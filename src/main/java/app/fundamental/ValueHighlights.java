package app.fundamental;

import java.util.ArrayList;
import java.util.Arrays;

/** The one-month column of the changes table: its header is a caption. */
public final class ValueHighlights extends ArrayList<Integer> {
    public ValueHighlights() {
        super(Arrays.asList(0));
    }
}
