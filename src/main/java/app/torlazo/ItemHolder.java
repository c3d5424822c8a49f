package app.torlazo;

import android.view.View;

import java.util.ArrayList;

import app.dock.BaseFragment;
import app.table2.ColumnConfig;

/**
 * The screen that lists the orders a TorlaZo order panel works on: the user selects orders, and
 * the screen hands them to its confirmation screen, shown in a popup. It has a list page and a
 * confirm page (mode); reload and refreshList read the orders again.
 */
public class ItemHolder extends BaseFragment {
    /** The columns the order list starts with. */
    public static final ColumnConfig DEFAULT_COLUMNS = new ColumnConfig();

    /** The orders selected in the list. */
    public final ArrayList selectedItems = new ArrayList();
    public final ArrayList selectedOrders = selectedItems;

    /** The screen that confirms the selected orders. */
    public BaseFragment confirmFragment;

    /** The page shown: 0 the list, 1 the confirmation. */
    public int mode;

    public void setMode(int mode) {
        this.mode = mode;
        if (rootHolder.activeView != null) {
            rootHolder.activeView.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        }
        if (rootHolder.inactiveView != null) {
            rootHolder.inactiveView.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /** Shows a page of the screen: 0 the list, 1 the confirmation of the selected orders. */
    public void switchPage(int page) {
        setMode(page);
        if (page == 1 && confirmFragment != null) {
            confirmFragment.setData(selectedOrders);
        }
    }

    /** Reads the orders again, starting in mode. */
    public void reload(int mode) {
        setMode(mode == 2 ? 0 : mode);
        reload();
    }

    /** The trading PIN was given for the selected orders: they are sent with it. */
    public void onPinConfirmed(String pin, ArrayList<String> orderIds) {
        setLoading(true);
        sendRequest(orderIds, pin);
        selectedItems.clear();
        setMode(0);
    }

    /** Reads the orders again; key is the filter the list is limited to. */
    public void refreshList(boolean force, Object key) {
        setData(key, force);
    }
}
