/*
 * An immutable key for a holding that can be used in hash maps and sets. Its equals and hashCode
 * both compare accountNo and symbol, and a null value counts as equal to null.
 */
package app.model;

/**
 * Key of one holding: the account and the instrument held. Equal keys name the same holding.
 */
public final class Holding {
    public final String accountNo;
    public final String symbol;

    public Holding(String accountNo, String symbol) {
        this.accountNo = accountNo;
        this.symbol = symbol;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Holding)) {
            return false;
        }
        Holding h = (Holding) other;
        return same(accountNo, h.accountNo) && same(symbol, h.symbol);
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: a null field counts as 0, so (null, "X") hashes to
        // "X".hashCode().
        return (accountNo == null ? 0 : accountNo.hashCode()) * 31 + (symbol == null ? 0 : symbol.hashCode());
    }

    private static boolean same(String a, String b) {
        // Two nulls are equal, while null and any string are not.
        return a == null ? b == null : a.equals(b);
    }
}
