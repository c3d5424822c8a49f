package androidx.biometric;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Holds a biometric prompt for an activity, with the executor its callback runs on. b() cancels
 * any running authentication and releases the executor.
 */
public final class h0_2 {
    public BiometricPrompt prompt;
    public Executor executor;

    public h0_2(FragmentActivity activity, Executor executor, BiometricPrompt.AuthenticationCallback callback) {
        this.executor = executor;
        this.prompt = new BiometricPrompt(activity, executor, callback);
    }

    public final void b() {
        BiometricPrompt biometricPrompt = this.prompt;
        if (biometricPrompt != null) {
            biometricPrompt.cancelAuthentication();
            this.prompt = null;
        }
        Executor current = this.executor;
        if (current instanceof ExecutorService) {
            ((ExecutorService) current).shutdown();
        }
        this.executor = null;
    }
}
