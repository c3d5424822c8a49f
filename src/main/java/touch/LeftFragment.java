package touch;

import android.view.MotionEvent;

import geometry.IndexType;

/**
 * Tracks the first two fingers of a gesture: where each went down (start) and where it is now
 * (update). A point not yet seen is null.
 */
public final class LeftFragment {
    public final IndexType[] startPoints = new IndexType[2];
    public final IndexType[] currentPoints = new IndexType[2];

    public LeftFragment(int unused) {
    }

    /** Takes the start points (and current points) of the fingers down in event. */
    public void start(MotionEvent event) {
        int n = Math.min(event.getPointerCount(), 2);
        for (int i = 0; i < n; i++) {
            startPoints[i] = new IndexType(event.getX(i), event.getY(i));
            currentPoints[i] = startPoints[i];
        }
    }

    /** Takes the current points of the fingers down in event. */
    public void update(MotionEvent event) {
        int n = Math.min(event.getPointerCount(), 2);
        for (int i = 0; i < n; i++) {
            currentPoints[i] = new IndexType(event.getX(i), event.getY(i));
        }
    }

    public void reset() {
        for (int i = 0; i < 2; i++) {
            startPoints[i] = null;
            currentPoints[i] = null;
        }
    }

    public IndexType startPoint(int finger) {
        return finger >= 0 && finger < 2 ? startPoints[finger] : null;
    }

    public IndexType currentPoint(int finger) {
        return finger >= 0 && finger < 2 ? currentPoints[finger] : null;
    }
}
