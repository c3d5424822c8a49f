package app.dock;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.format.UiUtils;
import app.model.TLogEntry;
import app.quote.Quote;
import events.SymbolEvent;
import model.LimitInfo;

/**
 * Reads a tick-log address: CSV rows of index, time (HH:mm:ss), price, quantity and side. The
 * reply goes back to the screen's onEvent on the UI thread as a symbol event of the request's
 * event type with the entries by index; today's (event type 14) are first merged into the
 * symbol's quote.
 */
public final class TLogRequest implements Runnable {
    public static final int TYPE_TODAY = 14;

    public final BaseFragment fragment;
    public final String url;
    public final LimitInfo request;

    public TLogRequest(BaseFragment fragment, String url, LimitInfo request) {
        this.fragment = fragment;
        this.url = url;
        this.request = request;
    }

    @Override
    public void run() {
        final SymbolEvent event = new SymbolEvent();
        event.type = this.request.eventType;
        event.symbol = this.request.symbol;
        event.callback = this.request;
        try {
            for (String line : SummaryRequest.read(this.url).split("\n")) {
                TLogEntry entry = parse(line);
                if (entry != null) {
                    event.logs.put(entry.index, entry);
                }
            }
            event.success = true;
        } catch (Exception e) {
            event.message = e.getMessage();
        }
        event.completed = true;
        event.time = new Date();
        UiUtils.runOnUiThread(() -> {
            if (event.success && event.type == TYPE_TODAY) {
                Quote quote = this.fragment.account.getQuote(event.symbol, false);
                if (quote != null) {
                    quote.mergeTLogs(event.logs, true, true);
                }
            }
            this.fragment.onEvent(event);
        });
    }

    /** The entry of a CSV row; null for the header or a row that holds no trade. */
    public static TLogEntry parse(String line) {
        String[] cells = line.trim().split(",");
        if (cells.length < 5) {
            return null;
        }
        try {
            TLogEntry entry = new TLogEntry(Integer.parseInt(cells[0].trim()));
            String[] hms = cells[1].trim().split(":");
            int hours = Integer.parseInt(hms[0]);
            int minutes = Integer.parseInt(hms[1]);
            int seconds = hms.length > 2 ? Integer.parseInt(hms[2]) : 0;
            entry.time = hours * 10000 + minutes * 100 + seconds;
            entry.seconds = hours * 3600 + minutes * 60 + seconds;
            Calendar day = Calendar.getInstance(TimeZone.getTimeZone("Asia/Hong_Kong"));
            day.set(Calendar.HOUR_OF_DAY, hours);
            day.set(Calendar.MINUTE, minutes);
            day.set(Calendar.SECOND, seconds);
            day.set(Calendar.MILLISECOND, 0);
            entry.tradeTime = day.getTime();
            entry.price = Double.parseDouble(cells[2].trim());
            entry.rawPrice = entry.price;
            entry.volume = Long.parseLong(cells[3].trim());
            entry.quantity = entry.volume;
            entry.turnover = entry.price * entry.volume;
            entry.side = cells[4].trim();
            return entry;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
