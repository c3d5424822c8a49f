/*
 * Lays out three CellView children for a BaseCellFragment. i1 creates any missing cell and stamps
 * each one with its account kind, index and owning fragment, and j1 inflates the three-cell
 * layout. onViewCreated passes each cell with its container id to one a_2 built on U0(). getCell
 * maps indexes 0, 1 and 2 to left, top right and bottom right.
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

/**
 * Three cells: a Half cell on the left (index 0) and two Quarter cells stacked on the right, top 1
 * and bottom 2.
 */
public class ThreeCellViewFragment extends BaseCellFragment {

    public CellView leftCell, topRightCell, bottomRightCell;

    //region Lifecycle
    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
        // A cell is created only when its field is null, so calling i1 again keeps the same cells
        // and only sets their kind, index and owner again.
        if (leftCell == null) {
            leftCell = new CellView();
        }
        leftCell.accountKind = AccountKind.Half;
        leftCell.cellIndex = 0;
        leftCell.fragment = this;

        if (topRightCell == null) {
            topRightCell = new CellView();
        }
        topRightCell.accountKind = AccountKind.Quarter;
        topRightCell.cellIndex = 1;
        topRightCell.fragment = this;

        if (bottomRightCell == null) {
            bottomRightCell = new CellView();
        }
        bottomRightCell.accountKind = AccountKind.Quarter;
        bottomRightCell.cellIndex = 2;
        bottomRightCell.fragment = this;
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutIds.layout_three_view_ctrl, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The cells passed here come from i1; if it has not run, the fields are still null at this
        // point.
        FragmentManager fragmentManager = U0();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.c();
        transaction.k(ViewIds.cellLeft, leftCell);
        transaction.k(ViewIds.cellTopRight, topRightCell);
        transaction.k(ViewIds.cellBottomRight, bottomRightCell);
        transaction.e(false);
    }
    //endregion

    //region Fragment API
    @Override
    public final CellView getCell(int index) {
        // These indexes match the cellIndex values set in i1; any other index gives null, so loops
        // up to getCellCount() stay within 0 to 2.
        switch (index) {
            case 0:
                return leftCell;
            case 1:
                return topRightCell;
            case 2:
                return bottomRightCell;
        }
        return null;
    }

    @Override
    public final int getCellCount() {
        return 3;
    }

    @Override
    public final CellLayoutType getCellLayout() {
        return CellLayoutType.Three;
    }
    //endregion

}
