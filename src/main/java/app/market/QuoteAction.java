package app.market;

/** The answers of the quote meter alert, by its 1-based option: 1 real-time, 2 delayed, 3 chargeable. */
public final class QuoteAction {
    public static final int REALTIME = 1;
    public static final int DELAYED = 2;
    public static final int CHARGEABLE = 3;

    public static final int[] codes = {REALTIME, DELAYED, CHARGEABLE};

    private QuoteAction() {
    }
}
