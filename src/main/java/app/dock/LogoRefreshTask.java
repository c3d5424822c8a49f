package app.dock;

import android.widget.ImageView;

import java.util.TimerTask;

/**
 * Timer task of the bottom bar: on the UI thread it shows the next company logo, stepping the
 * logo's image level kept in its tag between 1 and 2.
 */
public final class LogoRefreshTask extends TimerTask {
    public final BottomBarFragment bar;

    public LogoRefreshTask(BottomBarFragment bar) {
        this.bar = bar;
    }

    @Override
    public final void run() {
        final ImageView logo = bar.companyLogo;
        if (logo == null || bar.activity == null) {
            return;
        }
        bar.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int level = logo.getTag() instanceof Integer ? ((Integer) logo.getTag()).intValue() : 1;
                logo.setImageLevel(level);
                logo.setTag(Integer.valueOf(level == 1 ? 2 : 1));
            }
        });
    }
}
