/*
 * Opens the AH tab under the equity info menu and reads its texts. One test checks the northbound
 * Shanghai quota row with its amount, percentage and remainder, an index row with its price and
 * changes, the fourth price box's name, and that loading has ended. A second test drags down the
 * tab's SwipeRefreshLayout with synthetic touch events and calls the layout's refresh listener
 * through reflection. It then checks that loading turns on and, once the replies come, off again
 * with the index row refilled.
 */
package app.equity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EquityAhFragmentTest {
    /**
     * Launches the app itself, so callers pass an unlaunched withServer app; after two waits the
     * AH fragment is found in the activity's support manager.
     */
    private static EquityAhFragment openAhTab(StartApp app) throws Exception {
        app.launch();
        app.step("tap:Menu Equity Info");
        app.run(2000);
        app.step("tap:Equity AH");
        app.run(2000);
        return StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), EquityAhFragment.class);
    }

    @Test
    public void ahTabShowsTheQuotasLeftAndTheMainlandIndices() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            EquityAhFragment page = openAhTab(app);
            List<String> texts = StartApp.texts(page.getView());
            int quota = texts.indexOf("Northbound Shanghai");
            assertTrue(texts.toString(), quota >= 0);
            // Positions are relative to the quota label: the next two texts are the amount and
            // percentage, and the third only has to end with the remaining amount, so a prefix
            // before it is allowed.
            assertEquals(Arrays.asList("48.88B", "94.000%"), texts.subList(quota + 1, quota + 3));
            assertTrue(texts.get(quota + 3).endsWith("3.12B"));
            int index = texts.indexOf("CSI 300 Index");
            // The index row's next three texts are its price, net change and percent change, found
            // by the index's name.
            assertEquals(Arrays.asList("3,477.06", "-5.45", "-0.16%"), texts.subList(index + 1, index + 4));
            // a box whose index the app also has a label for still shows the instrument's name
            assertEquals("SZSE Component Index", StartApp.texts(page.views.priceBox4).get(0));
            // the replies ended the loading
            assertFalse(page.loading);
        }
    }

    @Test
    public void aPullOnTheAhTabAsksForTheQuotesAgain() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            EquityAhFragment page = openAhTab(app);
            assertFalse(page.loading);
            SwipeRefreshLayout pull = page.views.refreshLayout;
            // The drag runs down the layout's horizontal centre and starts 20 px from its top.
            float x = pull.getWidth() / 2f;
            long t = SystemClock.uptimeMillis();
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
            // Ten moves, 20 ms apart and each 80 px lower, carry the pointer from y 20 to 820; the
            // up event at 220 ms ends the gesture there.
            for (int i = 1; i <= 10; i++) {
                pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, 20 + i * 80, 0));
            }
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 820, 0));
            // the pull starts the spinner; its animation ends in a draw pass, which Robolectric doesn't
            // run, so the layout's listener is told as the spinner would tell it
            assertTrue(pull.isRefreshing());
            // mListener is SwipeRefreshLayout's private field for the listener set on the layout,
            // so the test depends on that library's field name.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
            // Straight after the listener call, loading is on and the spinner is already off,
            // before any reply has come.
            assertTrue(page.loading);
            assertFalse(pull.isRefreshing());
            // Two seconds of clock let the replies end the loading and bring the same index values
            // back.
            app.run(2000);
            assertFalse(page.loading);
            List<String> texts = StartApp.texts(page.getView());
            int index = texts.indexOf("CSI 300 Index");
            assertEquals(Arrays.asList("3,477.06", "-5.45", "-0.16%"), texts.subList(index + 1, index + 4));
        }
    }
}
