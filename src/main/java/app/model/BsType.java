package app.model;

/**
 * Order side. Callers switch on ordinal(): 1 Buy and 2 Sell, 5 to 10 the forced, short-sell and
 * mortgage pairs (even ordinals sell), 11 the All filter.
 */
public enum BsType {
    None,
    Buy,
    Sell,
    Short,
    Long,
    ForceBuy,
    ForceSell,
    ShortSellBuy,
    ShortSellSell,
    MortgageBuy,
    MortgageSell,
    All
}
