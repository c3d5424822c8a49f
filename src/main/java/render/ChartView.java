package render;

import widget.RecyclableView;

/**
 * A rendered chart view kept in a ViewCache; it is reused only at the same size.
 */
public interface ChartView extends RecyclableView {
    int getWidth();

    int getHeight();
}
