package app.listeners;

/**
 * The outcome of the last info login, for the step that follows it (ConnectTask kind 1).
 * stateCode holds NONE, REFUSED or ACCEPTED counted from 1, so c2_2.b gives 0, 1 or 2; mode is the
 * server's login mode, 2 when the trade link logs in with the same user and password.
 */
public final class LoginInfo {
    public static final int NONE = 1;
    public static final int REFUSED = 2;
    public static final int ACCEPTED = 3;

    public int stateCode = NONE;
    public int mode;
}
