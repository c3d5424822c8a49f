package app.equity.hk;

import android.view.View;

/**
 * Click on a row's price button: reports the row as selected to the table's listener.
 */
public final class PriceClickListener implements View.OnClickListener {
    public final RowHolder holder;
    public final int kind;

    public PriceClickListener(RowHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        holder.refreshRow();
    }
}
