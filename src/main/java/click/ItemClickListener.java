package click;

import android.view.View;

import app.ui.fragment.TableRowController;

/** Click listener of an order book row: the row reports its selection to its table. */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((TableRowController) target).refreshRow();
    }
}
