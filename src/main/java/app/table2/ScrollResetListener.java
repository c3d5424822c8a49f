/*
 * Clears the adapter's scrolling flag on the first layout change of the adapter's list view, then
 * unregisters itself, so it runs once per registration.
 */
package app.table2;

import android.view.View;

import tasks.BalanceRefreshTask;

public final class ScrollResetListener implements View.OnLayoutChangeListener {
    public final BalanceRefreshTask holder;

    public ScrollResetListener(BalanceRefreshTask holder) {
        this.holder = holder;
    }

    @Override public final void onLayoutChange(View v, int l, int t, int r, int b,
                                            int oldL, int oldT, int oldR, int oldB) {
        BalanceRefreshTask h = this.holder;
        ((TableAdapter) h.adapter).listView.removeOnLayoutChangeListener(this);
        ((TableAdapter) h.adapter).scrolling = false;
    }
}
