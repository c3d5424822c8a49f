package app.feed;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import app.config.AppConfig;
import app.socket.SocketClient;
import app.socket.SocketConnector;
import app.socket.WireMessage;

/**
 * Client of the quote feed: one-off requests for an instrument (type 0 is a quote snapshot) and
 * the info server's other requests (configuration, news, stories, search), answered without a
 * login. The connection to the info server opens with the first request. Each request is
 * answered to the callback once: the reply's bytes, the server's error, an error when the
 * connection closes first, or one when no reply came within timeoutSeconds.
 */
public final class FeedClient extends SocketClient {
    private static final String[] OPS = {"QUOTE"};
    private static final Timer TIMER = new Timer("FeedClient timeouts", true);

    public final int timeoutSeconds;
    public final int port;
    public RequestCallback callback;

    private final ConcurrentHashMap<Long, TimerTask> pending = new ConcurrentHashMap<Long, TimerTask>();

    /** port 0 takes the server port from the app's settings. */
    public FeedClient(int timeoutSeconds, boolean keepAlive, int port) {
        super("FeedClient");
        this.timeoutSeconds = timeoutSeconds;
        this.port = port;
        this.connector = new SocketConnector();
        this.connector.owner = this;
        this.connector.keepAlive = keepAlive;
        this.connector.timeoutMillis = timeoutSeconds * 1000;
    }

    /**
     * Sends a request of type for instrument; fields, when given, names the fields wanted. The key
     * identifies the answer to the callback; Long.MIN_VALUE means nothing was sent.
     */
    public final long request(int type, int flags, String instrument, String[] fields) {
        if (type < 0 || type >= OPS.length || instrument == null) {
            return Long.MIN_VALUE;
        }
        WireMessage message = new WireMessage(nextId(), OPS[type]).put("code", instrument);
        if (flags != 0) {
            message.put("flags", flags);
        }
        if (fields != null && fields.length > 0) {
            message.put("fields", String.join(",", fields));
        }
        return request(message);
    }

    /** Sends a request of the info server made with nextId(); its id is the key of the answer. */
    public final long request(WireMessage message) {
        if (!isOpen()) {
            AppConfig config = AppConfig.getInstance();
            this.serverAddress = config.serverAddress;
            this.serverPort = this.port != 0 ? this.port : config.serverPort;
            open();
        }
        final long key = message.id;
        TimerTask timeout = new TimerTask() {
            @Override
            public void run() {
                dispatch(() -> {
                    if (pending.remove(key) != null && callback != null) {
                        callback.onResponseError(key, -3, "TIMEOUT");
                    }
                });
            }
        };
        this.pending.put(key, timeout);
        TIMER.schedule(timeout, this.timeoutSeconds * 1000L);
        if (!send(message)) {
            this.pending.remove(key);
            timeout.cancel();
            return Long.MIN_VALUE;
        }
        if (this.callback != null) {
            this.callback.onAck(key);
        }
        return key;
    }

    @Override
    protected final void onConnected(SocketConnector from) {
    }

    @Override
    protected final void onMessage(WireMessage reply) {
        TimerTask timeout = this.pending.remove(reply.id);
        if (timeout == null) {
            return;
        }
        timeout.cancel();
        if (this.callback == null) {
            return;
        }
        if (reply.isOk()) {
            this.callback.onResponseBytes(reply.id, reply.encode().getBytes(StandardCharsets.UTF_8));
        } else {
            this.callback.onResponseError(reply.id, reply.errorCode(), reply.errorMessage());
        }
    }

    @Override
    protected final void onClosed(SocketConnector from, String reason) {
        for (Map.Entry<Long, TimerTask> entry : this.pending.entrySet()) {
            if (this.pending.remove(entry.getKey()) != null) {
                entry.getValue().cancel();
                if (this.callback != null) {
                    this.callback.onResponseError(entry.getKey(), -2, "DISCONNECTED: " + reason);
                }
            }
        }
    }
}
