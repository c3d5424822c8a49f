package layout;

import android.graphics.Rect;

/**
 * Places a child and its parent area inside a container by gravity.
 */
public interface GravityHelper {
    void applyGravity(ChildSize childSize, ParentSize parentSize, Rect childOut, Rect parentOut, Rect container);

    void applyGravityToBounds(int w, int h, int gravity, int absoluteGravity, Rect outRect, Rect container, Rect out);
}
