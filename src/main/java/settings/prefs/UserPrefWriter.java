/*
 * Writes one BrokerSession's user preferences under the "UserPref" name, with the fields chosen by
 * two flags fixed at construction. d always passes language and theme. In trade mode it adds the
 * order type, plus only those tokens and device IDs that fail the e_2.n check and create times
 * above zero. Otherwise it adds the login password and the remember and auto login flags. It then
 * adds the shared flags and, only when delayUsed is set, the delay value.
 */
package settings.prefs;

import android.support.v4.media.e_2;

import app.broker.model.BrokerSession;

public final class UserPrefWriter extends j.b_2 {
    public BrokerSession prefs = null;
    public boolean tradeMode = false;
    public boolean delayUsed = false;

    public UserPrefWriter(final BrokerSession prefs, final boolean tradeMode, final boolean delayUsed) {
        super(1);
        this.prefs = prefs;
        this.delayUsed = delayUsed;

        this.tradeMode = tradeMode;
    }

    @Override
    public final boolean d() {
        // With no session nothing is written and false is returned. Any non-null session ends in
        // true.
        if (this.prefs == null)
            return false;

        this.v("UserPref", null);

        this.w("Language", this.prefs.language.toString(), null);
        this.w("Theme", this.prefs.theme.toString(), null);
        if (this.tradeMode) {
            this.w("OrderType", this.prefs.orderType, null);

            if (!e_2.n(this.prefs.token))
                this.w("Token", this.prefs.token, null);
            if (!e_2.n(this.prefs.futuresToken))
                this.w("FuturesToken", this.prefs.futuresToken, null);
            if (!e_2.n(this.prefs.futuresTokenDeviceId))
                this.w("FuturesTokenDeviceID", this.prefs.futuresTokenDeviceId, null);
            // Create times of zero or below are left out.
            if (this.prefs.futuresTokenCreateTime > 0)
                this.m(this.prefs.futuresTokenCreateTime, "FuturesTokenCreateTime", null);
            if (!e_2.n(this.prefs.stockOptsToken))
                this.w("StockOptsToken", this.prefs.stockOptsToken, null);
            if (!e_2.n(this.prefs.stockOptsTokenDeviceId))
                this.w("StockOptsTokenDeviceID", this.prefs.stockOptsTokenDeviceId, null);
            if (this.prefs.stockOptsTokenCreateTime > 0)
                this.m(this.prefs.stockOptsTokenCreateTime, "StockOptsTokenCreateTime", null);
        } else {
            this.w("LoginPassword", this.prefs.loginPassword, null);
            this.a("RememberPassword", this.prefs.rememberPassword);
            this.a("AutoLogin", this.prefs.autoLogin);
        }

        // In trade mode this is the stored flag. Otherwise !tradeMode makes it true: with
        // tradeMode false, true is written whatever rememberLoginId holds.
        this.a("RememberLoginID", !tradeMode || this.prefs.rememberLoginId);
        this.a("ShowAgreement", this.prefs.showAgreement);
        this.a("ShowDataUsage", this.prefs.showDataUsage);
        // Here delayUsed is the constructor flag, and it decides whether the session's delayUsed
        // value is written at all.
        if (this.delayUsed)
            this.m(this.prefs.delayUsed, "DelayUsed", null);

        this.b("UserPref");

        return true;
    }
}
