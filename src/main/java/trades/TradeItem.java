/*
 * Value key for one trade: equals and hashCode both use the three ids and treat null as a value,
 * so keys with the same ids, nulls included, match and hash alike in maps and sets.
 */
package trades;

/**
 * Key of one trade of the trade book: account, order and trade number. Equal keys name the same
 * trade.
 */
public final class TradeItem {
    public final String accountId;
    public final String orderId;
    public final String tradeId;

    public TradeItem(String accountId, String orderId, String tradeId) {
        this.accountId = accountId;
        this.orderId = orderId;
        this.tradeId = tradeId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TradeItem)) {
            return false;
        }
        TradeItem t = (TradeItem) other;
        return same(accountId, t.accountId) && same(orderId, t.orderId) && same(tradeId, t.tradeId);
    }

    @Override
    public final int hashCode() {
        // Combines the ids as a base-31 polynomial, with null counted as 0; for example, a key
        // whose ids are all null hashes to 0.
        int h = accountId == null ? 0 : accountId.hashCode();
        h = h * 31 + (orderId == null ? 0 : orderId.hashCode());
        return h * 31 + (tradeId == null ? 0 : tradeId.hashCode());
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
