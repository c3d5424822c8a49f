package app.trade;

import java.util.Date;

import app.model.info.StkInfo;
import app.ui.tasks.DataSource;

/**
 * One instruction the server holds for an order (add, amend, cancel...): its type and action,
 * the quantities done and cancelled, the price, who entered it and when, its status and its
 * description in each language. Quantities below zero are unknown; instrType and actionType
 * are 1 + the ordinal of the type (1: not known).
 */
public final class Order extends DataSource {
    public final String instrId;
    public int instrType = 1;
    public int actionType = 1;
    public long execQty = -1L;
    public long cancelQty = -1L;
    public double price = Double.NaN;
    public String priceText;
    public int origin;
    public Date submitTime;
    public Date inputTime;
    public String statusText;
    public String handler;
    public final StkInfo description = new StkInfo();

    public Order(String instrId) {
        this.instrId = instrId;
    }
}
