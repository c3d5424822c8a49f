package app.melvetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.taltelin.mobilecore.StartApp;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MelveTecFragmentTest {
    @Test
    public void theGreyMarketTabListsTheStocksBeforeTheirListingFromTheServer() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:Menu Equity Info");
            app.step("tap:Greymkt");
            app.run(2000);
            MelveTecFragment page = StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), MelveTecFragment.class);
            assertEquals(2, page.items.size());
            List<String> texts = StartApp.texts(page.getView());
            // a row each: its first trade day, name, market and code
            int first = texts.indexOf("Lumen Robotics");
            assertTrue(texts.toString(), first > 0);
            assertEquals(Arrays.asList("18/12", "Lumen Robotics", "Mkt GM", "2659"), texts.subList(first - 1, first + 3));
            assertTrue(texts.toString(), texts.contains("Harbour Tea House"));
        }
    }

    @Test
    public void aTappedGreyMarketStockShowsItsBrokersGreyMarketQuotes() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:Menu Equity Info");
            app.step("tap:Greymkt");
            app.step("tap:Lumen Robotics");
            app.run(2000);
            MelveTecDetailFragment detail = StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), MelveTecDetailFragment.class);
            // a page a broker's grey market, the first shown
            assertEquals(Arrays.asList("2659.PM", "2659.FUTU"), detail.symbols);
            List<String> texts = StartApp.texts(detail.getView());
            assertEquals(Arrays.asList("Lumen Robotics", "2659.PM"), texts.subList(0, 2));
            // the last price against the offer price, and a step either side of it
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("21.45", "+2.65", "+14.10%", "18.80")));
            assertEquals("21.40", texts.get(texts.indexOf("Bid") + 1).trim());
            assertEquals("21.50", texts.get(texts.indexOf("Ask") + 1).trim());
            // the pager takes the room between the title and the menu
            assertTrue(app.find("view_CompContent").getHeight() > app.find("choiceView").getHeight());
        }
    }

    @Test
    public void theLastPriceFlashGivesBackItsGround() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:Menu Equity Info");
            app.step("tap:Greymkt");
            app.step("tap:Lumen Robotics");
            // the quote's figures flash the rise in the last price, more than once as they come in
            for (int i = 0; i < 40 && app.find("21.45") == null; i++) {
                app.run(250);
            }
            TextView price = (TextView) app.find("21.45");
            app.run(1000);
            // then it stands on the page's ground again, as before the first flash
            assertEquals(null, price.getBackground());
        }
    }
}
