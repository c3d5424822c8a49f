package app.table;

import android.view.View;

import app.settings.ui.ProfileRowHolder;

/**
 * UI task of a user profile row: a row with a down value shows its two value labels, any other
 * row its single value label.
 */
public final class UiTask implements Runnable {
    public final ProfileRowHolder row;
    public final boolean hasValue;
    public final int kind;

    public UiTask(ProfileRowHolder row, boolean hasValue, int kind) {
        this.row = row;
        this.hasValue = hasValue;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (row.views.valueLabel != null) {
            row.views.valueLabel.setVisibility(hasValue ? View.GONE : View.VISIBLE);
        }
        if (row.views.value1Label != null) {
            row.views.value1Label.setVisibility(hasValue ? View.VISIBLE : View.GONE);
        }
        if (row.views.value2Label != null) {
            row.views.value2Label.setVisibility(hasValue ? View.VISIBLE : View.GONE);
        }
    }
}
