package app.data;

import app.model.info.StkInfo;
import app.ui.tasks.DataSource;

/**
 * Contact and standing details of one client, as the trading server reports them.
 * formatter holds the client's name in each language.
 */
public final class ContactInfo extends DataSource {
    public final String clientId;
    public String clientRef;
    public String authPersonId;
    public String custodyId;
    public String address1;
    public String address2;
    public String address3;
    public String address4;
    public String email;
    public String faxNum;
    public String smsNum;
    public boolean allowRightSub;
    public boolean isCashAllowed;
    public final StkInfo formatter = new StkInfo();

    public ContactInfo(String clientId) {
        this.clientId = clientId;
        this.clientRef = clientId;
    }
}
