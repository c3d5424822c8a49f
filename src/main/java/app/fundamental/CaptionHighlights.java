package app.fundamental;

import java.util.ArrayList;
import java.util.Arrays;

/** The caption column of the changes table: every cell is a caption. */
public final class CaptionHighlights extends ArrayList<Integer> {
    public CaptionHighlights() {
        super(Arrays.asList(0, 1, 2, 3, 4));
    }
}
