package axes;

import android.content.Context;

/**
 * Small stand-in for the chart library the app was built with: the value (Y) axis of a chart,
 * drawn on the right of the plot.
 */
public final class PriceAxis extends StyledAxis {
    public PriceAxis(Context context) {
        super(context);
    }
}
