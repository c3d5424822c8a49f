package event;

import app.event.BaseEvent;

import quote.QuoteSummary;

/**
 * Reply to a chart request: the symbol's last bar summary.
 */
public class ChartSummaryEvent extends BaseEvent {
    public QuoteSummary summary;
}
