package market;

import app.model.info.StkInfo;

/** An exchange of a market (for example HKEX in the HK market), with its name in each language. */
public final class Exchange {
    public final String market;
    public final String code;
    public final StkInfo names = new StkInfo();

    public Exchange(String market, String code) {
        this.market = market;
        this.code = code;
    }
}
