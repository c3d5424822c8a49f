package app.runnables;

import android.view.View;

import androidx.fragment.app.d1_2;

import app.dock.BottomBarFragment;
import app.dock.LayoutChoiceDialog;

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
        new LayoutChoiceDialog().I1(new d1_2(fragment.getParentFragmentManager()), "layoutChoice");
    }
}
