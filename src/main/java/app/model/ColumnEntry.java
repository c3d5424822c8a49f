package app.model;

/**
 * One symbol of a market's watch list: its code, the market (list) it belongs to, and whether its
 * full name is shown.
 */
public final class ColumnEntry {
    public final String code;
    public final short marketId;
    public boolean showFull;

    public ColumnEntry(String code, short marketId) {
        this.code = code;
        this.marketId = marketId;
    }

    /** The entry's name (its quote's), else its code as shown for scope: with its market suffix when full, else short. */
    public String getValueText(app.equity2.SearchScope scope, boolean full) {
        app.quote.Quote quote = app.core.PrefHelper.getInstance().getQuote(code, false);
        String name = quote != null ? quote.getLongName(app.config.AppConfig.getInstance().language) : null;
        return name != null && name.length() > 0 ? name : app.format.UiUtils.formatSymbol(code, app.types.CurrencyKind.None, full ? 1 : 2);
    }

    public String getName(app.equity2.SearchScope scope, boolean full) {
        return getValueText(scope, full);
    }
}
