package infobar;

import android.view.View;
import android.widget.TextView;

import app.tlog.TLogFragment;

/** Shows the market label beside the trade log's symbol, or hides it when there is none. */
public final class SymbolLabelTask implements Runnable {
    public final TLogFragment fragment;
    public final String label;
    public final boolean visible;
    public final int kind;

    public SymbolLabelTask(TLogFragment fragment, String label, boolean visible, int kind) {
        this.fragment = fragment;
        this.label = label;
        this.visible = visible;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TextView market = fragment.viewHolder.marketLabel;
        if (market == null) return;
        market.setText(visible ? label : "");
        market.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
