package app.types;

/** The kind of search a stock search page runs. */
public enum SearchMode {
    StockSearch
}
