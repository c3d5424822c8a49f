package app.protocol;

/** Kinds of query sent on the trade link. */
public enum QueryType {
    QueryOTP
}
