package app.types;

/**
 * State of a server session. Callers switch on ordinal(), so the order is fixed.
 */
public enum ConnectionState {
    None,
    Disconnected,
    Idle,
    Connecting,
    Connected,
    Send,
    End,
    ForceChgPW,
    WaitOTP
}
