package uicomponent;

import android.view.ViewGroup;

/**
 * The layout a control builds for its content once and keeps: container holds its rows or
 * buttons and is the laid-out content added to the control.
 */
public final class LayoutHolder {
    public ViewGroup container;
}
