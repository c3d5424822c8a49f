package request;

import app.request.RequestBuilder;

/** A parameter group of a request, of a GroupType. */
public final class RequestGroup extends RequestBuilder {
    public final GroupType groupType;

    public RequestGroup(GroupType groupType) {
        super(groupType);
        this.groupType = groupType;
    }
}
