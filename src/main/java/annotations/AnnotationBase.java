package annotations;

import android.content.Context;

import chartparts.ChartAnnotation;

/**
 * Small stand-in for the chart library the app was built with: an annotation anchored at X1 (point
 * index) and Y1 (value).
 */
public abstract class AnnotationBase implements ChartAnnotation {
    public final Context context;
    public Number x1 = 0;
    public Number y1 = 0;
    public boolean editable;
    public AnnotationSurface annotationSurface = AnnotationSurface.AboveChart;

    public AnnotationBase(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setX1(Number x1) {
        this.x1 = x1;
    }

    public void setY1(Number y1) {
        this.y1 = y1;
    }

    public void setIsEditable(boolean editable) {
        this.editable = editable;
    }

    public void setAnnotationSurface(AnnotationSurface surface) {
        this.annotationSurface = surface;
    }
}
