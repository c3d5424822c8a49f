package actionmode;

import app.infobar.ChartSettingSelectView;
import app.listeners.StringRes;

/** UI task of the chart settings menu: its title is written again in the current language. */
public final class UiTask implements Runnable {
    public final int kind;
    public final ChartSettingSelectView target;

    public UiTask(int kind, ChartSettingSelectView target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (target.viewHolder.titleLabel != null) {
            target.viewHolder.titleLabel.setText(StringRes.LBL_CHART_SETTING);
        }
    }
}
