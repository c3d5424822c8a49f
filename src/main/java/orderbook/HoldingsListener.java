package orderbook;

/** A derivatives screen showing holdings: the holding the user picks is handed to onSymbolSelected. */
public interface HoldingsListener extends StockGroup {
}
