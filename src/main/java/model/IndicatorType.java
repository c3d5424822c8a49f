package model;

/**
 * Indicator a chart shows in its upper (SMA, BB) or lower (Volume, RSI, MACD) section.
 */
public enum IndicatorType {
    NONE,
    SMA,
    BB,
    Volume,
    RSI,
    MACD
}
