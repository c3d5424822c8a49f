package tasks;

import java.util.ArrayList;

import app.melvetec.DetailPageAdapter;
import app.melvetec.DetailViewHolder2;
import app.melvetec.MelveTecDetailFragment;
import app.melvetec.QuoteDetailFragment;

/**
 * UI-thread step of the grey-market detail page (kind 2): builds one quote detail page per symbol
 * of the list, puts them in the pager and the indicator, and selects the current page.
 */
public final class SymbolListTask implements Runnable {
    public final MelveTecDetailFragment fragment;
    public final ArrayList symbols;
    public final int kind;

    public SymbolListTask(MelveTecDetailFragment fragment, ArrayList symbols, int kind) {
        this.fragment = fragment;
        this.symbols = symbols;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind != 2) {
            return;
        }
        this.fragment.clearPages();
        for (Object symbol : this.symbols) {
            QuoteDetailFragment page = new QuoteDetailFragment();
            page.setData(symbol, false);
            this.fragment.addPage(page, Boolean.FALSE);
        }
        DetailViewHolder2 holder = this.fragment.views;
        if (holder.pager != null) {
            holder.pager.setAdapter(new DetailPageAdapter(this.fragment));
        }
        if (holder.pageIndicator != null) {
            holder.pageIndicator.setItemCount(this.symbols.size());
        }
        int index = this.fragment.currentIndex < this.symbols.size() ? this.fragment.currentIndex : 0;
        this.fragment.selectPage(index, false);
    }
}
