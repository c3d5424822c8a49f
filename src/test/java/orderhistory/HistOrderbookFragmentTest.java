/*
 * Tests the historical order book on a tablet workspace logged in as trader. It checks which
 * orders the default range lists, what a row and the details page show for the filled order
 * O000902, the status filter, and how a picked start day is read in the market's zone. openHistory
 * opens the workspace with the History Order Book cell and waits for it. Most checks read the
 * first window's texts in view order and find a row by its offset from a column header such as
 * Last Instr Date. The second test reaches the same page from the order book through the settings
 * menu, showing that loading today's orders first does not add them to the history.
 */
package orderhistory;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class HistOrderbookFragmentTest {
    @Test
    public void historyListsTheOrdersOfTheLastWeekUpToYesterday() throws Exception {
        // try-with-resources closes the app that openHistory returns.
        try (StartApp app = openHistory()) {
            List<String> texts = StartApp.texts(app.windows().get(0));
            // O000902, filled two days ago: 100 x 00700 at 318.00.
            assertTrue(texts.toString(), texts.contains("00700"));
            // The price text may carry padding, so it is compared trimmed.
            assertTrue(texts.stream().anyMatch(t -> t.trim().equals("318.00")));
            assertTrue(texts.contains("Status Completed"));
            // O000901 was placed today: it is in the order book, not in the history.
            assertFalse(texts.contains("00005"));
            assertFalse(texts.contains("Status Queued"));
        }
    }

    @Test
    public void todaysOrdersTheOrderBookLoadedStayOutOfTheHistory() throws Exception {
        // Here workspaceLoggedIn opens the New Order cell, and the order book is loaded from its
        // own tab before the history opens.
        try (StartApp app = StartApp.workspaceLoggedIn("trader", "pass456", "New Order")) {
            app.run(2000);
            app.step("tap:Orderbook");
            app.run(2000);
            // O000901, placed today, is in the order book.
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Status Queued"));
            app.step("tap:btn_Settings");
            app.step("tap:History Order Book");
            app.run(2000);
            List<String> texts = StartApp.texts(app.windows().get(0));
            assertTrue(texts.toString(), texts.contains("00700"));
            assertFalse(texts.contains("00005"));
        }
    }

    @Test
    public void aRowShowsItsOrdersSideAndLastInstructionDate() throws Exception {
        try (StartApp app = openHistory()) {
            List<String> texts = StartApp.texts(app.windows().get(0));
            // The stand-in's O000902: a buy (B), placed and filled two days ago (Hong Kong).
            String twoDaysAgo = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Hong_Kong")).minusDays(2)
                    .format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
            // The row's side is two texts after the last header, Last Instr Date, and its date may
            // be anywhere after that.
            int row = texts.indexOf("Last Instr Date") + 2;
            assertEquals(texts.toString(), "Buy", texts.get(row));
            assertTrue(texts.subList(row, texts.size()).contains(twoDaysAgo));
            app.step("tap:btn_Detail");
            app.run(1000);
            assertTrue(StartApp.texts(app.windows().get(0)).contains("Buy"));
        }
    }

    @Test
    public void aRowShowsItsExecQtyAndAvgPrice() throws Exception {
        try (StartApp app = openHistory()) {
            List<String> texts = StartApp.texts(app.windows().get(0));
            // The stand-in's O000902, filled: all 100 executed at 318.00 (Price, Qty, Exec Qty, Avg Price).
            int row = texts.indexOf("Last Instr Date") + 4;
            assertEquals(texts.toString(), java.util.Arrays.asList("318.00", "100", "100", "318.00"), trimmed(texts.subList(row, row + 4)));
        }
    }

    @Test
    public void aRowsDetailButtonOpensTheOrdersDetails() throws Exception {
        try (StartApp app = openHistory()) {
            app.step("tap:btn_Detail");
            app.run(1000);
            List<String> details = StartApp.texts(app.windows().get(0));
            assertTrue(details.toString(), details.contains("Orn: O000902"));
            assertTrue(details.contains("Tencent Holdings"));
            assertTrue(details.contains("Status Completed"));
        }
    }

    @Test
    public void orderDetailsShowTheOrdersExecutions() throws Exception {
        try (StartApp app = openHistory()) {
            // The first row's detail button (its label: Order Details).
            View detail = app.find("btn_Detail");
            assertEquals("Order Details", detail.getContentDescription());
            app.step("tap:btn_Detail");
            app.run(2000);
            List<String> details = StartApp.texts(app.windows().get(0));
            // The filled order's one execution: price, quantity, amount, time.
            int row = details.indexOf("Exec Time") + 1;
            // 31.8K is the amount 100 x 318.00 = 31,800 in short form.
            assertEquals(details.toString(), java.util.Arrays.asList("318.00", "100", "31.8K"), trimmed(details.subList(row, row + 3)));
            // Only the end of the time text is checked, so whatever comes before 10:30:01 does not
            // matter.
            assertTrue(details.get(row + 3).endsWith("10:30:01"));
            // The order's totals come from its executions: all 100 executed in one match at 318.00, none outstanding.
            assertEquals("100", details.get(details.indexOf("Exec Qty") + 1));
            assertEquals("1", details.get(details.indexOf("Matches") + 1));
            assertEquals("318.00", details.get(details.indexOf("Avg Price") + 1).trim());
            assertEquals("0", details.get(details.indexOf("Outstanding") + 1));
        }
    }

    @Test
    public void theStatusChooserListsTheStatusesAndFiltersOnlyOnAPick() throws Exception {
        try (StartApp app = openHistory()) {
            app.step("tap:view_selectStatusContainer");
            List<String> chooser = StartApp.texts(app.windows().get(0));
            // While the chooser is open there are two windows. The chooser's list is read from
            // index 0 and the page below it, still filtered by All, from index 1.
            assertTrue(chooser.toString(), chooser.containsAll(java.util.Arrays.asList("All", "Status Completed", "Status Cancelled")));
            List<String> texts = StartApp.texts(app.windows().get(1));
            assertEquals("All", texts.get(texts.indexOf("Status") + 1));
            assertTrue(texts.contains("00700"));
            app.step("tap:Status Cancelled");
            app.run(1000);
            // Picking a status closes the chooser, leaving one window, and the filter is applied
            // only then.
            assertEquals(1, app.windows().size());
            texts = StartApp.texts(app.windows().get(0));
            assertEquals("Status Cancelled", texts.get(texts.indexOf("Status") + 1));
            // The one order of the range was completed.
            assertFalse(texts.contains("00700"));
        }
    }

    @Test
    public void aPickedDayIsThatDayInTheMarketsZoneOnAnyDeviceZone() throws Exception {
        // The device zone is saved here and restored in finally, so later tests run with the
        // original default.
        java.util.TimeZone device = java.util.TimeZone.getDefault();
        // Los Angeles runs 15 or 16 hours behind GMT+8, so a day picked as local midnight there
        // would fall on another Hong Kong date if the device zone were used.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/Los_Angeles"));
        try (StartApp app = openHistory()) {
            // From starts a week before yesterday (Hong Kong days); its pad shows that month.
            java.time.LocalDate from = java.time.LocalDate.now(java.time.ZoneId.of("GMT+8")).minusDays(8).withDayOfMonth(3);
            app.step("tap:view_DateFrom");
            app.step("tap:3");
            app.run(1000);
            List<String> texts = StartApp.texts(app.windows().get(0));
            assertEquals(from.format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")), texts.get(texts.indexOf("From") + 1));
        } finally {
            java.util.TimeZone.setDefault(device);
        }
    }

    /**
     * Copies the texts with surrounding whitespace removed, for number cells that carry padding.
     */
    private static List<String> trimmed(List<String> texts) {
        java.util.ArrayList<String> out = new java.util.ArrayList<String>();
        for (String text : texts) {
            out.add(text.trim());
        }
        return out;
    }

    /** The workspace, logged in as trader, with the order history open in its overlay cell. */
    private static StartApp openHistory() throws Exception {
        // The app runs 1000 after opening, so the history can load before the caller reads it.
        StartApp app = StartApp.workspaceLoggedIn("trader", "pass456", "History Order Book");
        app.run(1000);
        return app;
    }
}
