package app.data;

/** Kinds of info stream data with the FID they are counted under; news comes with request C7. */
public enum DataType {
    News(7);

    public final int code;

    DataType(int code) {
        this.code = code;
    }
}
