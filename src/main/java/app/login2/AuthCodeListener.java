package app.login2;

/**
 * A login screen that takes the one-time auth code a child page hands back and logs in with it;
 * null clears the pending code.
 */
public interface AuthCodeListener {
    void setPendingAuthCode(String code);
}
