package app.socket;

import android.support.v4.media.g_2;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Base of the app's server clients: the server address and port it connects to, its connector
 * (made once and linked back to the client), the ids of the requests it sends and the decoding
 * of the lines the server sends back. What the connection reports is handled on the dispatcher
 * when one is set, so that it runs after the task that opened the connection.
 */
public abstract class SocketClient {
    public String logTag;
    public String serverAddress;
    public int serverPort;
    public SocketConnector connector;
    public Executor dispatcher;

    private final AtomicLong lastId = new AtomicLong();

    protected SocketClient(String logTag) {
        this.logTag = logTag;
    }

    /** Opens the connection to serverAddress:serverPort, closing the one open before. */
    public final void open() {
        if (this.connector == null) {
            this.connector = new SocketConnector();
            this.connector.owner = this;
        }
        g_2.s(this.logTag, "Connect Server: %s:%d", this.serverAddress, this.serverPort);
        this.connector.connect(this.serverAddress, this.serverPort);
    }

    public final boolean isOpen() {
        return this.connector != null && this.connector.isOpen();
    }

    public final long nextId() {
        return this.lastId.incrementAndGet();
    }

    /** Sends a message on the open (or opening) connection; false when there is none. */
    public final boolean send(WireMessage message) {
        return this.connector != null && this.connector.send(message.encode());
    }

    /** Closes the connection; the client is not told, as it asked for it. */
    public void disconnect() {
        if (this.connector != null) {
            this.connector.close();
        }
    }

    /** Runs task on the dispatcher, or at once when there is none. */
    public final void dispatch(Runnable task) {
        if (this.dispatcher != null) {
            this.dispatcher.execute(task);
        } else {
            task.run();
        }
    }

    final void connected(SocketConnector from) {
        dispatch(() -> onConnected(from));
    }

    final void received(SocketConnector from, String line) {
        WireMessage message = WireMessage.decode(line);
        if (message == null) {
            g_2.r(this.logTag, "Bad line from server: %s", line);
            return;
        }
        dispatch(() -> onMessage(message));
    }

    final void closed(SocketConnector from, String reason, int generation) {
        dispatch(() -> {
            if (from.generation() == generation) {
                onClosed(from, reason);
            }
        });
    }

    protected abstract void onConnected(SocketConnector from);

    protected abstract void onMessage(WireMessage message);

    protected abstract void onClosed(SocketConnector from, String reason);
}
