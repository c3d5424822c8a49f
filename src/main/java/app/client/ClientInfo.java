package app.client;

import java.util.Date;

import app.model.info.StkInfo;
import app.ui.tasks.DataSource;

/**
 * Personal details of one client, as the trading server reports them. name holds the client's
 * name in each language; gender is 1 + the ordinal of the gender (1: not given, 2: male, 3: female).
 */
public final class ClientInfo extends DataSource {
    public final String clientRef;
    public final StkInfo name = new StkInfo();
    public String customerId;
    public String documentId;
    public Date issueDate;
    public String issuePlace;
    public Date birthDate;
    public int gender = 1;
    public String address1;
    public String address2;
    public String address3;
    public String address4;
    public String homeNum;
    public String mobileNum;
    public String faxNum;

    public ClientInfo(String clientRef) {
        this.clientRef = clientRef;
    }
}
