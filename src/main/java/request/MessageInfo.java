package request;

import model.LimitInfo;

/** A request for one page of a symbol's trade log. */
public final class MessageInfo extends LimitInfo {
    public int page;
}
