package orderbook;

/**
 * What a trading-server entry is looked up for: CLIENT is a client's account details.
 */
public enum SearchScope {
    CLIENT
}
