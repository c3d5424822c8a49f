package app.model.spec;

/**
 * The price rule of a derivatives contract: how many decimals its prices have and its tick size.
 */
public final class ContractSpec {
    public String code;
    public int decimals;
    public double tickSize = Double.NaN;
}
