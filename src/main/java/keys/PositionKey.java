/*
 * Value key of a client id and contract symbol for hash maps and sets; equals and hashCode both
 * compare the two strings by content, with null matching only null.
 */
package keys;

/**
 * Key of one derivatives position: the client and the contract.
 */
public final class PositionKey {
    public final String clientId;
    public final String symbol;

    public PositionKey(String clientId, String symbol) {
        this.clientId = clientId;
        this.symbol = symbol;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PositionKey)) {
            return false;
        }
        PositionKey k = (PositionKey) other;
        return same(clientId, k.clientId) && same(symbol, k.symbol);
    }

    @Override
    public final int hashCode() {
        // A null field counts as 0, so ("A", null) hashes to "A".hashCode() * 31.
        return (clientId == null ? 0 : clientId.hashCode()) * 31 + (symbol == null ? 0 : symbol.hashCode());
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
