package app.chart2;

import android.view.View;

/**
 * Click listener of the chart settings view: kind 1 closes the settings popup of the chart screen,
 * kind 2 opens the pad for an upper parameter, any other kind the pad for a lower one.
 */
public final class ParamClickListener implements View.OnClickListener {
    public final ChartSettingView view;
    public final int kind;

    public ParamClickListener(ChartSettingView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1: {
                ChartFragment fragment = view.listener;
                if (fragment != null) {
                    fragment.closePopup();
                }
                return;
            }
            case 2:
                ChartSettingView.openUpperParamPad(view, v);
                return;
            default:
                ChartSettingView.openLowerParamPad(view, v);
                return;
        }
    }
}
