package params;

import types.NewsFilter;

/**
 * Tag of a headline list request (type 8): the filter and symbol asked for, and whether the reply
 * replaces the list (refresh) or adds a further page.
 */
public final class NewsRequestParams {
    public String requestId;
    public int requestType;
    public boolean refresh;
    public NewsFilter filter;
    public String code;

    public final void setCode(String code) {
        this.code = code;
    }
}
