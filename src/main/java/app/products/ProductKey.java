/*
 * Value key for a futures product, compared by exchange id and symbol so that it can serve as a
 * hash map key.
 */
package app.products;

/**
 * Identifies a futures product by its exchange and symbol.
 */
public final class ProductKey {
    public final short exchangeId;
    public final String symbol;

    public ProductKey(short exchangeId, String symbol) {
        this.exchangeId = exchangeId;
        this.symbol = symbol;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProductKey)) {
            return false;
        }
        ProductKey other = (ProductKey) o;
        return exchangeId == other.exchangeId && (symbol == null ? other.symbol == null : symbol.equals(other.symbol));
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, with a null symbol counting as 0, so
        // equal keys give equal hashes.
        return exchangeId * 31 + (symbol == null ? 0 : symbol.hashCode());
    }
}
