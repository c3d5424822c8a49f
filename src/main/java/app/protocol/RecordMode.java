package app.protocol;

/**
 * How the records of a RecordSet are sent.
 */
public enum RecordMode {
    DEFAULT
}
