package tasks;

import android.view.View;
import android.widget.Button;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import java.util.ArrayList;

import app.derivatives.DerivativesFragment;

/**
 * UI task posted by several views; kind picks the update and the class target is cast to. Any
 * kind above 10 shows the selected page of a DerivativesFragment.
 */
public final class IntViewTask implements Runnable {
    public final int kind;
    public final Object target;

    public IntViewTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                // The keyboard height changed, so the pad's middle panel is sized again.
                TCUCNumPadView.refreshLayout((TCUCNumPadView) target);
                return;
            case 8: {
                // The buttons are rebuilt from the displayed items; the selected one is disabled.
                UCTextSelectView select = (UCTextSelectView) target;
                if (select.layoutCache.container == null) {
                    return;
                }
                select.layoutCache.container.removeAllViews();
                select.buttons.clear();
                ArrayList items;
                synchronized (select.displayedItems) {
                    items = new ArrayList(select.displayedItems);
                }
                Button previous = null;
                for (int i = 0; i < items.size(); i++) {
                    Button button = UCTextSelectView.createButton(select, (String) items.get(i), i, previous);
                    select.layoutCache.container.addView(button);
                    select.buttons.add(button);
                    previous = button;
                }
                return;
            }
            case 9:
                ((UCChartMiniView) target).refresh();
                return;
            case 10:
                // A new derivatives login changes the menu entries.
                ((RootBaseActivity) target).updateMenu();
                return;
            default: {
                DerivativesFragment fragment = (DerivativesFragment) target;
                if (fragment.views.pager != null && fragment.selectedIndex >= 0) {
                    fragment.views.pager.setCurrentItem(fragment.selectedIndex);
                }
                return;
            }
        }
    }
}
