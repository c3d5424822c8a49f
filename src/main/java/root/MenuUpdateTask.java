package root;

import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import java.util.ArrayList;

import types.ChartPage;

/**
 * Puts the pages of the current tab's group in the root activity's menu bar, with the selected
 * one highlighted. A tab in no group hides the bar.
 */
public final class MenuUpdateTask implements Runnable {
    public final RootBaseActivity activity;
    public final boolean noItems;
    public final ArrayList items;
    public final ChartPage selected;

    public MenuUpdateTask(RootBaseActivity activity, Boolean noItems, ArrayList items, ChartPage selected, int kind) {
        this.activity = activity;
        this.noItems = noItems;
        this.items = items;
        this.selected = selected;
    }

    @Override
    public void run() {
        UCMenuView menuView = (UCMenuView) activity.views.menuView;
        if (menuView == null) {
            return;
        }
        if (noItems) {
            menuView.setVisibility(View.GONE);
            return;
        }
        menuView.setMenuItems(items, selected);
        menuView.setVisibility(View.VISIBLE);
    }
}
