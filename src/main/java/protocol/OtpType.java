package protocol;

/** The one-time-password steps a request can ask for. */
public enum OtpType {
    QueryOTP
}
