package app.requests;

import app.protocol.QueryType;
import app.socket.WireMessage;

/** A query on the trade link for a session: who asks, for which account, stock and quantity. */
public final class QueryRequest {
    public final String sessionId;
    public final QueryType type;
    public final boolean withSession;
    public String loginId;
    public String accountId;
    public String clientId;
    public String stockCode;
    public long quantity;

    public QueryRequest(String sessionId, QueryType type, boolean withSession) {
        this.sessionId = sessionId;
        this.type = type;
        this.withSession = withSession;
    }

    /** Writes the query's fields into message. */
    public final WireMessage wire(WireMessage message) {
        if (withSession) {
            message.put("session", sessionId);
        }
        return message.put("user", loginId)
                .put("account", accountId)
                .put("client", clientId)
                .put("code", stockCode)
                .put("qty", quantity);
    }
}
