package app.protocol;

import app.request.RequestParams;

/**
 * One record of a ProtocolMessage: its fields by FieldKey.
 */
public final class FieldRecord extends RequestParams {
    public final void setString(FieldKey key, String value) {
        put(key, value);
    }

    public final void setLong(FieldKey key, long value) {
        putLong(key, value);
    }
}
