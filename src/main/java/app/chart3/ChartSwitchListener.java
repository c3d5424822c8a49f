package app.chart3;

import android.view.View;

/**
 * Click listener of the chart screen: kind 1 picks a day range, any other kind a chart type.
 */
public final class ChartSwitchListener implements View.OnClickListener {
    public final ChartFragment fragment;
    public final int kind;

    public ChartSwitchListener(ChartFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            ChartFragment.selectDayRange(fragment, view);
        } else {
            ChartFragment.selectChartType(fragment, view);
        }
    }
}
