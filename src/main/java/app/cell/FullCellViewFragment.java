/*
 * Hosts one cell that fills the whole layout. i1 creates the CellView if it is absent and always
 * resets its kind to Full, its index to 0 and its owner to this fragment. onViewCreated then
 * passes it with the cell_full container id to k on an a_2 built from U0's manager. Only index 0
 * resolves through getCell, which matches a cell count of one.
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

public class FullCellViewFragment extends BaseCellFragment {

    public CellView cell;

    //region Lifecycle
    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
        // A reused cell keeps any state it holds beyond the three fields reassigned below.
        if (cell == null) {
            cell = new CellView();
        }
        cell.accountKind = AccountKind.Full;
        cell.cellIndex = 0;
        cell.fragment = this;
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutIds.layout_full_view_ctrl, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentManager fragmentManager = U0();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.c();
        transaction.k(ViewIds.cell_full, cell);
        transaction.e(false);
    }
    //endregion

    //region Fragment API
    @Override
    public final CellView getCell(int index) {
        switch (index) {
            case 0:
                return cell;
        }
        return null;
    }

    @Override
    public final int getCellCount() {
        return 1;
    }

    @Override
    public final CellLayoutType getCellLayout() {
        return CellLayoutType.Full;
    }
    //endregion

}
