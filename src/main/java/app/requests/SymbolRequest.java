package app.requests;

import java.util.ArrayList;

import app.types.CurrencyKind;

/**
 * Tag of a request about one or more symbols (quote, news or symbol-info lookups), kept with
 * the request so its reply can be matched.
 */
public final class SymbolRequest {
    public String clientId;
    public String symbol;
    public CurrencyKind market;
    public String url;
    public int requestType;
    public int count;
    public final ArrayList<String> symbols = new ArrayList<String>();

    public SymbolRequest() {
    }

    public SymbolRequest(String id) {
        this.clientId = id;
    }

    public final void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public final void addSymbol(String symbol) {
        if (symbol != null && !symbols.contains(symbol)) {
            symbols.add(symbol);
        }
    }
}
