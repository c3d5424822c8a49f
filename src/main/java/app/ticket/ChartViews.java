package app.ticket;

/**
 * The holder of the order ticket's order queue panel; the ticket keeps one slot for it.
 */
public final class ChartViews {
}
