package app.event;

import java.util.Date;

/**
 * A reply or push from the trading or quote server, handed to the screens that asked for it.
 * Enum-like codes (type, kind, status, ...) are stored as unboxed ordinals, 0 meaning none.
 */
public class BaseEvent {
    public int type;
    public int kind;
    public int status;
    public int state;
    public int category;
    public int eventType;
    public int responseType;
    public boolean success;
    public boolean complete;
    public boolean completed;
    public boolean found;
    public boolean isValid;
    public boolean forced;
    public boolean quiet;
    public boolean silent;
    public boolean showAlert;
    public boolean enabled;
    public boolean hasTimestamp;
    public String code;
    public String symbol;
    public String itemSymbol;
    public String requestCode;
    public String message;
    public short market;
    public String board;
    public int level;
    public Object callback;
    public Date time;
    public Date timestamp;
    public Date updateTime;

    public BaseEvent() {
    }

    public BaseEvent(int type, boolean success) {
        this.type = type;
        this.success = success;
    }
}
