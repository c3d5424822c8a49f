package androidx.biometric;

/** Reaches the view model's ignoring-cancel flag, which the library keeps to its own package. */
public final class CancelGuard {
    private CancelGuard() {
    }

    public static void setIgnoringCancel(BiometricViewModel viewModel, boolean ignoring) {
        viewModel.setIgnoringCancel(ignoring);
    }
}
