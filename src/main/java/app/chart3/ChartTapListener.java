package app.chart3;

import android.view.View;

/**
 * Click listener of the chart screen: kind 1 opens the underlying symbol kept in the button's tag,
 * kind 2 picks a chart type, any other kind opens or closes the settings drawer.
 */
public final class ChartTapListener implements View.OnClickListener {
    public final ChartFragment fragment;
    public final int kind;

    public ChartTapListener(ChartFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                Object tag = view != null ? view.getTag() : null;
                if (tag instanceof String) {
                    fragment.onSymbolChanged((String) tag);
                }
                return;
            }
            case 2:
                ChartFragment.selectChartType(fragment, view);
                return;
            default:
                if (fragment.viewHolder.drawerButton != null) {
                    fragment.toggleDrawer(fragment.viewHolder.drawerButton);
                }
                return;
        }
    }
}
