/*
 * Opens a derivatives page's drawer on click by handing its drawer layout to the root activity;
 * kind is stored but never read.
 */
package tasks;

import android.view.View;
import android.widget.RelativeLayout;

import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import app.derivatives.DerivativesPageFragment;

/** Click listener of the stock options page's menu button: it opens the page's drawer. */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        DerivativesPageFragment fragment = (DerivativesPageFragment) target;
        RootBaseActivity activity = fragment.appDelegate.rootActivity;
        // With no root activity on the app delegate, the click does nothing.
        if (activity != null) {
            activity.setDrawerContent((RelativeLayout) fragment.views.drawer, true);
        }
    }
}
