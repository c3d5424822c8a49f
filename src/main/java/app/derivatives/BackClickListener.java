package app.derivatives;

import android.app.Activity;
import android.view.View;

/** Back button of the equity pages (kind 0): the hosting activity goes back. */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final EquityCompFragment fragment;

    public BackClickListener(int kind, EquityCompFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = fragment.activity;
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
