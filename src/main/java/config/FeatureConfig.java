package config;

import app.config.ConfigUtils;
import app.session.Account;

/** The trading features the app's settings switch on, as the profile screen asks for them. */
public final class FeatureConfig {
    public static final Account session = Account.getInstance();

    private FeatureConfig() {
    }

    public static boolean isStockTradingEnabled() {
        return ConfigUtils.getInstance().flag("StockTrading", false);
    }

    public static boolean isEquityTradingEnabled() {
        return ConfigUtils.hasEquityTrade();
    }

    public static boolean isDerivativesTradingEnabled() {
        return ConfigUtils.hasDerivativesTrade();
    }

    public static boolean isQuoteMeterEnabled() {
        return ConfigUtils.getInstance().flag("QuoteMeter", false);
    }
}
