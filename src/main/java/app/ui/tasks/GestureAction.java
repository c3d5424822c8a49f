package app.ui.tasks;

/**
 * What a touch gesture on a CustViewPager has been classified as; Done blocks detection until the
 * next gesture starts.
 */
public enum GestureAction {
    None,
    Slide1F,
    Slide2F,
    PinchIn,
    PinchOut,
    PinchOut2F,
    Done
}
