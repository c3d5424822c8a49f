package app.derivatives;

import android.view.View;

import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

/** Menu button of the equity pages (kind 0): the screen's drawer is shown in the activity. */
public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final EquityCompFragment fragment;

    public MenuClickListener(int kind, EquityCompFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RootBaseActivity activity = fragment.appDelegate != null ? fragment.appDelegate.rootActivity : null;
        if (activity != null) {
            activity.setDrawerContent((android.widget.RelativeLayout) fragment.viewHolder.drawerLayout, true);
        }
    }
}
