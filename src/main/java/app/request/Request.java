package app.request;

import java.util.ArrayList;

/**
 * A request to the trading server: its type and the builders holding its parameter sets, in the
 * order they were added; type is a RequestType or another enum naming the operation.
 * Serialising it is left to the connection layer.
 */
public class Request {
    public final Enum<?> type;
    public final ArrayList<RequestBuilder> builders = new ArrayList<RequestBuilder>();
    public RequestEnvelope envelope;

    public Request(Enum<?> type) {
        this.type = type;
    }

    public final void setBuilder(RequestBuilder builder) {
        builders.clear();
        addBuilder(builder);
    }

    public final void setEnvelope(RequestEnvelope envelope) {
        this.envelope = envelope;
    }

    /** Adds a parameter group (a RequestGroup) to the request. */
    public final void addGroup(RequestBuilder group) {
        addBuilder(group);
    }

    public final void addBuilder(RequestBuilder builder) {
        if (builder != null) {
            builders.add(builder);
        }
    }
}
