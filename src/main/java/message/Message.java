package message;

import app.request.Request;
import app.trade.message.MessageType;

/**
 * A trade server message of a MessageType, built from field groups.
 */
public final class Message extends Request {
    public Message(MessageType type) {
        super(type);
    }

    public final void add(FieldGroup group) {
        addBuilder(group);
    }
}
