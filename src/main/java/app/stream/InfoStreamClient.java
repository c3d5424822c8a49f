package app.stream;

import android.support.v4.media.e_2;

import app.actionmode.FidRegistry;
import app.network.InfoStreamHandler;
import app.socket.SocketClient;
import app.socket.SocketConnector;
import app.socket.WireMessage;

/**
 * Client of an info stream server (the quote server, or the CCOG one, named by service). A login
 * opens the connection to serverAddress:serverPort when it is not open and sends the user's
 * credential; the server's answer goes to the handler, and a refused login closes the connection.
 * loginType tells the server what the credential is: 1 or 2 a password, 3 a password with the
 * device key of an HK login, 4 the session token of an earlier login.
 */
public final class InfoStreamClient extends SocketClient {
    public final String service;
    /** The one-time password the next login sends, if any. */
    public String authCode;
    public InfoStreamHandler handler;
    /** FIDs subscribed by hand-written requests, and the sender of those requests. */
    public final FidRegistry registry = new FidRegistry();
    public final InfoStreamSender sender = new InfoStreamSender(this);

    private long loginId;

    public InfoStreamClient(String logTag, String service) {
        super(logTag);
        this.service = service;
    }

    /** Sends the login; false when the user, credential or server address is missing. */
    public final boolean login(int loginType, String userId, String credential, String clientId, String subType) {
        return sendLogin(new WireMessage(nextId(), "LOGIN").put("type", loginType), userId, credential, clientId, subType);
    }

    public final boolean connect(int loginType, String userId, String credential, String clientId, String subType) {
        return login(loginType, userId, credential, clientId, subType);
    }

    /** The HK login: the password together with the key this device is known by. */
    public final boolean loginHk(String userId, String deviceKey, String password, String clientId, String subType) {
        if (e_2.n(deviceKey)) {
            return false;
        }
        return sendLogin(new WireMessage(nextId(), "LOGIN").put("type", 3).put("device", deviceKey), userId, password, clientId, subType);
    }

    public final boolean connectHk(String userId, String deviceKey, String password, String clientId, String subType) {
        return loginHk(userId, deviceKey, password, clientId, subType);
    }

    private boolean sendLogin(WireMessage login, String userId, String credential, String clientId, String subType) {
        if (e_2.n(userId) || e_2.n(credential) || e_2.n(this.serverAddress)) {
            return false;
        }
        login.put("svc", this.service).put("user", userId).put("pass", credential).put("client", clientId).put("sub", subType);
        if (!e_2.n(this.authCode)) {
            login.put("otp", this.authCode);
        }
        this.loginId = login.id;
        if (!isOpen()) {
            open();
        }
        return send(login);
    }

    @Override
    protected final void onConnected(SocketConnector from) {
    }

    @Override
    protected final void onMessage(WireMessage message) {
        if (message.id != this.loginId) {
            return;
        }
        if (!message.isOk()) {
            disconnect();
        }
        if (this.handler != null) {
            this.handler.onInfoLogin(this, message);
        }
    }

    @Override
    protected final void onClosed(SocketConnector from, String reason) {
        if (this.handler != null) {
            this.handler.onClientClosed(this, reason);
        }
    }
}
