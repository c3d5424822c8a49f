package tasks;

import android.view.View;
import android.widget.RelativeLayout;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.uicomponent.wsview.UCTLogTableView;

import app.derivatives.DerivativesFragment;
import app.derivatives.DerivativesPageFragment;

/**
 * UI task posted by several views; kind picks the update and the class target is cast to. Any
 * kind above 10 refreshes a trade log table once it is attached.
 */
public final class RefreshTask2 implements Runnable {
    public final int kind;
    public final Object target;

    public RefreshTask2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // A new keypad mode resizes the middle panel and redraws the keys.
                TCUCNumPadView pad = (TCUCNumPadView) target;
                TCUCNumPadView.refreshLayout(pad);
                pad.refreshView();
                return;
            }
            case 9: {
                // The pager sits below the compact title while the drawer is open, else below the
                // full title.
                DerivativesFragment fragment = (DerivativesFragment) target;
                View anchor = fragment.drawerOpen ? fragment.views.compactTitleView : fragment.views.titleView;
                placeBelow(fragment.views.pager, anchor);
                return;
            }
            case 10: {
                DerivativesPageFragment fragment = (DerivativesPageFragment) target;
                boolean active = fragment.active;
                if (fragment.views.titleBar != null) {
                    fragment.views.titleBar.setVisibility(active ? View.GONE : View.VISIBLE);
                }
                if (fragment.views.titleCompact != null) {
                    fragment.views.titleCompact.setVisibility(active ? View.VISIBLE : View.GONE);
                }
                return;
            }
            default: {
                UCTLogTableView table = (UCTLogTableView) target;
                table.updateAdapterSize();
                table.refreshAdapter();
                return;
            }
        }
    }

    public static void placeBelow(View view, View anchor) {
        if (view == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // An anchor id of 0 clears the rule.
        params.addRule(RelativeLayout.BELOW, anchor != null ? anchor.getId() : 0);
        view.setLayoutParams(params);
    }
}
