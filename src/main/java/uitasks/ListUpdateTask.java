package uitasks;

import java.util.ArrayList;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

/** Gives the mini chart's period select the names of its periods, in period order (kind 4). */
public final class ListUpdateTask implements Runnable {
    public final UCChartMiniView chart;
    public final ArrayList names;
    public final int kind;

    public ListUpdateTask(UCChartMiniView chart, ArrayList names, int kind) {
        this.chart = chart;
        this.names = names;
        this.kind = kind;
    }

    @Override
    public final void run() {
        UCTextSelectView select = (UCTextSelectView) chart.views.periodSelect;
        if (select != null) {
            select.setSelections(names);
        }
    }
}
