package app.trade.ui;

/** Kind of instrument a quote page shows; picks the analytic panel. */
public enum SymbolType {
    Stock,
    Warrant,
    CBBC
}
