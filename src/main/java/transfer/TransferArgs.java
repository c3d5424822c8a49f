package transfer;

import request.ClientTag;

/**
 * Params of a cash transfer query: the client, and tag "EST_CIA" for an estimate query.
 */
public final class TransferArgs extends ClientTag {
    public TransferArgs(String clientId) {
        super(clientId);
    }
}
