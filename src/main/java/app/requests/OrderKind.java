package app.requests;

/** The quote request sent for a list of symbols: add them to the live quotes or remove them. */
public enum OrderKind {
    AddQuotes(true),
    RemoveQuotes(false);

    public final boolean subscribe;

    OrderKind(boolean subscribe) {
        this.subscribe = subscribe;
    }
}
