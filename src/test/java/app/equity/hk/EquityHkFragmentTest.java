package app.equity.hk;

import static org.junit.Assert.assertEquals;

import com.taltelin.mobilecore.StartApp;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EquityHkFragmentTest {
    private static EquityHkFragment page(StartApp app) {
        for (Fragment f : ((FragmentActivity) app.activity).getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof EquityHkFragment) {
                    return (EquityHkFragment) child;
                }
            }
        }
        return null;
    }

    @Test
    public void equityPageListsTopGainersWithPrices() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:Menu Equity Info");
            app.run(2000);
            EquityHkFragment page = page(app);
            assertEquals(Arrays.asList("00388", "00700", "02800", "00005", "00941"), page.adapter.symbols);
            assertEquals(".HKGAIN", page.currentCode);
            assertEquals(page.adapter.symbols, page.getRequestedCodes());
            assertEquals(320.40, page.quoteStore.getQuote("00700", false).lastPrice, 0.001);
            assertEquals("Tencent Holdings", page.quoteStore.getQuote("00700", false).getName(page.appConfig.language));
        }
    }
}
