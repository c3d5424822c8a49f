package app.contract;

import app.model.info.StkInfo;

/**
 * One futures contract of the account's contract list: its code, the code of its underlying
 * (root) quote, its name in every language and the column layout the futures table shows it with.
 */
public final class ContractEntry {
    public String code;
    public String rootCode;
    public final StkInfo name = new StkInfo();
    public int displayInfo;
}
