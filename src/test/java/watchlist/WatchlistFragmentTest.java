package watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;

import app.dialog.ProfileRegistry;
import quote.StockGroup;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WatchlistFragmentTest {
    @Test
    public void savedListComesBackAfterARestart() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            StockGroup group = ProfileRegistry.getInstance().getDefaultProfile();
            group.addCode("00700");
            group.addCode("00005");
            new WatchlistFragment().saveGroup(group);
            ProfileRegistry.instance = null;
            StockGroup restarted = ProfileRegistry.getInstance().getDefaultProfile();
            assertEquals(Arrays.asList("00700", "00005"), restarted.codes);
            assertTrue(restarted != group);
        }
    }
}
