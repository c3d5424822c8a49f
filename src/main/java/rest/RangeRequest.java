package rest;

import app.trade.derivatives.RangeType;
import jsonapi.JsonRequest;

/**
 * A JSON request of a RangeType; its reply comes back as an event of that range type.
 */
public final class RangeRequest extends JsonRequest {
    public final RangeType rangeType;

    public RangeRequest(RangeType type) {
        super(type);
        this.rangeType = type;
    }
}
