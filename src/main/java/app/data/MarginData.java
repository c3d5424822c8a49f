/*
 * Holds the margin and cash figures of one client in one currency or account number. clientId and
 * currency are fixed at construction, and every other field is public and filled in later by
 * assignment. All figures start out unknown, so readers must test with Double.isNaN before
 * formatting or summing.
 */
package app.data;

import app.ui.tasks.DataSource;

/**
 * Margin and cash figures of one client account in one currency (or one account number). The
 * amountNNN fields hold the values published under the OrderField of that ordinal. Amounts left
 * at NaN are unknown. marginStatus is 1 + the ordinal of the status (1: not known).
 */
public final class MarginData extends DataSource {
    public final String clientId;
    public final String currency;
    /**
     * NaN carries through arithmetic: cashBalance + cashOnHold is NaN if either is unknown, so a
     * sum of several fields needs each one checked first.
     */
    public double cashOnHold = Double.NaN;
    public double accruedInterest = Double.NaN;
    public double availCashBalance = Double.NaN;
    public double availStockMarketValue = Double.NaN;
    public double cashBalance = Double.NaN;
    public double maxWithdrawableAmt = Double.NaN;
    public double purchasingPower = Double.NaN;
    public double totalPL = Double.NaN;
    public double equity = Double.NaN;
    public double initialMargin = Double.NaN;
    public double realizedPL = Double.NaN;
    public double unrealizedPL = Double.NaN;
    /**
     * exchangeRate and marginRatio are boxed Double, so they may also be set to null. Reading one
     * into a double auto-unboxes it and throws NullPointerException on null, while the initial NaN
     * unboxes without error.
     */
    public Double exchangeRate = Double.NaN;
    public Double marginRatio = Double.NaN;
    /**
     * For example, the status of ordinal 2 is stored as 3; subtract 1 to get the ordinal back.
     */
    public int marginStatus = 1;
    /**
     * The number in each name is the OrderField ordinal it mirrors, so amount532 takes the value
     * published under ordinal 532. The gaps in the numbering are ordinals this class does not
     * keep.
     */
    public double amount532 = Double.NaN;
    public double amount544 = Double.NaN;
    public double amount639 = Double.NaN;
    public double amount640 = Double.NaN;
    public double amount641 = Double.NaN;
    public double amount642 = Double.NaN;
    public double amount644 = Double.NaN;
    public double amount645 = Double.NaN;
    public double amount646 = Double.NaN;
    public double amount647 = Double.NaN;
    public double amount648 = Double.NaN;
    public double amount649 = Double.NaN;
    public double amount651 = Double.NaN;
    public double amount652 = Double.NaN;
    public double amount653 = Double.NaN;
    public double amount654 = Double.NaN;
    public double amount655 = Double.NaN;
    public double amount659 = Double.NaN;
    public double amount660 = Double.NaN;
    public double amount661 = Double.NaN;
    public double amount662 = Double.NaN;
    public double amount666 = Double.NaN;
    public double amount667 = Double.NaN;
    public double amount668 = Double.NaN;
    public double amount669 = Double.NaN;
    public double amount671 = Double.NaN;
    public double amount672 = Double.NaN;
    public double amount673 = Double.NaN;
    public double amount676 = Double.NaN;
    public double amount677 = Double.NaN;
    public double amount678 = Double.NaN;
    public double amount684 = Double.NaN;
    public double amount685 = Double.NaN;
    public double amount686 = Double.NaN;
    public double amount687 = Double.NaN;
    public double amount688 = Double.NaN;
    public double amount689 = Double.NaN;
    public double amount692 = Double.NaN;
    public double amount693 = Double.NaN;
    public double amount694 = Double.NaN;
    public double amount695 = Double.NaN;
    public double amount697 = Double.NaN;
    public double amount698 = Double.NaN;
    public double amount701 = Double.NaN;
    public double amount702 = Double.NaN;
    public double amount703 = Double.NaN;
    public double amount704 = Double.NaN;
    public double amount705 = Double.NaN;
    public double amount707 = Double.NaN;
    public double amount708 = Double.NaN;
    public double amount725 = Double.NaN;
    public double amount726 = Double.NaN;
    public double amount746 = Double.NaN;
    public double amount747 = Double.NaN;
    public double amount748 = Double.NaN;
    public double amount834 = Double.NaN;
    public double amount836 = Double.NaN;
    public double amount837 = Double.NaN;
    public double amount838 = Double.NaN;
    public double amount839 = Double.NaN;

    /**
     * Neither argument is checked, so a null clientId or currency is stored as is.
     */
    public MarginData(String clientId, String currency) {
        this.clientId = clientId;
        this.currency = currency;
    }
}
