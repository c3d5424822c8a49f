package app.quote;

import quote.StockGroup;

/** A watch list of symbol codes; changes to its codes are published as OrderField.SymbolList. */
public class QuoteWatch extends StockGroup {
    public QuoteWatch(String code, int kind) {
        super(code, kind);
    }
}
