package app.fundamental;

import android.view.View;

/**
 * UI-thread step of the fundamental screen. Kind 0 shows whether the stock is on the watchlist:
 * the watchlist icon shows and the add button is disabled. Kind 1 shows loading: the symbol
 * input and the statement selector are disabled while a statement loads.
 */
public final class IndexPicker implements Runnable {
    public final FundamentalFragment fragment;
    public final boolean flag;
    public final int kind;

    public IndexPicker(FundamentalFragment fragment, boolean flag, int kind) {
        this.fragment = fragment;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                setVisible(fragment.views.myQuoteIcon, flag);
                setEnabled(fragment.views.addButton, !flag);
                break;
            case 1:
                setEnabled(fragment.views.symbolInput, !flag);
                setEnabled(fragment.views.selectContainer, !flag);
                break;
            default:
                break;
        }
    }

    private static void setVisible(Object view, boolean visible) {
        if (view instanceof View) {
            ((View) view).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private static void setEnabled(Object view, boolean enabled) {
        if (view instanceof View) {
            ((View) view).setEnabled(enabled);
        }
    }
}
