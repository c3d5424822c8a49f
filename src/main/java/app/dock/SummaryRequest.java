package app.dock;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.format.UiUtils;
import event.ChartSummaryEvent;
import model.LimitInfo;
import quote.QuoteSummary;

/**
 * Reads a chart history address: CSV rows of date, open, high, low, close and volume. The last
 * row is the summary; the reply goes back to the screen's onQuoteLoaded on the UI thread as a chart
 * summary event (type 11), or an error event (type 12) when the address gives no row.
 */
public final class SummaryRequest implements Runnable {
    public static final int TYPE_SUMMARY = 11;
    public static final int TYPE_ERROR = 12;

    public final BaseFragment fragment;
    public final String url;
    public final Object request;

    public SummaryRequest(BaseFragment fragment, String url, Object request) {
        this.fragment = fragment;
        this.url = url;
        this.request = request;
    }

    @Override
    public void run() {
        final ChartSummaryEvent event = new ChartSummaryEvent();
        event.symbol = symbolOf(this.request);
        event.callback = this.request;
        try {
            event.summary = parse(read(this.url));
        } catch (Exception e) {
            event.message = e.getMessage();
        }
        event.success = event.summary != null;
        event.completed = true;
        event.time = new Date();
        event.type = event.success ? TYPE_SUMMARY : TYPE_ERROR;
        UiUtils.runOnUiThread(() -> this.fragment.onQuoteLoaded(event, null));
    }

    /** The body of a web address, its lines ending in a newline; an answer other than OK fails as "HTTP code". */
    public static String read(String url) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + code);
            }
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line).append('\n');
                }
            }
            return body.toString();
        } finally {
            connection.disconnect();
        }
    }

    public static String symbolOf(Object request) {
        if (request instanceof LimitInfo) {
            return ((LimitInfo) request).symbol;
        }
        return null;
    }

    /** The summary of the last CSV row that holds numbers; null when there is none. */
    public static QuoteSummary parse(String body) {
        ArrayList<QuoteSummary> rows = rows(body);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** Each CSV row (date, open, high, low, close, volume) that holds numbers, in order. */
    public static ArrayList<QuoteSummary> rows(String body) {
        ArrayList<QuoteSummary> rows = new ArrayList<QuoteSummary>();
        for (String line : body.split("\n")) {
            String[] cells = line.trim().split(",");
            if (cells.length < 6) {
                continue;
            }
            try {
                QuoteSummary row = new QuoteSummary();
                row.open = Double.parseDouble(cells[1].trim());
                row.high = Double.parseDouble(cells[2].trim());
                row.low = Double.parseDouble(cells[3].trim());
                row.close = Double.parseDouble(cells[4].trim());
                row.volume = Double.parseDouble(cells[5].trim());
                row.date = parseDate(cells[0].trim());
                rows.add(row);
            } catch (NumberFormatException e) {
                continue;
            }
        }
        return rows;
    }

    public static Date parseDate(String text) {
        for (String pattern : new String[] {"yyyy-MM-dd", "yyyyMMdd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                return format.parse(text);
            } catch (ParseException e) {
                continue;
            }
        }
        return null;
    }
}
