/*
 * A Robolectric test on a tablet that opens the index list as a half-size workspace cell, then
 * checks the page's symbol, its constituent list, and each index row's value, change and percent
 * change as shown in the window.
 */
package app.index2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.taltelin.mobilecore.StartApp;
import app.listeners.BaseActivityHost;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class IndexFragmentTest {
    @Test
    public void indexCellListsTheLocalIndicesWithTheirChanges() throws Exception {
        // The screen is chosen before the app starts, matching the class's TABLET qualifier.
        StartApp.useScreen(StartApp.TABLET);
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.run(2000);
            app.step("back"); // the login screen closes: quotes need no login
            app.openCell("IndexList^Half", 2000);
            BaseActivityHost host = (BaseActivityHost) app.activity;
            // The page comes from the first cell of whichever layout is shown now.
            IndexFragment page = (IndexFragment) host.getCellFragment(host.shownLayout()).getCell(0).page;
            assertEquals("M#LIDX.HK", page.currentSymbol);
            assertEquals(Arrays.asList("HSI", "HSCEI", "HSTECH"), page.currentQuote.constituents);
            List<String> texts = StartApp.texts(app.activity.getWindow().getDecorView());
            int row = texts.indexOf("Hang Seng Index");
            assertTrue(texts.toString(), row >= 0);
            // The three texts after an index name are its row's values, e.g. 17,284.36, +163.86
            // and +0.96% for the first index.
            assertEquals(Arrays.asList("17,284.36", "+163.86", "+0.96%"), texts.subList(row + 1, row + 4));
            assertTrue(texts.contains("HS China Enterprises") && texts.contains("-0.48%"));
        }
    }
}
