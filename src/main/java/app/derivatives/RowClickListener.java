package app.derivatives;

import android.view.View;

import app.ui.fragment.TableRowController;

/** Click listener of a table row: the row reports its selection to its table. */
public final class RowClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RowClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((TableRowController) target).refreshRow();
    }
}
