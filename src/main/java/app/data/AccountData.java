/*
 * Holds one account's cash and limit figures, keyed by client id, with its account numbers and
 * currencies collected in lists. Every figure starts at NaN, so a value never received differs
 * from a real zero, and the text fields start null.
 */
package app.data;

import java.util.ArrayList;

import app.ui.tasks.DataSource;

/**
 * Cash and limit figures of one trading account. The amountNNN and textNNN fields hold the
 * values published under the OrderField of that ordinal. Amounts left at NaN are unknown.
 */
public final class AccountData extends DataSource {
    public final String clientId;
    /**
     * Both lists are created empty and are final: callers add to them, but the references never
     * change.
     */
    public final ArrayList<String> accountNos = new ArrayList<String>();
    public final ArrayList<String> currencies = new ArrayList<String>();
    /**
     * Test unknowns with Double.isNaN, since NaN == NaN is false. For example, buyingPower ==
     * Double.NaN is false even while the value is unknown.
     */
    public double buyingPower = Double.NaN;
    public double hkdBuyingPower = Double.NaN;
    public double cnyBuyingPower = Double.NaN;
    public double profitLoss = Double.NaN;
    public double withdrawableAmount = Double.NaN;
    public double withdrawableBalance = Double.NaN;
    public double minTransferAmount = Double.NaN;
    public double dailyLimit = Double.NaN;
    public double dailyUsed = Double.NaN;
    public double amount532 = Double.NaN;
    public double amount544 = Double.NaN;
    public double amount656 = Double.NaN;
    public double amount663 = Double.NaN;
    public double amount665 = Double.NaN;
    public double amount666 = Double.NaN;
    public double amount711 = Double.NaN;
    public double amount712 = Double.NaN;
    public double amount721 = Double.NaN;
    public double amount724 = Double.NaN;
    public double amount725 = Double.NaN;
    public double amount726 = Double.NaN;
    public double amount727 = Double.NaN;
    public double amount728 = Double.NaN;
    public double amount729 = Double.NaN;
    public double amount731 = Double.NaN;
    public double amount732 = Double.NaN;
    public double amount733 = Double.NaN;
    public double amount749 = Double.NaN;
    public double amount750 = Double.NaN;
    public String text680;
    public String text681;
    public String text734;
    public String text735;
    public String text736;

    /**
     * Only clientId is fixed at construction; all figures are filled in later by assigning the
     * public fields.
     */
    public AccountData(String clientId) {
        this.clientId = clientId;
    }
}
