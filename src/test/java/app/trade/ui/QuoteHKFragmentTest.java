/*
 * Opens the stock quote page through the search bar or the stock pad and checks what it shows
 * against the server's market data. The checks cover prices and change, spread, both order queues,
 * the broker queues and their layout, the tick log, the two-figure rows, the fund flow chart, the
 * watchlist add and the turn to the chart. openQuote searches a query, taps the named result and
 * polls every 250 ms, at most 40 times, until the last price shows; shown then finds the quote
 * fragment by type. Most checks read view texts or fields of the fragment's views holder.
 */
package app.trade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taltelin.mobilecore.StartApp;
import com.taltelin.mobilecore.uicomponent.FundFlowChartView;
import com.taltelin.mobilecore.uicomponent.wsview.UCBrokerQueueView;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import app.dialog.ProfileRegistry;

import java.util.List;

import app.format.UiUtils;
import app.infobar.DisplayMode;
import app.listeners.ColorIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import root.OrientationListener;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuoteHKFragmentTest {
    /**
     * Returns the first fragment in the fragment manager's list that is an instance of the type,
     * or null when none is. A null result is how a test sees that a page has gone.
     */
    private static Fragment shown(StartApp app, Class<?> type) {
        for (Fragment fragment : ((FragmentActivity) app.activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void searchResultShowsStockQuote() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:view_SearchBar_overlay");
            app.step("type:view_SearchBar=hold");
            app.step("tap:HSBC Holdings");
            // Waits at most ten seconds, 40 runs of 250 ms, for 62.45 to show, and stops early
            // once it does. If it never shows, the asserts below fail.
            for (int i = 0; i < 40 && !StartApp.texts(app.windows().get(0)).contains("62.45"); i++) {
                app.run(250);
            }
            // Tapping a result leaves the search page, so no StockSearchFragment may remain among
            // the fragments.
            assertEquals(null, shown(app, app.stocksearch2.StockSearchFragment.class));
            List<String> texts = StartApp.texts(app.windows().get(0));
            // name, last, change, percent change, then bid (the last price) and ask (one step above)
            assertTrue(texts.toString(), texts.contains("HSBC Holdings"));
            assertTrue(texts.toString(), texts.containsAll(List.of("62.40", "+0.25", "+0.40%", "62.45")));
            QuoteHKFragment quote = (QuoteHKFragment) shown(app, QuoteHKFragment.class);
            // The fragment's data agrees with the screen: the bid is 62.40 and the volume is 9600
            // shares.
            assertEquals(62.40, quote.stockData.bidPrice, 1e-9);
            assertEquals(9600.0, quote.stockData.volume, 1e-9);

        }
    }

    @Test
    public void addToMyQuoteJoinsTheWatchlistAndIsKept() throws Exception {
        // Resets the registry's static instance before launch so this test starts without a
        // profile held from before.
        ProfileRegistry.instance = null;
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            openQuote(app, "0388", "HK Exchanges", "301.20");
            app.step("tap:btn_AddToMyQuote");
            // Adding shows a saved message, found by its text.
            assertTrue(app.find("My Quote Saved") != null);
            // After two backs, the activity's whole view must show the added stock with its last
            // price, and the watchlist page must be among the fragments.
            app.step("back");
            app.step("back");
            List<String> texts = StartApp.texts(app.activity.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.containsAll(List.of("HK Exchanges", "301.20")));
            assertTrue(StartApp.fragments(((FragmentActivity) app.activity).getSupportFragmentManager()).contains("WatchlistFragment"));
            // The list is also written to the watchlists shared preferences. Code 0388 is stored
            // as 388.HK under key 1_4, and the empty default makes the assert fail when nothing
            // was written.
            assertEquals("388.HK", RuntimeEnvironment.getApplication().getSharedPreferences("watchlists", 0).getString("1_4", ""));
        }
    }

    /** The quote page of a stock found by its name, once its last price shows. */
    private static QuoteHKFragment openQuote(StartApp app, String query, String name, String last) {
        app.step("tap:view_SearchBar_overlay");
        app.step("type:view_SearchBar=" + query);
        app.step("tap:" + name);
        for (int i = 0; i < 40 && !StartApp.texts(app.windows().get(0)).contains(last); i++) {
            app.run(250);
        }
        return (QuoteHKFragment) shown(app, QuoteHKFragment.class);
    }

    /** A finger on the page's code field opens its stock pad; the digits and Go are tapped on it. */
    private static void typeOnStockPad(StartApp app, String code) {
        // Each digit maps to its own key view id, so code 700 taps keys 7, 0 and 0 before Go.
        app.step("tap:txt_Symbol");
        for (char digit : code.toCharArray()) {
            app.step("tap:keypad_btn" + digit);
        }
        app.step("tap:keypad_btn_go");
    }

    @Test
    public void stockPadCodeOpensThatStock() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            QuoteHKFragment quote = openQuote(app, "hold", "HSBC Holdings", "62.45");
            typeOnStockPad(app, "700");
            app.run(1000);
            // Go loads the typed code into the same fragment, so its stock data becomes 700 and
            // the page shows that stock's last price, change and percent.
            assertEquals("700", quote.stockData.code);
            List<String> page = StartApp.texts(app.activity.getWindow().getDecorView());
            assertTrue(page.toString(), page.containsAll(List.of("320.40", "+2.20", "+0.69%")));
        }
    }

    @Test
    public void unknownPadCodeIsRefusedAndTheStockStays() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            QuoteHKFragment quote = openQuote(app, "hold", "HSBC Holdings", "62.45");
            typeOnStockPad(app, "98");
            app.run(1000);
            // 98 is no stock in the market, so the top window is the refusal dialog with exactly
            // these three texts. The page keeps code 5 and its 62.40.
            assertEquals(List.of("Invalid Symbol", "98 (Mkt HK)", "Ok"), StartApp.texts(app.windows().get(0)));
            assertEquals("5", quote.stockData.code);
            assertTrue(StartApp.texts(app.activity.getWindow().getDecorView()).contains("62.40"));
        }
    }

    @Test
    public void emptyQueueRowsShowNoValues() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            QuoteHKFragment quote = openQuote(app, "tencent", "Tencent Holdings", "320.40");
            // nothing is queued in 00700: every row of both queues is an empty row
            for (Object view : quote.views.bidOrderQueue.volumeViews) {
                assertEquals("", ((android.widget.TextView) view).getText().toString());
            }
            for (Object view : quote.views.askOrderQueue.priceViews) {
                assertEquals("", ((android.widget.TextView) view).getText().toString());
            }
            assertEquals(5, quote.views.askOrderQueue.volumeViews.size());
            assertTrue(StartApp.texts(app.windows().get(0)).toString(), !StartApp.texts(app.windows().get(0)).contains("-9223372037B"));
        }
    }

    @Test
    public void tickLogCountsTheTradesItShows() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            // the tick log comes to a logged-in user
            app.logIn("Menu Equity Trade", "demo", "demo123");
            app.run(2000);
            // Back on the main menu, the search bar is used to open the quote.
            app.step("tap:Menu Main");
            QuoteHKFragment quote = openQuote(app, "hold", "HSBC Holdings", "62.45");
            // the newest trades first: time, quantity and price of the stand-in's five trades of 00005
            List<String> rows = StartApp.texts(quote.views.tlogMiniView);
            // Each row gives three texts, so rows begin at texts 0, 3, 6, 9 and 12; the fifth and
            // oldest row starts at 12.
            assertEquals(List.of("15:59", "1600", "62.40", "14:20", "800", "62.35"), rows.subList(0, 6));
            assertEquals(List.of("09:30", "4000", "62.20"), rows.subList(12, 15));
            // over the five rows shown, the oldest (a buy of 4000 at 62.20) with them: four buys
            // and one sell of 1200 at 62.10
            assertEquals("4", quote.views.valTLogBuyQty.getText().toString());
            // Buy turnover is 248,800 (4000 x 62.20) + 125,000 (the fourth buy) + 49,880 (800 x
            // 62.35) + 99,840 (1600 x 62.40) = 523,520, shown as 523.5K. The sell is 1200 x 62.10
            // = 74,520, shown as 74.52K.
            assertEquals("523.5K", quote.views.valTLogBuyTurnover.getText().toString());
            assertEquals("1", quote.views.valTLogSellQty.getText().toString());
            assertEquals("74.52K", quote.views.valTLogSellTurnover.getText().toString());
        }
    }

    @Test
    public void spreadSignedFuturesChangeAndChartSettingClosedWithTheChart() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.logIn("Menu Derivatives Trade", "trader", "pass456");
            app.run(3000);
            app.step("tap:Menu Derivatives Info");
            app.run(2000);
            app.step("tap:Derivatives Hkex");
            app.run(2000);
            // The colour of a falling change, -26 on the derivatives list, is read first so the
            // rise can be compared against it.
            int fall = ((TextView) app.find("-26")).getCurrentTextColor();
            app.step("tap:comboBox_ChoiceBoxContainer");
            app.step("tap:Hang Seng Index Futures");
            app.run(1000);
            // a rise is signed and coloured apart from a fall
            TextView rise = (TextView) app.find("+157");
            // The percent change is the fourth child of the row that holds the change.
            assertEquals("+0.92%", ((TextView) ((ViewGroup) rise.getParent()).getChildAt(3)).getText().toString());
            // The rise's colour must differ both from the fall's colour and from the plain value
            // text colour.
            assertTrue(rise.getCurrentTextColor() != fall && rise.getCurrentTextColor() != UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
            app.step("tap:Menu Main");
            QuoteHKFragment quote = openQuote(app, "hold", "HSBC Holdings", "62.45");
            // bid 62.40 and ask 62.45 lie in the stand-in's band of 0.05 steps from 20
            assertEquals("0.05 / 0.05", quote.views.valSpread.getText().toString());
            // the phone on its side opens the chart, upright again closes it
            RootBaseActivity root = (RootBaseActivity) app.activity;
            // A new listener for the root is built for each turn and fed the angle directly. A 500
            // ms run after each turn lets the page switch.
            new OrientationListener(root, root).onOrientationChanged(270);
            app.run(500);
            // The setting button opens the chart fragment's dialog, held in chartDialog so it can
            // still be checked after the turn back.
            app.step("tap:btn_Setting");
            android.app.Dialog setting = quote.chartFragment.chartDialog;
            assertTrue(setting.isShowing());
            new OrientationListener(root, root).onOrientationChanged(0);
            app.run(500);
            // After the turn back, the quote's display mode reads 1 and the dialog opened from the
            // chart must be dismissed too.
            assertEquals(1, quote.displayMode);
            assertTrue(!setting.isShowing());
        }
    }

    @Test
    public void queueRowsShowTheQueuedOrdersAndTheirBrokers() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            QuoteHKFragment quote = openQuote(app, "hold", "HSBC Holdings", "62.45");
            // the stand-in's book of 00005 and the queued buy of 800 at 62.00: price, quantity, (orders)
            assertEquals(List.of("62.40", "7000", "(", "3", ")", "62.35", "8000", "(", "1", ")", "62.00", "800", "(", "1", ")"),
                    StartApp.texts(quote.views.bidOrderQueue).subList(0, 15));
            // The ask side starts with one level: 1200 at 62.45 from a single order.
            assertEquals(List.of("62.45", "1200", "(", "1", ")"), StartApp.texts(quote.views.askOrderQueue).subList(0, 5));
            // the brokers at the best price, then each level after its price steps from the best
            assertEquals(List.of("4321", "5678", "1234", "-1s", "1234", "-8s", "8888"), StartApp.texts(quote.views.bidBrokerQueue));
            // With 0.05 steps, 62.35 is one step below 62.40 and 62.00 is eight steps below, hence
            // -1s and -8s. On the ask side, +1s and +3s mark levels one and three steps above
            // 62.45.
            assertEquals(List.of("5678", "+1s", "4321", "+3s", "1234"), StartApp.texts(quote.views.askBrokerQueue));
            // a plain queue highlights none of its brokers
            for (String id : List.of("4321", "5678", "1234", "8888")) {
                Drawable cell = StartApp.find(quote.views.bidBrokerQueue, id).getBackground();
                // A cell passes when its background is not a colour drawable, or is one whose
                // colour differs from the broker highlight.
                assertTrue(id, !(cell instanceof ColorDrawable) || ((ColorDrawable) cell).getColor() != UiUtils.getColor(ColorIds.BGCOLOR_BROKER_HL));
            }
            // Tapping the bid queue's caption switches both broker queues to showing ID and name.
            app.step("tap:view_bg_BidBrokerQueueCap");
            assertEquals(DisplayMode.IDAndName, quote.views.bidBrokerQueue.displayMode);
            assertEquals(DisplayMode.IDAndName, quote.views.askBrokerQueue.displayMode);
        }
    }

    @Test
    public void brokerQueueCellsFillTheQueueAndTheCaptionStacksThem() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            QuoteHKFragment quote = openQuote(app, "hold", "HSBC Holdings", "62.45");
            UCBrokerQueueView bid = quote.views.bidBrokerQueue;
            // eight rows of five cells fill the queue, the best brokers down the first column
            View first = StartApp.find(bid, "4321");
            View second = StartApp.find(bid, "5678");
            // Each cell is a fifth of the queue's width and an eighth of its height, both by
            // integer division, and the container fills the queue's height.
            assertEquals(bid.getWidth() / 5, first.getWidth());
            assertEquals(bid.getHeight() / 8, first.getHeight());
            assertEquals(first.getLeft(), second.getLeft());
            assertEquals(first.getBottom(), second.getTop());
            assertEquals(bid.getHeight(), bid.layoutHolder.container.getHeight());
            // the caption shows the seven entries (brokers and steps) in one column, each step across the queue
            app.step("tap:view_bg_BidBrokerQueueCap");
            // After the tap, cell width is unchanged and the brokers still stack, while a step row
            // spans the whole width. The container becomes seven cell heights tall: five broker
            // cells and two step rows.
            assertEquals(bid.getWidth() / 5, first.getWidth());
            assertEquals(first.getBottom(), second.getTop());
            assertEquals(bid.getWidth(), StartApp.find(bid, "-1s").getWidth());
            assertEquals(7 * first.getHeight(), bid.layoutHolder.container.getHeight());
        }
    }

    @Test
    public void twoFigureRowsShowTheirFiguresInTheCaptionsOrder() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            // This page is opened from the equity info menu instead of the search bar, with a
            // two-second run after each tap.
            app.step("tap:Menu Equity Info");
            app.run(2000);
            app.step("tap:HSBC Holdings");
            app.run(2000);
            // 00005 opened at 62.20 after a close of 62.15, went from 62.50 down to 62.10, 9600 shares for 598K
            assertEquals(List.of("Open Prev", "62.20", "62.15"), StartApp.texts((View) app.find("Open Prev").getParent()));
            // Each row's parent holds the caption text first, then its two figures in the
            // caption's order. 598K is the day's 598,040 turnover shortened.
            assertEquals(List.of("High Low", "62.50", "62.10"), StartApp.texts((View) app.find("High Low").getParent()));
            assertEquals(List.of("Vol Tover", "9600", "598K"), StartApp.texts((View) app.find("Vol Tover").getParent()));
        }
    }

    @Test
    public void indexSpreadIsTheTablesStepAtBidAndAsk() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            // HSI at 17284.36, bid there and ask a step above: the stand-in's step from 5000 is 5
            QuoteHKFragment quote = openQuote(app, "hang", "Hang Seng Index", "+163.86");
            // The two halves of the spread are the step table's value at the bid and at the ask;
            // both prices fall in the same band, so both read 5.
            assertEquals("5 / 5", quote.views.valSpread.getText().toString());
        }
    }

    /**
     * Native graphics mode makes the chart draw real pixels into the bitmap checked below.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fundFlowChartDrawsTheDaysTurnoverFlowAndPrice() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            QuoteHKFragment quote = openQuote(app, "hold", "HSBC Holdings", "62.45");
            FundFlowChartView chart = quote.views.fundFlowChart;
            // a point after each of the stand-in's five trades in 00005: turnover so far and buys less
            // sells so far, in percent of the day's 598,040 turnover; the price from 62.05 to 62.50
            assertEquals(List.of(42, 63, 75, 83, 100), chart.data.turnoverPoints);
            // Running turnover is 248,800 (42%), 373,800 (63%), 448,320 (75%), 498,200 (83%) and
            // 598,040 (100%). The 74,520 sell at the third trade takes the buys-less-sells line
            // from 63 down to 50, since 299,280 / 598,040 is about 50%.
            assertEquals(List.of(42, 63, 50, 58, 75), chart.data.fundFlowPoints);
            // Trade prices 62.20, 62.50, 62.10, 62.35 and 62.40 are placed within the 0.45 range.
            // For example, (62.20 - 62.05) / 0.45 gives 33 and 62.50 gives 100.
            assertEquals(List.of(33, 100, 11, 67, 78), chart.data.pricePoints);
            assertEquals(598040.0, chart.data.maxFund, 1e-9);
            // The chart is drawn into a bitmap of its laid-out size, which must then hold pixels
            // of both the turnover and the price colour.
            Bitmap picture = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
            chart.draw(new Canvas(picture));
            assertTrue(hasColour(picture, chart.turnoverColor) && hasColour(picture, chart.priceColor));
        }
    }

    /**
     * Scans column by column and returns on the first pixel exactly equal to the colour, alpha
     * included. A picture with no such pixel reads false.
     */
    private static boolean hasColour(Bitmap picture, int colour) {
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                if (picture.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }
}
