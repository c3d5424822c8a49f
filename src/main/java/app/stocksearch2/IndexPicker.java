package app.stocksearch2;

import android.view.View;
import android.widget.TextView;

import app.format.UiUtils;
import app.ticket.OrderConfirmFragment;

/**
 * UI-thread step with an owner and two values; kind picks the step. Kind 0 restyles the tab row
 * of the search page: background first, text colour second, the current tab selected. Kind 2
 * sets the confirm button of the order confirmation: background drawable first, label second.
 */
public final class IndexPicker implements Runnable {
    public final Object owner;
    public final int first;
    public final int second;
    public final int kind;

    public IndexPicker(Object owner, int first, int second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                StockSearchFragment fragment = (StockSearchFragment) owner;
                Object row = fragment.views.tabContainer;
                if (row instanceof View) {
                    ((View) row).setBackgroundColor(first);
                }
                // Tab 0 lists all matches, tab 1 futures and tab 2 indexes.
                Object[] tabs = {fragment.views.allButton, fragment.views.futuresButton, fragment.views.indexButton};
                for (int i = 0; i < tabs.length; i++) {
                    if (tabs[i] instanceof TextView) {
                        ((TextView) tabs[i]).setTextColor(second);
                        ((TextView) tabs[i]).setSelected(i == fragment.tabIndex);
                    }
                }
                break;
            }
            case 2: {
                OrderConfirmFragment fragment = (OrderConfirmFragment) owner;
                Object button = fragment.views.boundView;
                if (button instanceof TextView) {
                    ((TextView) button).setBackgroundResource(first);
                    ((TextView) button).setText(UiUtils.getString(second));
                }
                break;
            }
            default:
                break;
        }
    }
}
