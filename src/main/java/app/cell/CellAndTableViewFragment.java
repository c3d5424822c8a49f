/*
 * Builds a three-cell layout: two quarter-size cells across the top and one table cell beneath
 * them. i1 creates or reuses the CellView children and gives each its account kind, its index and
 * this fragment as owner. j1 inflates the layout, and onViewCreated then passes each cell with its
 * container id to k on an a_2 built from U0's fragment manager, so i1 must run first. getCell and
 * getCellCount expose the same indices 0 to 2 that i1 assigns.
 */
package app.cell;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import app.viewctrl.BaseCellFragment;
import app.viewctrl.CellLayoutType;
import app.viewctrl.CellView;

import app.listeners.ViewIds;
import app.listeners.LayoutIds;

import app.types.AccountKind;

public class CellAndTableViewFragment extends BaseCellFragment {

    public CellView topLeftCell, bottomCell, topRightCell;

    //region Lifecycle
    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
        // Existing cells are kept rather than replaced, but their kind, index and owner are
        // reassigned on every call.
        if (topLeftCell == null) {
            topLeftCell = new CellView();
        }
        // The chained assignment sets the top-left kind and also keeps Quarter for the top-right
        // cell.
        final AccountKind accountKind = topLeftCell.accountKind = AccountKind.Quarter;
        topLeftCell.cellIndex = 0;
        topLeftCell.fragment = this;

        if (topRightCell == null) {
            topRightCell = new CellView();
        }
        topRightCell.accountKind = accountKind;
        topRightCell.cellIndex = 1;
        topRightCell.fragment = this;

        if (bottomCell == null) {
            bottomCell = new CellView();
        }
        bottomCell.accountKind = AccountKind.Table;
        bottomCell.cellIndex = 2;
        bottomCell.fragment = this;
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutIds.layout_cell_and_table_view_ctrl, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentManager fragmentManager = U0();
        // Each cell goes to k together with the id of its container, between the calls to c and
        // e(false).
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.c();
        transaction.k(ViewIds.cellTopLeft, topLeftCell);
        transaction.k(ViewIds.cellTopRight, topRightCell);
        transaction.k(ViewIds.cellBottom, bottomCell);
        transaction.e(false);
    }
    //endregion

    //region Fragment API
    @Override
    public final CellView getCell(int index) {
        // Indices follow the cellIndex values set in i1, and any index outside 0 to 2 yields null.
        switch (index) {
            case 0:
                return topLeftCell;
            case 1:
                return topRightCell;
            case 2:
                return bottomCell;
        }
        return null;
    }

    @Override
    public final int getCellCount() {
        return 3;
    }

    @Override
    public final CellLayoutType getCellLayout() {
        return CellLayoutType.CellAndTable;
    }
    //endregion

}
