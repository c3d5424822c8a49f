package prices;

/**
 * The quote code listed at one price of a {@link PriceData} ladder.
 */
public final class PriceQuote {
    public final String code;

    public PriceQuote(String code) {
        this.code = code;
    }
}
