package uicomponent;

import android.view.View;
import android.view.ViewGroup;

/**
 * The layout a control builds for its content once and keeps: container holds its rows or
 * buttons, view is the laid-out content added to the control.
 */
public final class LayoutHolder {
    public ViewGroup container;
    public View view;
}
