package app.client;

import app.ui.tasks.DataSource;

/**
 * A stock the account holds and can transfer, with the quantity available; its listeners are told
 * when the quantity changes.
 */
public final class LoginViews extends DataSource {
    public String stockCode;
    public long availableQty;
    public String code;
}
