package events;

import java.util.HashMap;

import app.event.BaseEvent;

/** The reply with a symbol's trade logs: the entries keyed by their index in the log. */
public final class SymbolEvent extends BaseEvent {
    public final HashMap<Integer, Object> logs = new HashMap<>();
}
