package app.ui.tasks;

/**
 * Which gestures a CustViewPager takes from its children.
 */
public enum PagerMode {
    None,
    OnePoint,
    TwoPoint,
    TwoPointCell
}
