package chartmini;

import android.content.Context;

import java.util.ArrayList;

import renderers.SeriesRenderer;

/**
 * The mini chart's candle controller: the price series' renderer and the indicators drawn with it.
 */
public final class ChartController {
    public final Context context;
    public final SeriesRenderer renderer;
    public final ArrayList indicators = new ArrayList();

    public ChartController(Context context, SeriesRenderer renderer) {
        this.context = context;
        this.renderer = renderer;
    }
}
