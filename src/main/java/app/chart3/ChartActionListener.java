package app.chart3;

import android.view.View;

import app.ui.tasks.AnchoredPopupDialog;

/**
 * Click listener of the chart screen: kind 1 shows the chart settings menu, any other kind opens
 * or closes the settings drawer.
 */
public final class ChartActionListener implements View.OnClickListener {
    public final ChartFragment fragment;
    public final int kind;

    public ChartActionListener(ChartFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            AnchoredPopupDialog dialog = fragment.chartDialog;
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            return;
        }
        fragment.toggleDrawer(view);
    }
}
