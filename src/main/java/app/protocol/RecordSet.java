package app.protocol;

import app.request.RequestBuilder;

/**
 * A block of a ProtocolMessage: its records, each either the block's own fields or a repeated row.
 */
public final class RecordSet extends RequestBuilder {
    public RecordSet(RecordMode mode) {
        super(mode);
    }

    public final void addRecord(FieldRecord record, boolean repeated) {
        addParams(record, repeated);
    }
}
