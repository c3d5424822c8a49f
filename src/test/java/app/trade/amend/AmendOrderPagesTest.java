/*
 * Checks that the amend and cancel order pages learn their product from the page they are opened
 * through. The root activity navigates to each page in turn, the looper runs for a second, and the
 * fragment then held by the main frame is cast and asked for its flags. The order is derivatives
 * amend, then stock options cancel, then equity cancel, which must have neither flag set.
 */
package app.trade.amend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.taltelin.mobilecore.StartApp;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import app.listeners.ViewIds;
import types.ChartPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AmendOrderPagesTest {
    @Test
    public void amendAndCancelPagesKnowTheProductTheyAreOpenedFor() throws Exception {
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            RootBaseActivity root = (RootBaseActivity) app.activity;

            root.navigate(ChartPage.DerivativesAmendOrder, null);
            app.run(1000);
            // The cast throws a ClassCastException if the navigation left some other fragment in
            // the frame, so a wrong page fails here before any flag is read.
            AmendOrderFragment amend = (AmendOrderFragment) shown(root);
            assertTrue(amend.isDerivatives());
            assertFalse(amend.isStockOptions());

            root.navigate(ChartPage.StockOptionsCancelOrder, null);
            app.run(1000);
            CancelOrderFragment cancel = (CancelOrderFragment) shown(root);
            assertTrue(cancel.isStockOptions());
            assertFalse(cancel.isDerivatives());

            root.navigate(ChartPage.EquityCancelOrder, null);
            app.run(1000);
            cancel = (CancelOrderFragment) shown(root);
            assertFalse(cancel.isStockOptions());
            assertFalse(cancel.isDerivatives());
        }
    }

    /**
     * Looks up the fragment held by the main frame container, or null when it holds none.
     */
    private static Fragment shown(RootBaseActivity root) {
        return root.getSupportFragmentManager().findFragmentById(ViewIds.frame_Main);
    }
}
