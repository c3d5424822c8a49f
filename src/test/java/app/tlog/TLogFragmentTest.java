/*
 * Checks the tick log on a tablet layout. start launches the app and either logs in as demo or
 * backs out of the login. openTLog puts the tick log in the first cell of the shown layout, enters
 * a stock and returns that cell's TLogFragment. One test reads the trades the server sent for
 * stock 5 from the fragment's symbolQuote and its table. The other changes the stock through the
 * symbol pad's search.
 */
package app.tlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.taltelin.mobilecore.StartApp;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.listeners.BaseActivityHost;
import app.model.TLogEntry;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class TLogFragmentTest {

    /** The workspace on a tablet, logged in as demo when login is set. */
    public static StartApp start(boolean login) throws Exception {
        StartApp.useScreen(StartApp.TABLET);
        StartApp app = StartApp.withServer();
        app.launch();
        app.run(2000);
        if (login) {
            app.step("type:edit_LoginID=demo");
            app.step("type:edit_Password=demo123");
            app.step("tap:btn_Login");
            app.run(2000);
        } else {
            // Without a login, back leaves the login screen unanswered.
            app.step("back");
        }
        return app;
    }

    /** The tick log put in the first cell, with the stock typed in its symbol field. */
    static TLogFragment openTLog(StartApp app, String symbol) {
        app.openCell("TLog^Half", 1000);
        app.step("type:txt_Symbol=" + symbol);
        app.step("done:txt_Symbol");
        app.run(3000);
        BaseActivityHost host = (BaseActivityHost) app.activity;
        // The cast fails if cell 0 of the shown layout holds another kind of page.
        return (TLogFragment) host.getCellFragment(host.shownLayout()).getCell(0).page;
    }

    @Test
    public void theTickLogOfAStockShowsItsTradesFromTheServer() throws Exception {
        try (StartApp app = start(true)) {
            TLogFragment tlog = openTLog(app, "5");
            assertFalse(tlog.loading);
            // the stand-in's five trades in HSBC today, by their place in the log
            assertEquals(5, tlog.symbolQuote.tlogs.size());
            TLogEntry first = (TLogEntry) tlog.symbolQuote.tlogs.get(1);
            // time is packed as hhmmss: 93005 is 09:30:05, shown in the table as 09:30.
            assertEquals(93005, first.time);
            assertEquals(62.20, first.price, 1e-9);
            assertEquals(4000, first.volume);
            assertEquals("B", first.side);
            TLogEntry last = (TLogEntry) tlog.symbolQuote.tlogs.get(5);
            assertEquals(155930, last.time);
            assertEquals(1600, last.volume);
            List<String> texts = StartApp.texts(tlog.getView());
            assertTrue(texts.toString(), texts.contains("0 / 5"));
            // the table's rows, the latest trade first
            ListView rows = tlog.tlogTable.views.listView;
            assertEquals(5, rows.getChildCount());
            // Row 0 is the last trade, 155930 shown as 15:59, for 1600 at 62.40; row 4 is the
            // first, 09:30 for 4000 at 62.20.
            assertEquals(Arrays.asList("15:59", "1600", "62.40"), StartApp.texts(rows.getChildAt(0)));
            assertEquals(Arrays.asList("09:30", "4000", "62.20"), StartApp.texts(rows.getChildAt(4)));
        }
    }

    @Test
    public void aStockPickedInTheTickLogsSearchBecomesItsStock() throws Exception {
        try (StartApp app = start(true)) {
            TLogFragment tlog = openTLog(app, "5");
            View field = tlog.viewHolder.symbolText;
            // Touching the symbol field opens the stock pad.
            app.touch(field);
            // the stock pad's search opens the search popover
            app.step("tap:keypad_btn_search");
            // a keyword matching nothing: the app's search error
            app.step("type:view_SearchBar=zzz");
            // done submits the keyword. With no match, the error is found by its text, and back
            // dismisses it before the next keyword.
            app.step("done:view_SearchBar");
            assertTrue(app.find("Stock Search Error") != null);
            app.step("back");
            app.step("type:view_SearchBar=tencent");
            app.step("done:view_SearchBar");
            // Picking the search result makes it the tick log's stock, shown in its name label.
            app.step("tap:Tencent Holdings");
            app.run(3000);
            assertEquals("Tencent Holdings", tlog.viewHolder.symbolNameLabel.getText().toString());
        }
    }
}
