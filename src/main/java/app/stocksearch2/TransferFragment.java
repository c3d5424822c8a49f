package app.stocksearch2;

/**
 * The screen the stock search works for; it is told the stock the user picked.
 */
public interface TransferFragment {
    void onSymbolSelected(String code);
}
