package app.fundamental;

import java.util.ArrayList;
import java.util.Arrays;

/** The three-month column of the changes table: its header is a caption. */
public final class ChangeHighlights extends ArrayList<Integer> {
    public ChangeHighlights() {
        super(Arrays.asList(0));
    }
}
