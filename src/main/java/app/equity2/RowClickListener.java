package app.equity2;

import android.view.View;

import app.melvetec.MelveTecRowHolder;

/** Click listener of a grey market row: the row reports its selection to its table. */
public final class RowClickListener implements View.OnClickListener {
    public final MelveTecRowHolder target;
    public final int kind;

    public RowClickListener(MelveTecRowHolder target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        target.refreshRow();
    }
}
