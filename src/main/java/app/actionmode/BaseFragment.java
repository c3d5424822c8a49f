package app.actionmode;

import android.util.DisplayMetrics;

import axes.StyledAxis;
import ranges.ValueRange;

/**
 * Builder of a chart axis: it holds the axis it configures (calculator, also read as axis) and
 * the display metrics sizes are worked out with; each with... step sets one property and returns
 * the builder.
 */
public class BaseFragment {
    public final Object calculator;
    public final Object axis;
    public final DisplayMetrics metrics;

    public BaseFragment(Object axis, DisplayMetrics metrics) {
        this.calculator = axis;
        this.axis = axis;
        this.metrics = metrics;
    }

    /** Sets the range of values the axis shows. */
    public BaseFragment withVisibleRange(ValueRange range) {
        ((StyledAxis) axis).setVisibleRange(range);
        return this;
    }
}
