/*
 * Robolectric tests on a tablet screen for the fundamentals page. openFundamentals opens the page
 * as a workspace cell, types a stock code into the page's own symbol field, submits it, and gives
 * the reply time to arrive; each test then reads the texts the page shows. A known code must fill
 * the company summary, price, 52-week range, ratio caption and last-update label. An unknown code
 * must raise an error dialog and leave the page without index membership, its update label ending
 * in a dash.
 */
package app.fundamental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.listeners.BaseActivityHost;
import app.tlog.TLogFragmentTest;
import app.viewctrl.CellLayoutType;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class FundamentalFragmentTest {

    /** The fundamentals page, opened from a workspace cell's options, with code typed in its symbol field. */
    static FundamentalFragment openFundamentals(StartApp app, String code) {
        app.openCell("Fundamental^Full", 2000);
        BaseActivityHost host = (BaseActivityHost) app.activity;
        // The page is read from the first cell of the Overlay layout, and the cast fails at once
        // if that cell holds some other page.
        FundamentalFragment page = (FundamentalFragment) host.getCellFragment(CellLayoutType.Overlay).getCell(0).page;
        // the workspace's own cells hold symbol fields too: this one is the page's
        page.views.symbolInput.setText(code);
        // Firing IME_ACTION_DONE on the field acts as pressing Done on the keyboard; the setText
        // above only fills it.
        page.views.symbolInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The three-second run comes before the page is returned, so callers read it after the
        // lookup's reply.
        app.run(3000);
        return page;
    }

    @Test
    public void theCompanySummaryOfAStockShowsItsFundamentalsFromTheServer() throws Exception {
        try (StartApp app = TLogFragmentTest.start(true)) {
            FundamentalFragment page = openFundamentals(app, "5");
            List<String> texts = StartApp.texts(page.getView());
            assertTrue(texts.toString(), texts.contains("HSBC Holdings"));
            assertTrue(texts.toString(), texts.contains("Company Summary"));
            assertTrue(texts.toString(), texts.contains("Hang Seng Index Constituent"));
            // the stock's price and its 52-week range from the stand-in's history
            assertTrue(texts.toString(), texts.contains("62.40"));
            // The 52-week range is one text with both values joined by " / ", so it is matched
            // whole.
            assertTrue(texts.toString(), texts.contains("62.50 / 57.55"));
            assertTrue(texts.toString(), texts.contains("P/E Ratio"));
            // The caption and date form one string with no separator between them.
            assertEquals("Last Update Date15/12/2026", page.views.lastUpdateLabel.getText().toString());
        }
    }

    @Test
    public void anUnknownCodeShowsTheAppsErrorAndNoFundamentals() throws Exception {
        try (StartApp app = TLogFragmentTest.start(true)) {
            FundamentalFragment page = openFundamentals(app, "99998");
            // getLatestDialog returns the most recently shown dialog, which must be the error
            // raised for the unknown code.
            Dialog error = ShadowDialog.getLatestDialog();
            assertTrue(error.isShowing());
            assertTrue(StartApp.texts(error.getWindow().getDecorView()).contains("Invalid Symbol"));
            List<String> texts = StartApp.texts(page.getView());
            assertFalse(texts.toString(), texts.contains("Hang Seng Index Constituent"));
            // With no data the label keeps its caption and shows a dash in place of the date.
            assertTrue(texts.toString(), texts.contains("Last Update Date-"));
        }
    }
}
