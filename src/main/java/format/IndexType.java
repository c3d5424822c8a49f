package format;

import app.format.FormatType;

/**
 * Format types of the values shown on the flexible pad's buttons.
 */
public final class IndexType {
    public static final FormatType Volume = FormatType.Volume;

    private IndexType() {
    }
}
