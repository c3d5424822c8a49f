package model;

import java.util.Date;

import app.ui.tasks.DataSource;

/**
 * One chart bar: its date, open, high, low, close, volume and turnover (value). Listeners are told
 * of each field that changes through notifyChanged.
 */
public final class PriceBar extends DataSource {
    public Date date;
    public double open;
    public double high;
    public double low;
    public double close;
    public double volume;
    public double value;

    /** A bar dated at the given epoch milliseconds, with no prices yet. */
    public PriceBar(long time) {
        this.date = new Date(time);
    }

    public PriceBar(Date date) {
        this.date = date;
    }
}
