package news.model;

/**
 * The values of one rights subscription exercise: the client, the entitlement and stock, the
 * quantity and amount, and the key (with its transaction id) when one is required.
 */
public final class ExerciseInfo {
    public String clientId;
    public String entitlementId;
    public String stockCode;
    public long exerciseQty = Long.MIN_VALUE;
    public double exerciseAmount = Double.NaN;
    public String todoTransId;
    public String todoKey;
}
