/*
 * Runnable that marks a period as selected in a mini chart's period select view.
 */
package chartmini;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

/**
 * Marks the period at index as selected in a mini chart's period select.
 */
public final class SelectionTask implements Runnable {
    public final int index;
    public final int kind;
    public final UCChartMiniView chart;

    public SelectionTask(int index, int kind, UCChartMiniView chart) {
        this.index = index;
        this.kind = kind;
        this.chart = chart;
    }

    @Override
    public void run() {
        UCTextSelectView select = chart.views.periodSelect;
        if (select != null) {
            // A negative index is passed on as Integer.MAX_VALUE, so -1 never reaches setSelected;
            // a null select view is skipped.
            select.setSelected(index < 0 ? Integer.MAX_VALUE : index);
        }
    }
}
