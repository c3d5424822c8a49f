/*
 * Builds one BaseEvent for each saved quote code and passes it to QuoteModel.request. Because
 * callback is cleared, that method subscribes each code for its context holder.
 */
package app.market;

import java.util.ArrayList;

import app.event.BaseEvent;
import model.LimitInfo;

/**
 * Posted when the quote meter alert is cancelled: the waiting quote codes are requested again
 * without real-time data.
 */
public final class UiTask implements Runnable {
    public final QuoteModel model;
    public final LimitInfo params;
    public final int kind;

    public UiTask(QuoteModel model, LimitInfo params, int kind) {
        this.model = model;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // With no saved parameters there is nothing to ask for again.
        if (params == null) {
            return;
        }
        ArrayList codes = params.codes;
        for (int i = 0; i < codes.size(); i++) {
            // A new event is built on each pass, so codes never share fields; codes ["A","B"] give
            // two separate one-code subscriptions.
            BaseEvent event = new BaseEvent(params.type, false);
            event.market = params.market;
            event.board = params.board;
            event.level = params.level;
            // codes is a raw list, so each element is cast to String here.
            event.code = (String) codes.get(i);
            event.enabled = false;
            event.callback = null;
            model.request(event);
        }
    }
}
