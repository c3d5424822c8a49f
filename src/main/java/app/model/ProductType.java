package app.model;

/** Product of an order, as the order messages carry it in their product code. */
public enum ProductType {
    None(Short.MIN_VALUE),
    FUTURES(1);

    public final int code;

    ProductType(int code) {
        this.code = code;
    }
}
