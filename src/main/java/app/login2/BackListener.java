package app.login2;

/** Told when the user leaves a login screen with its back button. */
public interface BackListener {
    void onBack();
}
