package util;

import app.types.MarketType;

/** The market the app is showing. */
public final class MarketState {
    public static volatile MarketType marketType = MarketType.HK;

    private MarketState() {
    }
}
