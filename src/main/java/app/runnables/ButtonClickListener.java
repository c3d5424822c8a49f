package app.runnables;

import android.view.View;

import androidx.fragment.app.d1_2;

import app.dock.BottomBarFragment;
import app.dock.WorkspaceOptionsFragment;

/** Click listener of the bottom bar's settings button: it opens the workspace options. */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        BottomBarFragment fragment = (BottomBarFragment) target;
        new WorkspaceOptionsFragment().I1(new d1_2(fragment.getParentFragmentManager()), "workspaceOptions");
    }
}
