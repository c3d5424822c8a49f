package request;

/**
 * The params a request is sent with: the client it is for and an optional tag, both given back
 * on the reply's event.
 */
public class ClientTag {
    public final String clientId;
    public String tag;

    public ClientTag(String clientId) {
        this.clientId = clientId;
    }
}
