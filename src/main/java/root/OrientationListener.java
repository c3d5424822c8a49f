package root;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import androidx.fragment.app.Fragment;

import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import app.infobar.InfoBarListener;
import app.listeners.ViewIds;

import types.ChartPage;

/**
 * Follows the device's rotation and keeps the matching screen orientation in the root activity's
 * requestedOrientation. Angles within 45 degrees of an axis count for that axis.
 */
public final class OrientationListener extends OrientationEventListener {
    public final RootBaseActivity activity;

    public OrientationListener(Context context, RootBaseActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        int orientation;
        if (degrees >= 315 || degrees < 45) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees < 135) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees < 225) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        // a quote page turned on its side shows its chart
        if (orientation != activity.requestedOrientation && activity.currentTab() == ChartPage.QuoteL1
                && (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
            activity.navigate(ChartPage.Chart, null);
        } else if (orientation != activity.requestedOrientation && activity.currentTab() == ChartPage.QuoteL1
                && (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)) {
            // upright again: the quote page shows itself without its chart
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(ViewIds.frame_Main);
            if (shown instanceof InfoBarListener) {
                ((InfoBarListener) shown).onChartPageChanged(ChartPage.QuoteL1, null);
            }
        }
        activity.requestedOrientation = orientation;
    }
}
