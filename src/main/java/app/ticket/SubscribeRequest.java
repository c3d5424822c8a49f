package app.ticket;

import java.util.ArrayList;

/**
 * The params of a quote subscription request: the market and the codes it names.
 */
public final class SubscribeRequest {
    public final String marketCode;
    public final ArrayList<String> codes = new ArrayList<>();

    public SubscribeRequest(String marketCode) {
        this.marketCode = marketCode;
    }

    public final void setCodes(ArrayList list) {
        codes.clear();
        if (list != null) {
            for (Object code : list) {
                codes.add(String.valueOf(code));
            }
        }
    }
}
