/*
 * A Robolectric tablet test drives the clear-cache flow from the login screen's settings in a
 * stub-server app. It checks the broker repository singleton after each tap, showing that the list
 * is emptied by the confirmation's Ok and not by choosing the broker list row.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.dialog.BrokerRepository;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class ClearCacheFragmentTest {

    @Test
    public void clearCacheFromTheLoginScreensSettingsEmptiesTheBrokerListAfterTheConfirmation() throws Exception {
        StartApp.useScreen(StartApp.TABLET);
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.run(2000);
            app.step("tap:btn_Settings");
            assertTrue(BrokerRepository.getInstance().brokers.size() > 0);
            app.step("tap:Clear Cache");
            app.step("tap:lbl_ClearBrokerList");
            // Choosing the row alone leaves the brokers in place while the confirmation is still
            // pending.
            assertTrue(BrokerRepository.getInstance().brokers.size() > 0);
            app.step("tap:Ok");
            assertEquals(0, BrokerRepository.getInstance().brokers.size());
        }
    }
}
