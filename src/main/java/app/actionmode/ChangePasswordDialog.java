package app.actionmode;

import android.view.View;

/**
 * Listener of the fade-in of an action mode bar: the content shows when the fade starts, and the
 * bar forgets the animator once the fade ends.
 */
public final class ChangePasswordDialog extends android.support.v4.media.g_2 {
    public final UiTask2 task;

    public ChangePasswordDialog(UiTask2 task) {
        this.task = task;
    }

    @Override
    public final void c() {
        ActionModeView v = (ActionModeView) task.target;
        v.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void a() {
        ActionModeView v = (ActionModeView) task.target;
        v.contentView.setAlpha(1.0F);
        v.animator.setListener(null);
        v.animator = null;
    }
}
