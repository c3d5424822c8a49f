package app.ui.tasks;

/**
 * Told of the pinches and double taps a CustViewPager detects.
 */
public interface PagerListener {
    void onPinchIn();

    void onPinchOut();

    void onDoubleTap();
}
