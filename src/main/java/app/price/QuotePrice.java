package app.price;

/** A contract's last traded price as the account keeps it per symbol, live or delayed. */
public final class QuotePrice {
    public final String symbol;
    public double price = Double.NaN;

    public QuotePrice(String symbol, double price) {
        this.symbol = symbol;
        this.price = price;
    }
}
