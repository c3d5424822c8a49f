package app.equity2;

import android.view.View;

/**
 * Click on a row's price button: reports the row as selected to the table's listener.
 */
public final class PriceButtonClickListener implements View.OnClickListener {
    public final EquityRowHolder holder;
    public final int kind;

    public PriceButtonClickListener(EquityRowHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        holder.refreshRow();
    }
}
