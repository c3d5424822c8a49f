package uicomponent;

import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.UCStatusView;

/**
 * Refresh button of the status strip (kind 0): in snapshot mode quotes are refreshed by hand, so
 * the click asks the hosting activity for a refresh.
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final int kind;
    public final UCStatusView view;

    public RefreshClickListener(int kind, UCStatusView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (view.activity != null) {
            view.activity.onRefreshRequested();
        }
    }
}
