package app.stream;

import app.socket.WireMessage;

/** Sends a hand-written request line (e.g. "C7=100,") on an info link, as one RAW message. */
public final class InfoStreamSender {
    public final InfoStreamClient client;

    public InfoStreamSender(InfoStreamClient client) {
        this.client = client;
    }

    /** False when the line is empty or the link has no connection. */
    public final boolean send(String raw) {
        String line = raw != null ? raw.trim() : "";
        if (line.length() == 0) {
            return false;
        }
        return client.send(new WireMessage(client.nextId(), "RAW").put("msg", line));
    }
}
