/*
 * Builds a two-by-two grid of quarter-size cells. i1 creates the four CellView children only when
 * they are missing, and then on every call gives each the Quarter account kind, a position index
 * from 0 to 3 and this fragment as owner. j1 inflates the four-view layout. onViewCreated passes
 * each cell with its container id to k on an a_2 built from U0's manager and finishes with
 * e(false). getCell, getCellCount and getCellLayout report those same indices, a count of four and
 * the Four layout type.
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

public class FourCellViewFragment extends BaseCellFragment {

    public CellView topLeftCell, topRightCell, bottomLeftCell, bottomRightCell;

    //region Lifecycle
    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
        if (topLeftCell == null) {
            topLeftCell = new CellView();
        }
        // One shared kind keeps all four cells in the same size class, so changing it here changes
        // every cell.
        final AccountKind accountKind = AccountKind.Quarter;
        topLeftCell.accountKind = accountKind;
        topLeftCell.cellIndex = 0;
        topLeftCell.fragment = this;

        if (topRightCell == null) {
            topRightCell = new CellView();
        }
        topRightCell.accountKind = accountKind;
        topRightCell.cellIndex = 1;
        topRightCell.fragment = this;

        if (bottomLeftCell == null) {
            bottomLeftCell = new CellView();
        }
        bottomLeftCell.accountKind = accountKind;
        bottomLeftCell.cellIndex = 2;
        bottomLeftCell.fragment = this;

        if (bottomRightCell == null) {
            bottomRightCell = new CellView();
        }
        bottomRightCell.accountKind = accountKind;
        bottomRightCell.cellIndex = 3;
        bottomRightCell.fragment = this;
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutIds.layout_four_view_ctrl, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Relies on i1 having filled all four fields; the cells are handed over in index order.
        FragmentManager fragmentManager = U0();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.c();
        transaction.k(ViewIds.cellTopLeft, topLeftCell);
        transaction.k(ViewIds.cellTopRight, topRightCell);
        transaction.k(ViewIds.cellBottomLeft, bottomLeftCell);
        transaction.k(ViewIds.cellBottomRight, bottomRightCell);
        transaction.e(false);
    }
    //endregion

    //region Fragment API
    @Override
    public final CellView getCell(int index) {
        // The order is row-major: 0 and 1 are the top row, 2 and 3 the bottom row, and any other
        // index returns null.
        switch (index) {
            case 0:
                return topLeftCell;
            case 1:
                return topRightCell;
            case 2:
                return bottomLeftCell;
            case 3:
                return bottomRightCell;
        }
        return null;
    }

    @Override
    public final int getCellCount() {
        return 4;
    }

    @Override
    public final CellLayoutType getCellLayout() {
        return CellLayoutType.Four;
    }
    //endregion

}
