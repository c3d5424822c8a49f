package app.socket;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One message of the line protocol the app speaks with its trading and quote servers. A message
 * is one line of UTF-8 text: the request id, a tab, the operation, then a tab before each
 * key=value field. Values write '%', tab, CR and LF as %25, %09, %0D and %0A. A reply carries the
 * id of its request and the operation OK, or ERR with the fields code and msg. A list reply gives
 * its row count in n and each row's fields as key.row (code.0, code.1, ...).
 */
public final class WireMessage {
    public static final String OK = "OK";
    public static final String ERR = "ERR";

    public final long id;
    public final String op;
    public final LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();

    public WireMessage(long id, String op) {
        this.id = id;
        this.op = op;
    }

    /** A successful reply to request. */
    public static WireMessage reply(WireMessage request) {
        return new WireMessage(request.id, OK);
    }

    /** An error reply to request. */
    public static WireMessage error(WireMessage request, int code, String message) {
        return new WireMessage(request.id, ERR).put("code", code).put("msg", message);
    }

    /** Sets a field; a null value leaves the field out. */
    public final WireMessage put(String key, Object value) {
        if (value != null) {
            this.fields.put(key, String.valueOf(value));
        }
        return this;
    }

    /** Sets field key of row. */
    public final WireMessage put(String key, int row, Object value) {
        return put(key + "." + row, value);
    }

    public final String get(String key) {
        return this.fields.get(key);
    }

    public final String get(String key, int row) {
        return this.fields.get(key + "." + row);
    }

    /** The field as a number, NaN when it is missing or not a number. */
    public final double getDouble(String key) {
        try {
            return Double.parseDouble(this.fields.get(key));
        } catch (NullPointerException | NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** The field as a whole number, Long.MIN_VALUE when it is missing or not a number. */
    public final long getLong(String key) {
        try {
            return Long.parseLong(this.fields.get(key));
        } catch (NumberFormatException e) {
            return Long.MIN_VALUE;
        }
    }

    public final boolean isOk() {
        return OK.equals(this.op);
    }

    public final int errorCode() {
        long code = getLong("code");
        return code == Long.MIN_VALUE ? 0 : (int) code;
    }

    public final String errorMessage() {
        String message = get("msg");
        return message != null ? message : "";
    }

    /** Rows of a list reply; 0 when the reply has none. */
    public final int rowCount() {
        long n = getLong("n");
        return n == Long.MIN_VALUE ? 0 : (int) n;
    }

    public final String encode() {
        StringBuilder line = new StringBuilder();
        line.append(this.id).append('\t').append(this.op);
        for (Map.Entry<String, String> field : this.fields.entrySet()) {
            line.append('\t').append(field.getKey()).append('=').append(escape(field.getValue()));
        }
        return line.toString();
    }

    /** The message a line holds, or null when the line is not a message. */
    public static WireMessage decode(String line) {
        if (line == null) {
            return null;
        }
        String[] parts = line.split("\t", -1);
        if (parts.length < 2 || parts[1].length() == 0) {
            return null;
        }
        long id;
        try {
            id = Long.parseLong(parts[0]);
        } catch (NumberFormatException e) {
            return null;
        }
        WireMessage message = new WireMessage(id, parts[1]);
        for (int i = 2; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq <= 0) {
                return null;
            }
            try {
                message.fields.put(parts[i].substring(0, eq), unescape(parts[i].substring(eq + 1)));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return message;
    }

    private static String escape(String value) {
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '%':
                    out.append("%25");
                    break;
                case '\t':
                    out.append("%09");
                    break;
                case '\r':
                    out.append("%0D");
                    break;
                case '\n':
                    out.append("%0A");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }

    private static String unescape(String value) {
        if (value.indexOf('%') < 0) {
            return value;
        }
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '%' && i + 2 < value.length()) {
                out.append((char) Integer.parseInt(value.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
