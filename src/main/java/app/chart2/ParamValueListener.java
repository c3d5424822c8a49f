package app.chart2;

import android.view.View;

/**
 * Click listener of a parameter button of the chart settings view: kind 1 opens the pad for an
 * upper parameter, any other kind the pad for a lower one.
 */
public final class ParamValueListener implements View.OnClickListener {
    public final ChartSettingView view;
    public final int kind;

    public ParamValueListener(ChartSettingView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 1) {
            ChartSettingView.openUpperParamPad(view, v);
        } else {
            ChartSettingView.openLowerParamPad(view, v);
        }
    }
}
