/*
 * Checks the index constituents page on a tablet screen. It covers the first index's constituents
 * with their prices and up and down counts, a switch through the category dialog to another index,
 * and the index's own figures. Each test sets the screen before the app is built, closes the login
 * screen, opens the full VelnoTor cell and finds the page among the fragments. getRequestedCodes
 * lists the codes the page asked quotes for.
 */
package app.velnotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.FragmentActivity;

import com.taltelin.mobilecore.StartApp;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class VelnoTorFragmentTest {

    @Test
    public void theFirstIndexsConstituentsShowWithPricesAndAPickedIndexShowsItsOwn() throws Exception {
        StartApp.useScreen(StartApp.TABLET);
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.run(2000);
            app.step("back"); // the login screen closes: quotes need no login
            app.openCell("VelnoTor^Full", 3000);
            // Sets the tablet screen before the app is built so it matches the class's config
            // qualifiers.
            VelnoTorFragment page = StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), VelnoTorFragment.class);
            // These four codes are the first index's constituents, in the order they were
            // requested.
            assertEquals(Arrays.asList("00005", "00388", "00700", "00941"), page.getRequestedCodes());
            List<String> texts = StartApp.texts(page.getView());
            assertTrue(texts.toString(), texts.contains("Hang Seng Indexes") && texts.contains("Hang Seng Index"));
            // A row's name is followed by last price, change and percent change. indexOf gives -1
            // for a missing name, so the check also fails when the row is absent.
            int row = texts.indexOf("HSBC Holdings");
            assertTrue(texts.toString(), row > 0);
            assertEquals(Arrays.asList("62.40", "+0.25", "+0.40%"), texts.subList(row + 1, row + 4));
            // three constituents up, one down, none unchanged
            assertEquals("3", page.views.upCount.getText().toString());
            assertEquals("1", page.views.downCount.getText().toString());

            // Tapping the box opens the category dialog; picking a category and then one of its
            // indexes requests that index's constituents only.
            app.step("tap:comboBox_CatTypeBoxContainer");
            assertTrue(page.views.categoryDialog.isShowing());
            app.step("tap:Technology Indexes");
            app.step("tap:Hang Seng TECH");
            app.run(2000);
            // The new index requests just two codes, in its own order, and the earlier constituent
            // is gone from the page.
            assertEquals(Arrays.asList("00700", "00388"), page.getRequestedCodes());
            texts = StartApp.texts(page.getView());
            assertTrue(texts.toString(), texts.contains("Technology Indexes") && texts.contains("Tencent Holdings")
                    && !texts.contains("HSBC Holdings"));
        }
    }

    @Test
    public void theIndexsOwnFiguresShowFromItsQuote() throws Exception {
        StartApp.useScreen(StartApp.TABLET);
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.run(2000);
            app.step("back"); // the login screen closes
            app.openCell("VelnoTor^Full", 3000);
            VelnoTorFragment page = StartApp.find(((FragmentActivity) app.activity).getSupportFragmentManager(), VelnoTorFragment.class);
            List<String> texts = StartApp.texts(page.views.priceChangeView);
            // The price and change view lists last price, change and percent first, with thousands
            // separators.
            assertEquals(Arrays.asList("17,284.36", "+163.86", "+0.96%"), texts.subList(0, 3));
            // today's open at the previous close, the year's and the life's range from the index's history
            assertEquals("17,120.50", page.views.openValue.getText().toString());
            // The day's high equals the last price shown above.
            assertEquals("17,284.36", page.views.highValue.getText().toString());
            assertEquals("(15/12/2026)", page.views.prevCloseDateValue.getText().toString());
            assertEquals("16,012.80", page.views.yearLowValue.getText().toString());
            assertEquals("23,241.74", page.views.lifeHighValue.getText().toString());
            assertEquals("(07/10/2024)", page.views.lifeHighDateValue.getText().toString());
        }
    }
}
