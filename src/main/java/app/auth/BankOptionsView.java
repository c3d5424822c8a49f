package app.auth;

import app.ui.popover.Alignment;

/** Shows the password screen's OTP page in a centred popup of the given size. */
public final class BankOptionsView implements Runnable {
    public final ChangePasswordFragment fragment;
    public final int width;
    public final int height;

    public BankOptionsView(ChangePasswordFragment fragment, int width, int height) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (fragment.otpFragment != null) {
            fragment.showPopupFragment(width, height, null, fragment.otpFragment, Alignment.Center);
        }
    }
}
