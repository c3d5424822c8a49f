package app.ui.tasks;

import android.view.View;

import app.auth.ForgotPasswordFragment;

/** UI task of the forgot password page: the loading icon is shown while a request is under way. */
public final class FragmentRunnable implements Runnable {
    public final ForgotPasswordFragment fragment;
    public final boolean visible;
    public final int kind;

    public FragmentRunnable(ForgotPasswordFragment fragment, boolean visible, int kind) {
        this.fragment = fragment;
        this.visible = visible;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.views.loadingIcon != null) {
            fragment.views.loadingIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
