package app.client;

import java.util.Date;
import java.util.Objects;

import app.model.info.StkInfo;
import app.ui.tasks.DataSource;

/**
 * The person a client has authorised, known by the owner's client id and the person's id; two
 * records of the same owner and id are equal. authType is 1 + the ordinal of the authority
 * (1: not given, 2: withdraw, 3: order management, 4: both, 5: SBL).
 */
public final class AuthPerson extends DataSource {
    public final String ownerId;
    public final String authPersonId;
    public final StkInfo name = new StkInfo();
    public int authType = 1;
    public String documentId;
    public Date issueDate;
    public String issuePlace;
    public String custodyId;
    public String address1;
    public String address2;
    public String address3;
    public String address4;
    public String mobileNum;
    public String smsNum;
    public String faxNum;
    public String email;

    public AuthPerson(String ownerId, String authPersonId) {
        this.ownerId = ownerId;
        this.authPersonId = authPersonId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AuthPerson)) {
            return false;
        }
        AuthPerson person = (AuthPerson) other;
        return Objects.equals(ownerId, person.ownerId)
                && Objects.equals(authPersonId, person.authPersonId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ownerId, authPersonId);
    }
}
