package infobar;

/** Told of a symbol picked in a search, or of search text to look up. */
public interface SymbolSearchListener {
    void onSymbolSearch(String symbol);

    void onSearchRequested(String text);
}
