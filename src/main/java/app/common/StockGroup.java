package app.common;

/**
 * Marks a screen that shows the quote of one stock group member and can be handed a symbol by the
 * group lists.
 */
public interface StockGroup {
}
