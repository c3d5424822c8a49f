package app.common;

import android.view.View;

import app.login2.OtpFragment;

/** Back button of the OTP page (kind 13): the page is left without a code. */
public final class CommonClickListener implements View.OnClickListener {
    public final int kind;
    public final OtpFragment fragment;

    public CommonClickListener(int kind, OtpFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.hideKeyboard(view);
        fragment.isActive = false;
        fragment.closeView();
    }
}
