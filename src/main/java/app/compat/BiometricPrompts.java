/*
 * Sets the subtitle on a BiometricPrompt.Builder through a static helper; the builder is changed
 * in place and nothing is returned.
 */
package app.compat;

import android.hardware.biometrics.BiometricPrompt;

public final class BiometricPrompts
{
	public static void setBiometricSubtitle(final BiometricPrompt.Builder builder, final CharSequence subtitle)
	{
		builder.setSubtitle(subtitle);
	}
}
