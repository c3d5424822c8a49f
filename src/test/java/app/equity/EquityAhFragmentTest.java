package app.equity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EquityAhFragmentTest {
    @Test
    public void ahTabShowsTheQuotasLeftAndTheMainlandIndices() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.step("tap:Menu Equity Info");
            app.run(2000);
            app.step("tap:Equity AH");
            app.run(2000);
            EquityAhFragment page = StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), EquityAhFragment.class);
            List<String> texts = StartApp.texts(page.getView());
            int quota = texts.indexOf("Northbound Shanghai");
            assertTrue(texts.toString(), quota >= 0);
            assertEquals(Arrays.asList("48.88B", "94.000%"), texts.subList(quota + 1, quota + 3));
            assertTrue(texts.get(quota + 3).endsWith("3.12B"));
            int index = texts.indexOf("CSI 300 Index");
            assertEquals(Arrays.asList("3,477.06", "-5.45", "-0.16%"), texts.subList(index + 1, index + 4));
            // the replies ended the loading
            assertFalse(page.loading);
        }
    }
}
