package actions;

import android.view.View;

import app.chart3.ChartFragment;

/** Day range button of the chart screen (kind 23): the range in the button's tag is shown. */
public final class RangeClickListener implements View.OnClickListener {
    public final int kind;
    public final ChartFragment target;

    public RangeClickListener(int kind, ChartFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ChartFragment.selectDayRange(target, view);
    }
}
