package app.handlers;

import android.view.View;

import app.dock.BaseFragment;
import app.dock.ChildFragmentListener;
import app.login2.ChangePasswordFragment;
import app.stocksearch2.SearchRowHolder;
import app.stocksearch2.StockSearchFragment;
import app.table2.ContentListener;
import navigation.NavigationListener;

/**
 * Click listener shared by several screens: kind picks the action and the class target is cast
 * to. Any kind above 27 is the index filter button of the stock search.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 11: {
                // Over a login page the change-password page closes back to it (which ends a
                // forced change's login); opened on its own it goes back a screen.
                ChangePasswordFragment page = (ChangePasswordFragment) target;
                if (page.parent instanceof NavigationListener) {
                    ((NavigationListener) page.parent).onFragmentChanged(page);
                } else if (page.listener instanceof ChildFragmentListener) {
                    ((ChildFragmentListener) page.listener).onChildClosed(page);
                } else {
                    page.navigateBack();
                }
                return;
            }
            case 27: {
                // A result row is reported to the screen that owns the result table.
                SearchRowHolder row = (SearchRowHolder) target;
                if (row.adapter != null && row.adapter.tableView != null) {
                    BaseFragment fragment = row.adapter.tableView.fragment;
                    if (fragment != null) {
                        ((ContentListener) fragment).onItemClick(view, row.position, row.subPosition);
                    }
                }
                return;
            }
            default: {
                StockSearchFragment fragment = (StockSearchFragment) target;
                fragment.tabIndex = 2;
                fragment.updateTitle();
                fragment.submitSearch();
                return;
            }
        }
    }
}
