package app.data;

import app.quote.QuoteWatch;

/** The user's own symbol list ("my quote"): a stock group the quote pages add symbols to. */
public class SymbolList extends QuoteWatch {
    public SymbolList(String code, int kind) {
        super(code, kind);
    }
}
