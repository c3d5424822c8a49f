package chartparts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import axes.StyledAxis;

/**
 * Small stand-in for the chart library the app was built with: something a surface draws over its
 * series, placed by axis values.
 */
public interface ChartAnnotation {
    void draw(Canvas canvas, Paint paint, StyledAxis xAxis, StyledAxis yAxis, RectF area, float width);
}
