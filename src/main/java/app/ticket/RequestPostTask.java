package app.ticket;

import app.message.RequestMessage;
import app.rightsub.ui.RightSubscriptionTicket;
import app.target.ExerciseTarget;

/** Delayed send of a rights subscription request; kind 7 sends the message through the ticket, tagged with its client. */
public final class RequestPostTask implements Runnable {
    public final RightSubscriptionTicket ticket;
    public final RequestMessage message;
    public final int kind;

    public RequestPostTask(RightSubscriptionTicket ticket, RequestMessage message, int kind) {
        this.ticket = ticket;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7:
                ticket.sendRequest(message, new ExerciseTarget(message.clientId));
                break;
            default:
                break;
        }
    }
}
