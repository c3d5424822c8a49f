/*
 * Splits the screen into two half-size cells side by side. i1 creates each CellView only if it is
 * missing, and on every call sets both to the Half kind, gives them indices 0 and 1 and makes this
 * fragment their owner. onViewCreated passes them with the left and right container ids to k on an
 * a_2 built from U0's manager. Unlike the other cell fragments here, getCell falls back to the
 * left cell instead of returning null.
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

public class LeftRightCellViewFragment extends BaseCellFragment {

    public CellView leftCell, rightCell;

    //region Lifecycle
    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
        if (leftCell == null) {
            leftCell = new CellView();
        }
        // The chained assignment sets the left cell's kind and also captures Half for the right
        // cell.
        final AccountKind accountKind = leftCell.accountKind = AccountKind.Half;
        leftCell.cellIndex = 0;
        leftCell.fragment = this;

        if (rightCell == null) {
            rightCell = new CellView();
        }
        rightCell.accountKind = accountKind;
        rightCell.cellIndex = 1;
        rightCell.fragment = this;
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutIds.layout_left_right_view_ctrl, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentManager fragmentManager = U0();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.c();
        transaction.k(ViewIds.cellLeft, leftCell);
        transaction.k(ViewIds.cellRight, rightCell);
        transaction.e(false);
    }
    //endregion

    //region Fragment API
    @Override
    public final CellView getCell(int index) {
        // every index other than 1 maps to the left cell
        switch (index) {
            case 1:
                return rightCell;
        }
        return leftCell;
    }

    @Override
    public final int getCellCount() {
        // Two cells means the valid indices are 0 and 1, although getCell also answers for other
        // indices.
        return 2;
    }

    @Override
    public final CellLayoutType getCellLayout() {
        return CellLayoutType.LeftRight;
    }
    //endregion

}
