package app.trade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taltelin.mobilecore.StartApp;

import app.dialog.ProfileRegistry;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuoteHKFragmentTest {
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
            for (int i = 0; i < 40 && !StartApp.texts(app.windows().get(0)).contains("62.45"); i++) {
                app.run(250);
            }
            assertEquals(null, shown(app, app.stocksearch2.StockSearchFragment.class));
            List<String> texts = StartApp.texts(app.windows().get(0));
            // name, last, change, percent change, then bid (the last price) and ask (one step above)
            assertTrue(texts.toString(), texts.contains("HSBC Holdings"));
            assertTrue(texts.toString(), texts.containsAll(List.of("62.40", "+0.25", "+0.40%", "62.45")));
            QuoteHKFragment quote = (QuoteHKFragment) shown(app, QuoteHKFragment.class);
            assertEquals(62.40, quote.stockData.bidPrice, 1e-9);
            assertEquals(9600.0, quote.stockData.volume, 1e-9);

        }
    }

    @Test
    public void addToMyQuoteJoinsTheWatchlistAndIsKept() throws Exception {
        ProfileRegistry.instance = null;
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            openQuote(app, "0388", "HK Exchanges", "301.20");
            app.step("tap:btn_AddToMyQuote");
            assertTrue(app.find("My Quote Saved") != null);
            app.step("back");
            app.step("back");
            List<String> texts = StartApp.texts(app.activity.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.containsAll(List.of("HK Exchanges", "301.20")));
            assertTrue(StartApp.fragments(((FragmentActivity) app.activity).getSupportFragmentManager()).contains("WatchlistFragment"));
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
            // the stand-in sends no queue levels: every row of both queues is an empty row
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
}
