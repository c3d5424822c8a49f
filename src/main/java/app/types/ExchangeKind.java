package app.types;

/**
 * Exchange of a Vietnamese order; code is the market id the trade server takes (0 none,
 * 1 HOSE, 4 the derivatives market).
 */
public enum ExchangeKind {
    None(0),
    HOSE(1),
    FUTURES(4);

    public final int code;

    ExchangeKind(int code) {
        this.code = code;
    }
}
