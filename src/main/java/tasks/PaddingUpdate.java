package tasks;

import android.view.View;

import app.symbolsearch.SymbolRow;

/** Sets the left padding of a symbol search row's cell on the UI thread (kind 1). */
public final class PaddingUpdate implements Runnable {
    public final int padding;
    public final int kind;
    public final SymbolRow row;

    public PaddingUpdate(int padding, int kind, SymbolRow row) {
        this.padding = padding;
        this.kind = kind;
        this.row = row;
    }

    @Override
    public final void run() {
        View cell = row.getCellView();
        if (cell == null) {
            return;
        }
        if (kind == 1) {
            cell.setPadding(padding, cell.getPaddingTop(), cell.getPaddingRight(), cell.getPaddingBottom());
        }
    }
}
