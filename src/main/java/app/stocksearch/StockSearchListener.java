package app.stocksearch;

/** Screen that opens the stock search and takes what the user picks in it. */
public interface StockSearchListener {
    void showPopup();

    void onSearchRequested(String code);

    void onQuerySubmitted(String query);

    void onOpenInfo(String code, int page);

    void onCloseRequested();

    void onCancelRequested();
}
