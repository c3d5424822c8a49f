package listener;

import android.view.View;

import app.symbolsearch.SymbolRow;
import app.symbolsearch.SymbolRowViews;

/**
 * Shows on the UI thread whether a symbol search row's symbol is already in the profile: the
 * "added" label when it is, the add button when it is not.
 */
public final class AddedFlagUpdate implements Runnable {
    public final SymbolRow row;
    public final Boolean added;
    public final int kind;

    public AddedFlagUpdate(SymbolRow row, Boolean added, int kind) {
        this.row = row;
        this.added = added;
        this.kind = kind;
    }

    @Override
    public final void run() {
        boolean isAdded = added != null && added.booleanValue();
        SymbolRowViews views = row.views;
        if (views.lblAdded != null) {
            views.lblAdded.setVisibility(isAdded ? View.VISIBLE : View.GONE);
        }
        if (views.btnAdd != null) {
            views.btnAdd.setVisibility(isAdded ? View.GONE : View.VISIBLE);
        }
    }
}
