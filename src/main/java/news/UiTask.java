package news;

import app.login.LoginHkFragment;

/** UI task of the broker login screen: the register token row follows the device id. */
public final class UiTask implements Runnable {
    public final LoginHkFragment fragment;
    public final int visibility;
    public final int kind;

    public UiTask(LoginHkFragment fragment, int visibility, int kind) {
        this.fragment = fragment;
        this.visibility = visibility;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.views.regTokenButton != null) {
            fragment.views.regTokenButton.setVisibility(visibility);
        }
        if (fragment.views.tokenSeparator != null) {
            fragment.views.tokenSeparator.setVisibility(visibility);
        }
    }
}
