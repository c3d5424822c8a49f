package app.chart2;

import static org.junit.Assert.assertTrue;

import com.taltelin.mobilecore.StartApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.listeners.BaseActivityHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLET)
public class ChartFragmentTest {
    @Test
    public void chartCellOpensTheWorkspaceChartWithItsSettings() throws Exception {
        StartApp.useScreen(StartApp.TABLET);
        try (StartApp app = StartApp.withServer()) {
            app.launch();
            app.run(2000);
            app.step("back");
            // the cell options list the Chart cell; a cell gets the workspace's chart, not the phone's
            app.openCell("Chart^Half", 1000);
            BaseActivityHost host = (BaseActivityHost) app.activity;
            assertTrue(host.getCellFragment(host.shownLayout()).getCell(0).page instanceof ChartFragment);
            app.step("tap:btn_ChartSetting");
            List<String> texts = StartApp.texts(app.windows().get(0));
            assertTrue(texts.toString(), texts.containsAll(List.of("Chart Setting", "SMA", "Volume")));
        }
    }
}
