/*
 * Drives the tablet workspace through StartApp to check the chart cell. Opening the cell puts a
 * ChartFragment in the shown layout's first cell, and its settings button opens the chart
 * settings. A code keyed on the chart's pad loads that stock's daily history into the chart's bar
 * buffer, and an unknown code raises a message while the chart keeps its former stock. Each test
 * owns its app in try-with-resources, so the app is closed at the end, and it waits by advancing
 * the app's clock with run.
 */
package app.chart2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.listeners.BaseActivityHost;
import app.session.Account;
import model.PriceBar;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class ChartFragmentTest {
    @Test
    public void chartCellOpensTheWorkspaceChartWithItsSettings() throws Exception {
        // Sets the tablet screen before the app is built, matching the class-level Config
        // qualifier; this test builds the app with withServer and launches it itself, unlike the
        // others, which start from workspaceLoggedIn.
        StartApp.useScreen(StartApp.TABLET);
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.run(2000);
            app.step("back");
            // the cell options list the Chart cell; a cell gets the workspace's chart, not the phone's
            app.openCell("Chart^Half", 1000);
            BaseActivityHost host = (BaseActivityHost) app.activity;
            // getCell(0).page is the fragment placed in the first cell of the layout currently
            // shown, so the check covers only that cell.
            assertTrue(host.getCellFragment(host.shownLayout()).getCell(0).page instanceof ChartFragment);
            app.step("tap:btn_ChartSetting");
            // The texts come from the first of the app's windows, not the cell's view; containsAll
            // passes whatever else that window shows, and the whole list becomes the failure
            // message.
            List<String> texts = StartApp.texts(app.windows().get(0));
            assertTrue(texts.toString(), texts.containsAll(List.of("Chart Setting", "SMA", "Volume")));
        }
    }

    @Test
    public void aCodeOnTheChartCellsPadShowsTheStockAndItsDailyHistory() throws Exception {
        try (StartApp app = StartApp.workspaceLoggedIn("demo", "demo123")) {
            app.openCell("Chart^Half", 1000);
            // The four digit taps key 0005 on the pad and Go submits it; back is taken before the
            // chart's own daily control is tapped, and the five-second run then lets the history
            // arrive.
            for (String step : new String[]{"tap:0", "tap:0", "tap:0", "tap:5", "tap:Go", "back", "tap:Chart Daily"}) {
                app.step(step);
            }
            app.run(5000);
            BaseActivityHost host = (BaseActivityHost) app.activity;
            ChartFragment chart = (ChartFragment) host.getCellFragment(host.shownLayout()).getCell(0).page;
            List<String> texts = StartApp.texts(chart.getView());
            // The cell must show the stock's name and its code without leading zeros, so 5 is
            // expected rather than 0005.
            assertTrue(texts.toString(), texts.containsAll(List.of("HSBC Holdings", "5")));
            // a candle for each day of the stand-in's history of the stock
            String[] rows = new String(app.server.market.web("/mobile/chart.aspx?chartid=hchart&item=5.HK&seckey="
                    + Account.getInstance().getSessionKey()).body, StandardCharsets.UTF_8).trim().split("\n");
            ArrayList bars = ((UCChartMiniView) chart.views.chart).barBuffer;
            // The first line of the reply is not a bar, so a reply of N lines must fill N - 1
            // bars; a 31-line reply, for example, must give 30.
            assertEquals(rows.length - 1, bars.size());
            // Column 4 of a data row is compared with a bar's close within 0.001; the first data
            // row must match the first bar and the last row the last bar, so the buffer keeps the
            // reply's order.
            assertEquals(Double.parseDouble(rows[1].split(",")[4]), ((PriceBar) bars.get(0)).close, 0.001);
            assertEquals(Double.parseDouble(rows[rows.length - 1].split(",")[4]), ((PriceBar) bars.get(bars.size() - 1)).close, 0.001);
        }
    }

    @Test
    public void anUnknownCodeOnTheChartCellsPadIsToldAndTheChartKeepsItsStock() throws Exception {
        try (StartApp app = StartApp.workspaceLoggedIn("demo", "demo123")) {
            app.openCell("Chart^Half", 1000);
            // After keying 0005 and leaving the pad, the settings button reopens it and 1, 2, 3
            // and Go submit the code 123.
            for (String step : new String[]{"tap:0", "tap:0", "tap:0", "tap:5", "tap:Go", "back", "tap:btn_Settings", "tap:1", "tap:2", "tap:3", "tap:Go"}) {
                app.step(step);
            }
            // Polls at most 40 times at 250 ms, about ten seconds of app clock, stopping as soon
            // as the message appears; if it never comes the loop just ends and the next assertion
            // fails.
            for (int i = 0; i < 40 && !StartApp.texts(app.windows().get(0)).contains("Invalid Symbol"); i++) {
                app.run(250);
            }
            List<String> message = StartApp.texts(app.windows().get(0));
            assertTrue(message.toString(), message.containsAll(List.of("Invalid Symbol", "123 (Mkt HK)")));
            BaseActivityHost host = (BaseActivityHost) app.activity;
            List<String> texts = StartApp.texts(host.getCellFragment(host.shownLayout()).getCell(0).page.getView());
            // The first cell still shows the earlier stock's name and code, so a rejected code
            // leaves the chart's stock unchanged.
            assertTrue(texts.toString(), texts.containsAll(List.of("HSBC Holdings", "5")));
        }
    }
}
