package app.request;

import java.util.ArrayList;

/**
 * The parameter sets of a Request, in the order attached. repeated marks a set that is one row
 * of a repeated group rather than the request's own fields.
 */
public final class RequestEnvelope {
    public final RequestMode mode;
    public final ArrayList<RequestParams> params = new ArrayList<RequestParams>();
    public final ArrayList<Boolean> repeated = new ArrayList<Boolean>();

    public RequestEnvelope(RequestMode mode) {
        this.mode = mode;
    }

    public final void attach(RequestParams params, boolean repeated) {
        if (params != null) {
            this.params.add(params);
            this.repeated.add(Boolean.valueOf(repeated));
        }
    }
}
