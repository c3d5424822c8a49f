package app.chart3;

import android.view.View;

import app.format.UiUtils;
import app.types.CurrencyKind;

import quote.StockGroup;

/**
 * Click listener of the chart screen: kind 1 adds the shown symbol to My Quote or takes it off,
 * kind 2 picks a day range, any other kind a chart type.
 */
public final class ChartClickListener implements View.OnClickListener {
    public final ChartFragment fragment;
    public final int kind;

    public ChartClickListener(ChartFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                StockGroup group = fragment.symbolSubscription;
                if (group == null || fragment.currentQuote == null) {
                    return;
                }
                String code = UiUtils.formatSymbol(fragment.currentQuote.symbol, CurrencyKind.None, 4);
                if (group.contains(code)) {
                    group.removeCode(code, true);
                } else {
                    group.addCode(code);
                }
                fragment.saveGroup(group);
                fragment.updateSubscription();
                return;
            }
            case 2:
                ChartFragment.selectDayRange(fragment, view);
                return;
            default:
                ChartFragment.selectChartType(fragment, view);
                return;
        }
    }
}
