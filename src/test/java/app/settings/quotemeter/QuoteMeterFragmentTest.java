/*
 * A Robolectric phone test logs in as trader, walks from the main menu to the account profile's
 * Quote Meter page and reads the five counters from the page's view holder.
 */
package app.settings.quotemeter;

import static org.junit.Assert.assertEquals;

import com.taltelin.mobilecore.StartApp;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuoteMeterFragmentTest {
    @Test
    public void theProfilesQuoteMeterShowsTheUsersQuoteCounts() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.logIn("Menu Equity Trade", "trader", "pass456");
            // wait:2 lets the login finish before the menu taps.
            app.step("wait:2");
            app.step("tap:Menu Main");
            app.step("tap:btn_Account");
            app.step("tap:Quote Meter");
            QuoteMeterFragment page = StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), QuoteMeterFragment.class);
            // trader: 500 free and 1,000 chargeable quotes a day, 740 used today (stubs/data/market.txt)
            assertEquals("740", page.views.accumValue.getText().toString());
            // 740 used is past the 500 free quotes, leaving 0 free; the 240 beyond the free
            // allowance is the value chargeLeftValue shows.
            assertEquals("0", page.views.freeLeftValue.getText().toString());
            assertEquals("500", page.views.freeMaxValue.getText().toString());
            assertEquals("240", page.views.chargeLeftValue.getText().toString());
            // The chargeable maximum is shown grouped as 1,000.
            assertEquals("1,000", page.views.chargeMaxValue.getText().toString());
        }
    }
}
