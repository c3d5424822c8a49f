package app.nav;

import model.LimitInfo;

/** The request of a detail page: its type, the stock code and the page number. */
public final class DetailParams extends LimitInfo {
    public DetailParams() {
        super();
    }
}
