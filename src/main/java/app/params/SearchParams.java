package app.params;

import app.types.MarketType;
import app.types.SearchMode;
import model.LimitInfo;

/** Page arguments for the stock search: the kind of search and the market it is limited to. */
public final class SearchParams extends LimitInfo {
    public SearchMode mode;
    public MarketType market;
}
