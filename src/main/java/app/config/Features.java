package app.config;

/** Feature switches of the ticket screens, as the broker's configuration sets them. */
public final class Features {
    /** Whether the futures (derivatives) links are in use. */
    public boolean futuresEnabled = ConfigUtils.hasDerivativesTrade();

    /** Whether a tap on an order queue row takes its price into the ticket. */
    public static boolean isQueueSelectable() {
        return ConfigUtils.getInstance().flag("QueueSelectable", true);
    }
}
