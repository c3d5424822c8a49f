package splash;

import androidx.biometric.BiometricPrompt;

import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;

/**
 * Biometric callback of the splash screen. A finished authentication, successful or ended with an
 * error, moves on through the splash's checks on the UI thread.
 */
public final class SplashCallback extends BiometricPrompt.AuthenticationCallback {
	public final SplashBaseActivity activity;

	public SplashCallback(SplashBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
		this.activity.runOnUiThread(new ProceedTask(this.activity, true, 1));
	}

	@Override
	public final void onAuthenticationError(int errorCode, CharSequence errString) {
		this.activity.runOnUiThread(new ProceedTask(this.activity, true, 1));
	}
}
