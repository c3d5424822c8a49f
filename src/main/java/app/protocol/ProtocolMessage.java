package app.protocol;

import app.request.Request;
import app.trade.message.MessageType;

/**
 * A trade server message of a MessageType, built from record sets.
 */
public final class ProtocolMessage extends Request {
    public ProtocolMessage(MessageType type) {
        super(type);
    }

    public final void addRecordSet(RecordSet set) {
        addBuilder(set);
    }
}
