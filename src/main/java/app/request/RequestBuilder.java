package app.request;

import java.util.ArrayList;
import java.util.Date;

import app.socket.WireMessage;
import app.types.NewsCategory;
import types.NewsFilter;

/**
 * Collects the parameter sets of one request block. repeated marks a set that is one entry of
 * a repeated group rather than the block's own fields.
 */
public class RequestBuilder {
    public final Enum<?> mode;
    public final ArrayList<RequestParams> params = new ArrayList<RequestParams>();
    public final ArrayList<Boolean> repeated = new ArrayList<Boolean>();

    public RequestBuilder(Enum<?> mode) {
        this.mode = mode;
    }

    public final void addParams(RequestParams params, boolean repeated) {
        if (params != null) {
            this.params.add(params);
            this.repeated.add(Boolean.valueOf(repeated));
        }
    }
    /**
     * A NEWS request line for count stories of a category, older than before when given (a
     * further page), for one symbol when given; null for no category.
     */
    public final String buildNewsListRequest(int count, NewsCategory category, Date before, String code) {
        if (category == null || category == NewsCategory.None) {
            return null;
        }
        return newsRequest(count, before, code).put("cat", category.name()).encode();
    }

    /** A NEWS request line for count headlines of a filter; null for no filter. */
    public final String buildHeadlineRequest(int count, NewsFilter filter, Date before, String code) {
        if (filter == null || filter == NewsFilter.None) {
            return null;
        }
        return newsRequest(count, before, code).put("filter", filter.name()).encode();
    }

    /** A STORY request line for the content of the story with that id and date. */
    public final String buildStoryRequest(String id, Date date) {
        if (id == null || id.length() == 0 || date == null) {
            return null;
        }
        return new WireMessage(0, "STORY").put("id", id).put("date", date.getTime()).encode();
    }

    public final String buildQuery(String id, Date date) {
        return buildStoryRequest(id, date);
    }

    /** A SEARCH request line for one page of the stocks matching a keyword. */
    public final String buildSymbolRequest(String keyword, int page) {
        if (keyword == null || keyword.length() == 0 || page < 1) {
            return null;
        }
        return new WireMessage(0, "SEARCH").put("q", keyword).put("page", page).encode();
    }

    /** A FORGOTPW request line for the user's login id and SSID, with a contact when given; null without both. */
    public static String buildForgotPassword(String loginId, String ssid, String contact) {
        if (loginId == null || loginId.length() == 0 || ssid == null || ssid.length() == 0) {
            return null;
        }
        WireMessage message = new WireMessage(0, "FORGOTPW").put("loginid", loginId).put("ssid", ssid);
        if (contact != null && contact.length() > 0) {
            message.put("contact", contact);
        }
        return message.encode();
    }

    private static WireMessage newsRequest(int count, Date before, String code) {
        WireMessage message = new WireMessage(0, "NEWS").put("n", count);
        if (before != null) {
            message.put("before", before.getTime());
        }
        if (code != null && code.length() > 0) {
            message.put("code", code);
        }
        return message;
    }
}
