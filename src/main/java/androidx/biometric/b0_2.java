package androidx.biometric;

/**
 * The device's biometric check: a() gives 0 when a biometric can be used to sign in, another
 * BiometricManager code otherwise.
 */
public final class b0_2 {
    public final a0_2 a;

    public b0_2(a0_2 holder) {
        this.a = holder;
    }

    public final int a() {
        return BiometricManager.from(a.a).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
    }
}
