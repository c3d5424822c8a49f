package app.events;

import app.event.OrderEvent;

/**
 * A rights subscription exercise that the one-time key step confirms, as the ticket's input holds
 * it: the entitlement, the stock, the rate (from:to) and price, and the quantities and amount. NaN
 * and Long.MIN_VALUE mean not given.
 */
public class SubTicket extends OrderEvent {
    public String entitlementId;
    public double rateFrom = Double.NaN;
    public double rateTo = Double.NaN;
    public double price = Double.NaN;
    public long exerciseQty = Long.MIN_VALUE;
    public long exercisableQty = Long.MIN_VALUE;
    public double exerciseAmount = Double.NaN;
}
