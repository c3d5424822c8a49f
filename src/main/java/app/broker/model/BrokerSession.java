package app.broker.model;

import java.util.HashMap;

import android.support.v4.media.e_2;

import app.labels.ButtonLabelData;

/**
 * A login session with a broker: the credentials and choices of the login screen, what the server
 * returned (token, user and account ids, broker details) and the preferences saved with it. The
 * session counts as connected once it holds a token. values holds broker settings by key.
 */
public final class BrokerSession {
    public String loginId;
    public String password;
    public String loginPassword;
    public String otp;
    public boolean savePassword;
    public boolean rememberPassword;
    public boolean rememberMe;
    public boolean rememberLoginId;
    public boolean autoLogin;
    public boolean showAgreement;
    public boolean showDataUsage;
    public String brokerKey;
    public String brokerCode;
    public String brokerName;
    public String accountCode;
    public String hotline;
    public String email;
    public String address;
    public int quoteMode;
    public String token;
    public String userId;
    public String accountId;
    public String futuresToken;
    public String futuresTokenDeviceId;
    public int futuresTokenCreateTime;
    public String stockOptsToken;
    public String stockOptsTokenDeviceId;
    public int stockOptsTokenCreateTime;
    public ButtonLabelData language = ButtonLabelData.English;
    public String theme = "";
    public String orderType;
    public int delayUsed;
    public final HashMap<String, String> values = new HashMap<String, String>();

    public BrokerSession(String loginId) {
        this.loginId = loginId;
    }

    public final boolean isConnected() {
        return !e_2.n(token);
    }

    public final String getValue(String key) {
        synchronized (values) {
            return values.get(key);
        }
    }
}
