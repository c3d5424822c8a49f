package app.functions;

import android.view.View;

import app.config.AppConfig;
import app.listeners.ContextHolder;
import app.types.ClientTab;

/**
 * Click listener of a bar button; kind 21 opens the stock holding tab in the workspace.
 */
public final class TapListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TapListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 21) {
            ContextHolder holder = AppConfig.mainActivity;
            if (holder != null) {
                holder.openTab(ClientTab.StockHolding, "");
            }
        }
    }
}
