package listener;

import android.view.View;

import app.symbolsearch.SymbolSearchFragment;

/** Click listener of the symbol search bar: it opens the number pad. */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((SymbolSearchFragment) target).setNumPadVisible(true);
    }
}
