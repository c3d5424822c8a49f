package protocol;

/**
 * Names of the parameters of a cash transfer query.
 */
public enum RequestKey {
    CHANNEL_ID,
    CLIENT_ID,
    COUNTRY,
    RECORD_ACTION
}
