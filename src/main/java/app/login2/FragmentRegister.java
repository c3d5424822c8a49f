package app.login2;

/** Whether the OTP page has been shown in this run of the app. */
public final class FragmentRegister {
    public static volatile boolean otpShown;

    private FragmentRegister() {
    }
}
