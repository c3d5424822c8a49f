package app.trade;

import app.session.LocalizedText;

/**
 * One entry of the trade function list: its title in each language and the page it opens.
 */
public final class TradeFuncItem {
    public final LocalizedText textProvider = new LocalizedText();
    public String url = "";
}
