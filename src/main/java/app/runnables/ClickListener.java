package app.runnables;

import android.view.View;

import androidx.fragment.app.d1_2;

import app.config.AppConfig;
import app.dock.BottomBarFragment;
import app.dock.LayoutChoiceDialog;
import app.listeners.ContextHolder;

/** Click listener of the bottom bar's layout button: it opens the layout choice dialog. */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        BottomBarFragment fragment = (BottomBarFragment) target;
        ContextHolder holder = AppConfig.mainActivity;
        LayoutChoiceDialog dialog = new LayoutChoiceDialog();
        // The dialog marks the layout shown; the holder dismisses it once a layout is chosen.
        dialog.selectedIndex = holder.selectedIndex;
        holder.fragment = dialog;
        dialog.I1(new d1_2(fragment.getParentFragmentManager()), "layoutChoice");
    }
}
