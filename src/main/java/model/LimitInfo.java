package model;

import java.util.ArrayList;

import app.ticket.EquityTicketRequest;
import app.types.ClientTab;
import app.types.NewsCategory;
import types.FragmentState;

/**
 * Arguments that travel with a page change or a server request: the target tab and state,
 * a payload for the opened screen, and the request's own parameters. codes holds the symbols
 * a request is about (addSymbol appends one).
 */
public class LimitInfo {
    public ClientTab tab;
    public ClientTab clientTab;
    public ClientTab mainType;
    public FragmentState state;
    public FragmentState fragmentState;
    public FragmentState subType;
    public Object payload;
    public Object args;
    public EquityTicketRequest ticketRequest;
    public String url;
    public String link;
    public String query;
    public String code;
    public String symbol;
    public NewsCategory category;
    public int requestType;
    public int type;
    public int eventType;
    public int page;
    public int requestCount;
    public int level;
    public short market;
    public String board;
    public boolean reload;
    public double limitPrice = Double.NaN;
    public final ArrayList codes = new ArrayList();

    public LimitInfo() {
    }

    public LimitInfo(ClientTab tab) {
        this.tab = tab;
    }

    public LimitInfo(ClientTab tab, String code) {
        this.tab = tab;
        this.code = code;
    }

    public final void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public final void addSymbol(String symbol) {
        if (symbol != null && !codes.contains(symbol)) {
            codes.add(symbol);
        }
    }
}
