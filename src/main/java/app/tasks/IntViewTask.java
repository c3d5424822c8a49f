package app.tasks;

import app.login.LoginFragment;
import app.stocksearch.StockSearchFragment;
import app.trade.amend.AmendOrderFragment;

/**
 * UI task posted by several screens; kind picks the update and the class target is cast to. Any
 * kind above 18 clears the login fields of a LoginFragment.
 */
public final class IntViewTask implements Runnable {
    public final int kind;
    public final Object target;

    public IntViewTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 16:
                // The amend went through, so the amend screen closes.
                ((AmendOrderFragment) target).closeView();
                return;
            case 18: {
                StockSearchFragment fragment = (StockSearchFragment) target;
                if (fragment.resultTable != null) {
                    fragment.resultTable.refresh();
                }
                return;
            }
            default: {
                LoginFragment fragment = (LoginFragment) target;
                if (fragment.passwordEdit != null) {
                    fragment.passwordEdit.setText("");
                }
                if (fragment.loginIdEdit != null) {
                    fragment.loginIdEdit.setText("");
                    fragment.loginIdEdit.requestFocus();
                }
                return;
            }
        }
    }
}
