package app.market;

import java.util.ArrayList;

import app.event.BaseEvent;
import app.listeners.ContextHolder;
import app.session.Account;

/**
 * Quote requests waiting on the quote meter: once the user answers the alert, each code is asked
 * for again, for its caller (the event's callback) or else for the activity showing the alert.
 */
public final class QuoteModel {
    public final Account account;
    public ContextHolder context;

    public QuoteModel(Account account, ContextHolder context) {
        this.account = account;
        this.context = context;
    }

    public final void request(BaseEvent event) {
        if (event == null || event.code == null || event.code.length() == 0) {
            return;
        }
        ArrayList<String> codes = new ArrayList<String>();
        codes.add(event.code);
        account.subscribeQuotes(codes, event.type, event.callback != null ? event.callback : context);
    }
}
