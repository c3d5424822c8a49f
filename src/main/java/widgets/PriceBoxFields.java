package widgets;

import android.widget.TextView;

/**
 * Labels of the price box (UCPriceBoxView): name, nominal price, net and percent change.
 */
public final class PriceBoxFields {
    public TextView nameView;
    public TextView priceView;
    public TextView netChangeView;
    public TextView pctChangeView;

    public PriceBoxFields(int unused) {
    }
}
