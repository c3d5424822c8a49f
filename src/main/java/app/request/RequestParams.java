package app.request;

import java.util.LinkedHashMap;

/**
 * Key/value parameters of a request, kept in the order they were put. amount is the request's
 * money amount, NaN when none was set.
 */
public class RequestParams extends LinkedHashMap<Object, Object> {
    public double amount = Double.NaN;

    public RequestParams() {
    }

    public final void putString(Object key, String value) {
        put(key, value);
    }

    public final void putLong(Object key, long value) {
        put(key, Long.valueOf(value));
    }

    public final void setAmount(double amount) {
        this.amount = amount;
    }
}
