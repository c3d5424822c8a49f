package message;

import app.request.RequestBuilder;

/**
 * A block of a Message: its field sets, each either the block's own fields or a repeated row.
 */
public final class FieldGroup extends RequestBuilder {
    public FieldGroup(GroupType type) {
        super(type);
    }

    public final void add(FieldSet fields, boolean repeated) {
        addParams(fields, repeated);
    }
}
