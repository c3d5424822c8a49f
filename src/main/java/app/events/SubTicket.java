package app.events;

import app.event.OrderEvent;

/**
 * A rights subscription exercise as the trading server echoes it back for confirmation: the
 * entitlement, the stock, the rate and price, and the quantities and amount. NaN and
 * Long.MIN_VALUE mean not given.
 */
public class SubTicket extends OrderEvent {
    public String entitlementId;
    public double rate = Double.NaN;
    public double price = Double.NaN;
    public long exerciseQty = Long.MIN_VALUE;
    public long exercisableQty = Long.MIN_VALUE;
    public double exerciseAmount = Double.NaN;
}
