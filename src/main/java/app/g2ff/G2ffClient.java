package app.g2ff;

import android.support.v4.media.e_2;
import android.support.v4.media.f_2;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.network.InfoStreamHandler;
import app.request.RawResponse;
import app.socket.SocketClient;
import app.socket.SocketConnector;
import app.socket.WireMessage;

/**
 * Client of a trading gateway: the equities trade server or the derivatives (G2FF) one, named by
 * service. It logs in with userId and password as soon as its connection opens and reports the
 * outcome to its manager. Requests go out only after the login; each reply or error goes to the
 * manager under the handler key of the caller that asked. state is 1 while closed (a connect may
 * start), 2 while connecting or logging in, 3 once logged in.
 */
public final class G2ffClient extends SocketClient {
    public final String service;
    public int state = 1;
    public String userId;
    public String password;
    public int retryCount;
    public Date connectTime;
    public InfoStreamHandler manager;

    private long loginId;
    private final ConcurrentHashMap<Long, Integer> pending = new ConcurrentHashMap<Long, Integer>();

    public G2ffClient(String logTag, String service) {
        super(logTag);
        this.service = service;
    }

    /** Starts a connect and login with userId and password; error 4 to the manager without them. */
    public final boolean connect() {
        if (e_2.n(this.userId) || e_2.n(this.password)) {
            if (this.manager != null) {
                this.manager.onClientError(this, 4, null);
            }
            return false;
        }
        open();
        this.state = 2;
        this.retryCount = 0;
        this.connectTime = f_2.b();
        return true;
    }

    /** Sends a request made with nextId(); false when not logged in or the send failed. */
    public final boolean request(WireMessage message, int handlerKey) {
        if (this.state != 3) {
            return false;
        }
        this.pending.put(message.id, handlerKey);
        if (!send(message)) {
            this.pending.remove(message.id);
            return false;
        }
        return true;
    }

    @Override
    public final void disconnect() {
        super.disconnect();
        this.state = 1;
        failPending("DISCONNECTED");
    }

    @Override
    protected final void onConnected(SocketConnector from) {
        this.loginId = nextId();
        send(new WireMessage(this.loginId, "LOGIN").put("svc", this.service).put("user", this.userId).put("pass", this.password));
    }

    @Override
    protected final void onMessage(WireMessage reply) {
        if (reply.id == this.loginId) {
            if (reply.isOk()) {
                this.state = 3;
            } else {
                disconnect();
            }
            if (this.manager != null) {
                this.manager.onTradeLogin(this, reply);
            }
            return;
        }
        Integer handlerKey = this.pending.remove(reply.id);
        if (handlerKey == null || this.manager == null) {
            return;
        }
        RawResponse response = new RawResponse(handlerKey, reply.isOk());
        if (reply.isOk()) {
            response.bytes = reply.encode().getBytes(StandardCharsets.UTF_8);
        } else {
            response.errorCode = reply.errorCode();
            response.errorMessage = reply.errorMessage();
        }
        this.manager.handleResponse(response);
    }

    @Override
    protected final void onClosed(SocketConnector from, String reason) {
        this.state = 1;
        this.retryCount++;
        failPending("DISCONNECTED: " + reason);
        if (this.manager != null) {
            this.manager.onClientClosed(this, reason);
        }
    }

    private void failPending(String message) {
        for (Map.Entry<Long, Integer> entry : this.pending.entrySet()) {
            if (this.pending.remove(entry.getKey()) != null && this.manager != null) {
                RawResponse response = new RawResponse(entry.getValue(), false);
                response.errorCode = -2;
                response.errorMessage = message;
                this.manager.handleResponse(response);
            }
        }
    }
}
