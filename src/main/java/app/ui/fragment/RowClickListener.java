package app.ui.fragment;

import android.view.View;

/** Click listener of a table row: the row reports its selection to its table. */
public final class RowClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public RowClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ((TableRowController) target).refreshRow();
    }
}
