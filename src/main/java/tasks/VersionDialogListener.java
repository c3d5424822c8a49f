package tasks;

import android.content.DialogInterface;

import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;

/**
 * Button of the splash's new-version dialog. Update opens the download page and lets the splash
 * finish without going on; the other button moves on to the next screen.
 */
public final class VersionDialogListener implements DialogInterface.OnClickListener {
    public final SplashBaseActivity activity;
    public final boolean update;

    public VersionDialogListener(SplashBaseActivity activity, boolean update) {
        this.activity = activity;
        this.update = update;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.update) {
            SplashBaseActivity.openUpdateUrl(this.activity);
            this.activity.scheduleNext(false);
        } else {
            this.activity.scheduleNext(true);
        }
    }
}
