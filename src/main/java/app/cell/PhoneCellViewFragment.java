/*
 * Hosts one Phone-kind cell in the phone layout. Unlike the other cell fragments here, i1 sets the
 * kind, index 0 and owner only when it creates the CellView, so a cell that is already present
 * keeps its earlier values. onViewCreated skips the k and e(false) calls on the a_2 from U0 when
 * the cell field is null. getCell answers only index 0.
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

public class PhoneCellViewFragment extends BaseCellFragment {

    public CellView cell;

    //region Lifecycle
    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
        if (cell == null) {
            cell = new CellView();
            cell.accountKind = AccountKind.Phone;
            cell.cellIndex = 0;
            cell.fragment = this;
        }
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutIds.layout_phone_view_ctrl, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // When i1 has not supplied a cell yet, no cell is handed to k at all.
        if (cell != null) {
            FragmentManager fragmentManager = U0();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.c();
            transaction.k(ViewIds.cell_phone, cell);
            transaction.e(false);
        }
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
        return CellLayoutType.Phone;
    }
    //endregion

}
