package chartmini;

import java.util.ArrayList;

import model.PriceBar;

/**
 * The five moving average lines of the mini chart, recomputed from the bars whenever one is added
 * or changes; null bars empty them.
 */
public final class SmaIndicators {
    public final SmaSeries sma1 = new SmaSeries();
    public final SmaSeries sma2 = new SmaSeries();
    public final SmaSeries sma3 = new SmaSeries();
    public final SmaSeries sma4 = new SmaSeries();
    public final SmaSeries sma5 = new SmaSeries();
    public ArrayList bars;

    public void setBars(ArrayList bars) {
        this.bars = bars;
        recompute();
    }

    public void onBarAdded(PriceBar bar, ArrayList bars) {
        setBars(bars);
    }

    public void onBarUpdated(PriceBar bar, ArrayList bars) {
        setBars(bars);
    }

    private void recompute() {
        sma1.compute(bars);
        sma2.compute(bars);
        sma3.compute(bars);
        sma4.compute(bars);
        sma5.compute(bars);
    }
}
