package app.model;

import app.model.info.StkInfo;
import app.ui.tasks.DataSource;

/**
 * Identity of a quoted instrument (symbol, names, linked and underlying symbols) and the window of
 * its trade log (firstIndex to lastIndex). Quote builds the full price picture on top of it.
 */
public class QuoteData extends DataSource {
    public String symbol;
    public String linkedSymbol;
    public String underlyingSymbol;
    public final StkInfo longName = new StkInfo();
    public double contractPrice = Double.NaN;
    public int firstIndex = -1;
    public int lastIndex = -1;

    public QuoteData(String symbol) {
        this.symbol = symbol;
    }
}
