package app.tasks;

import android.view.MotionEvent;
import android.view.View;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.stocksearch.StockSearchFragment;

/** Touch listener of the overlay over the stock search bar (kind 4): a tap puts the focus and keyboard on the search bar. */
public final class TouchDetector implements View.OnTouchListener {
    public final int kind;
    public final StockSearchFragment fragment;

    public TouchDetector(int kind, StockSearchFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            CustEditText searchBar = (CustEditText) fragment.views.searchBar;
            if (searchBar != null) {
                fragment.setKeyboardVisible(searchBar, true);
            }
        }
        return true;
    }
}
