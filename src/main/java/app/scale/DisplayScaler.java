/*
 * Passes a new ScaleCalculator and the context's display metrics to BaseFragment, then casts the
 * inherited calculator to ScaleCalculator and sets its factor to 0.01.
 */
package app.scale;

import android.content.Context;

import app.actionmode.BaseFragment;

import app.metrics.ScaleCalculator;

/**
 * 显示器缩放.
 */
public final class DisplayScaler extends BaseFragment {
    public DisplayScaler(final Context context) {
        super(new ScaleCalculator(context), context.getResources().getDisplayMetrics());
        ((ScaleCalculator) calculator).setFactor(0.01);
    }
}
