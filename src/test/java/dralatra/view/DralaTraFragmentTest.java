/*
 * Checks that, with the market set to Vietnam, a stock picked from the search bar opens the
 * DralaTraFragment quote page filled with the server's prices. The test searches for tencent, taps
 * the result and finds the fragment in the support fragment manager. It then reads the view's
 * texts in order, so the assertions rely on neighbouring positions: the code just before the name,
 * and the change and percent just after the last price.
 */
package dralatra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.AppConfig;
import app.types.MarketType;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DralaTraFragmentTest {

    @Test
    public void aSearchedStockOpensTheVietnamQuotePageWithItsPrices() throws Exception {
        // a broker of the Vietnam market
        AppConfig.getInstance().market = MarketType.VN;
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:view_SearchBar_overlay");
            app.step("type:view_SearchBar=tencent");
            app.run(2000);
            app.step("tap:Tencent Holdings");
            app.run(3000);
            DralaTraFragment page = StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), DralaTraFragment.class);
            assertEquals("00700", page.quote.code);
            List<String> texts = StartApp.texts(page.getView());
            int name = texts.indexOf("Tencent Holdings");
            assertTrue(texts.toString(), name > 0 && "00700".equals(texts.get(name - 1)));
            int last = texts.indexOf("320.4");
            assertTrue(texts.toString(), last > 0);
            // The change and percent after the last price fit the numbers: 320.4 - 318.2 = +2.2,
            // and 2.2 / 318.2 ≈ 0.69%.
            assertEquals("+2.2", texts.get(last + 1));
            assertEquals("+0.69%", texts.get(last + 2));
            // the reference price is the previous close
            assertEquals("318.2", texts.get(texts.indexOf("Ref Price") + 1));
        }
    }
}
