package app.session;

import java.util.HashMap;

import app.settings.quotemeter.SearchScope;

/** The server's remark texts, one per screen; a screen without a remark gets an empty text. */
public final class RemarkTable {
    public final HashMap<SearchScope, String> remarks = new HashMap<>();

    public final void setRemark(SearchScope scope, String text) {
        remarks.put(scope, text);
    }

    public final String getRemark(SearchScope scope) {
        String text = remarks.get(scope);
        return text != null ? text : "";
    }
}
