package quote;

/** A price picked in the order queue: the price and whether it was on the bid side. */
public final class PriceLevel {
    public final double price;
    public final boolean isBid;

    public PriceLevel(double price, boolean isBid) {
        this.price = price;
        this.isBid = isBid;
    }
}
