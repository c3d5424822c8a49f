package app.config;

/**
 * The exchange's price steps: the tick size of each price band, used to round typed prices and
 * to step prices up and down. Every spread code and currency uses the same band table, which the
 * info server sends at start-up (setBands).
 */
public final class SpreadTable {
    /** Lower bound of each band and its tick size. */
    private double[] bandFrom = {0.0};
    private double[] ticks = {0.001};

    public final synchronized void setBands(double[] from, double[] tick) {
        this.bandFrom = from;
        this.ticks = tick;
    }

    /** The tick of the band a price lies in. */
    private synchronized double tickOf(double price) {
        int band = 0;
        for (int i = 0; i < bandFrom.length; i++) {
            if (price >= bandFrom[i]) {
                band = i;
            }
        }
        return ticks[band];
    }

    private static double snap(double value, double tick, int mode) {
        double steps = value / tick;
        double near = Math.rint(steps);
        // A value within rounding noise of a tick counts as on it.
        if (Math.abs(steps - near) < 1e-7) {
            steps = near;
        } else if (mode > 0) {
            steps = Math.ceil(steps);
        } else if (mode < 0) {
            steps = Math.floor(steps);
        } else {
            steps = near;
        }
        return Math.round(steps * tick * 1e6) / 1e6;
    }

    /** The nearest valid price; NaN and prices of 0 or less stay as they are. */
    public final double roundPrice(String code, double price) {
        if (Double.isNaN(price) || price <= 0.0) {
            return price;
        }
        return snap(price, tickOf(price), 0);
    }

    /** The next valid price above; a price between ticks goes to the tick above it. */
    public final double nextPrice(String code, double price) {
        if (Double.isNaN(price) || price < 0.0) {
            return price;
        }
        double tick = tickOf(price);
        double up = snap(price, tick, 1);
        return up > price ? up : Math.round((up + tick) * 1e6) / 1e6;
    }

    /** The next valid price below, never under 0; a price between ticks goes to the tick below. */
    public final double previousPrice(String code, double price) {
        if (Double.isNaN(price) || price <= 0.0) {
            return price;
        }
        double below = price - 1e-9;
        double tick = tickOf(below);
        double down = snap(price, tick, -1);
        double result = down < price ? down : Math.round((down - tick) * 1e6) / 1e6;
        return Math.max(0.0, result);
    }

    /**
     * The step from the price to the valid price below it (below) or above it, from the band it
     * lies in; NaN where the table has no step (no price, or one of 0 or less).
     */
    public final double stepAt(String code, double price, boolean below) {
        if (Double.isNaN(price) || price <= 0.0) {
            return Double.NaN;
        }
        return tickOf(below ? price - 1e-9 : price);
    }

}
