package l;

import android.view.View;

import app.chart2.ChartFragment;

/** Back button of the chart screen (kind 3): the screen is left. */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final ChartFragment fragment;

    public BackClickListener(int kind, ChartFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.navigateBack();
    }
}
