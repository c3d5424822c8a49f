package app.chart2;

import android.view.View;

import app.ui.tasks.AnchoredPopupDialog;

/**
 * Click listener of the chart settings view: kind 1 shows the indicator picker, any other kind
 * opens the pad for a lower parameter.
 */
public final class TypeClickListener implements View.OnClickListener {
    public final ChartSettingView view;
    public final int kind;

    public TypeClickListener(ChartSettingView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 1) {
            AnchoredPopupDialog dialog = view.dialog;
            if (dialog != null && !dialog.isShowing()) {
                if (view.panel != null) {
                    view.panel.refresh();
                }
                dialog.show();
            }
            return;
        }
        ChartSettingView.openLowerParamPad(view, v);
    }
}
