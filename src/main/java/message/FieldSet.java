package message;

import app.request.RequestParams;

/**
 * The fields of a Message, by FieldKey, with the money amount kept apart.
 */
public final class FieldSet extends RequestParams {
    public final void putAmount(Double amount) {
        setAmount(amount == null ? Double.NaN : amount.doubleValue());
    }
}
