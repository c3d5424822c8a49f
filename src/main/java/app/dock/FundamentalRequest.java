/*
 * run fetches the address through SummaryRequest.read, builds one StatementData per group name
 * from its group and row lines, stores each under the stock and the last type read, and posts a
 * single event to the fragment on the UI thread. Success means a type line was read. Any exception
 * leaves success false and puts its message on the event.
 */
package app.dock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.event.BaseEvent;
import app.format.UiUtils;
import app.requests.SymbolRequest;
import o1.StatementData;
import x1.StatementType;

/**
 * Reads a stock's fundamentals address: rows of '|'-separated fields, "type|CODE" (the statement
 * type), "group|NAME|CAPTION|UPDATED (yyyy-MM-dd)" and "row|NAME|CELL|CELL...". The groups go into
 * the screen's store under the stock and type; the reply goes back to the screen's onEvent on the
 * UI thread as an event of the request's type.
 */
public final class FundamentalRequest implements Runnable {
    public final BaseFragment fragment;
    public final String url;
    public final SymbolRequest request;

    public FundamentalRequest(BaseFragment fragment, String url, SymbolRequest request) {
        this.fragment = fragment;
        this.url = url;
        this.request = request;
    }

    @Override
    public void run() {
        final BaseEvent event = new BaseEvent(this.request.requestType, false);
        event.symbol = this.request.symbol;
        event.callback = this.request;
        try {
            StatementType type = StatementType.None;
            HashMap<String, StatementData> groups = new HashMap<>();
            for (String line : SummaryRequest.read(this.url).split("\n")) {
                // The limit -1 keeps trailing empty fields, so "row|A|x|" splits into four fields
                // with an empty last cell.
                String[] f = line.split("\\|", -1);
                if (f[0].equals("type")) {
                    // A later type line replaces an earlier one, and every group is stored under
                    // the last type read.
                    type = StatementType.fromCode(Integer.parseInt(f[1]));
                } else if (f.length > 1 && (f[0].equals("group") || f[0].equals("row"))) {
                    // Group and row lines with the same name share one StatementData, whichever
                    // line comes first.
                    StatementData data = groups.computeIfAbsent(f[1], name -> new StatementData());
                    if (f[0].equals("row")) {
                        // The cells are the fields after the name, so "row|A|1|2" adds the row [1,
                        // 2].
                        data.rows.add(new ArrayList<>(Arrays.asList(f).subList(2, f.length)));
                    } else {
                        data.caption = f[2];
                        // A group line with fewer than four fields throws here, which ends the
                        // read before anything is stored.
                        data.updatedDate = date(f[3]);
                    }
                }
            }
            for (String group : groups.keySet()) {
                this.fragment.quoteStore.store(this.request.symbol, type, group, groups.get(group));
            }
            // A body with no type line still stores its groups under None, but it reports failure.
            event.success = type != StatementType.None;
        } catch (Exception e) {
            event.message = e.getMessage();
        }
        // These are set whether or not the read failed, so the screen always gets a finished
        // event.
        event.completed = true;
        event.time = new Date();
        UiUtils.runOnUiThread(() -> this.fragment.onEvent(event));
    }

    /**
     * Parsing is lenient and uses the default time zone. Text that does not begin with a
     * yyyy-MM-dd date throws, and that fails the whole read.
     */
    private static Date date(String text) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text);
    }
}
