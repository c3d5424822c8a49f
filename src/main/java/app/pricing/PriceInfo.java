package app.pricing;

/**
 * A reference price the servers keep for a futures or option product, by its code.
 */
public final class PriceInfo {
    public String code;
    public Double price = Double.valueOf(Double.NaN);

    public PriceInfo(String code, double price) {
        this.code = code;
        this.price = Double.valueOf(price);
    }
}
