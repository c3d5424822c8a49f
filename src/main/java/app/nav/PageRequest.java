package app.nav;

import app.types.ClientTab;
import model.LimitInfo;

/** A request to open the page of a tab for a stock code. */
public final class PageRequest extends LimitInfo {
    public PageRequest(ClientTab tab, String code) {
        super(tab, code);
    }
}
