/*
 * ApiException passing 1009 and carrying an int limit; the String-only constructor sets limit to
 * Integer.MAX_VALUE.
 */
package app.net.error;

public final class ValueRangeException extends ApiException {
    public final int limit;

    public ValueRangeException(int decLimit) {
        super(1009);
        this.limit = decLimit;
    }

    public ValueRangeException(String i18) {
        this(i18, Integer.MAX_VALUE);
    }

    public ValueRangeException(String i18, int decLimit) {
        super(i18, 1009);
        this.limit = decLimit;
    }
}
