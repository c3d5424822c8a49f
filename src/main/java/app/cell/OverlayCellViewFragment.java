/*
 * Hosts a single popover cell that is configured from this fragment's public fields. The
 * constructor sets defaults, and those fields can be overwritten before i1 runs. i1 then copies
 * animation, alignment and label into the CellView, applies the overlay indicator drawable and
 * switches off an indicator whose request is pending. j1 inflates the overlay layout and scales it
 * from its top-left corner. onViewCreated passes the cell with the cell_overlay container id to k
 * on an a_2 built from U0's manager.
 */
package app.cell;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;

import app.viewctrl.BaseCellFragment;
import app.viewctrl.CellLayoutType;
import app.viewctrl.CellView;

import app.format.UiUtils;
import app.config.AppConfig;
import app.listeners.ColorIds;
import app.listeners.ViewIds;
import app.listeners.LayoutIds;

import app.types.AccountKind;
import app.types.ClientTab;
import types.FragmentState;

public class OverlayCellViewFragment extends BaseCellFragment {

    public CellView cell;
    public String label;
    public FragmentState alignment;
    public ClientTab animation;
    public float scale;

    //region Constructors and Lifecycle
    public OverlayCellViewFragment() {
        // A scale of 1 leaves the inflated view at its laid-out size, and animation and alignment
        // start at None.
        scale = 1.0f;
        animation = ClientTab.None;
        alignment = FragmentState.None;
        label = "";
    }

    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
        final AppConfig ctx = (AppConfig) AppConfig.instance;
        if (cell == null) {
            cell = new CellView();
        }
        final int drawableId;
        // A pending indicator request is consumed here: the flag is cleared, and the indicator is
        // switched off if one exists.
        if (cell.indicatorPending) {
            cell.indicatorPending = false;
            CustPageIndicator indicator = cell.pageIndicator;
            if (indicator != null)
                indicator.setIndicatorEnabled(false);
        }
        // a resource id of 0 leaves the indicator drawable unchanged
        if ((drawableId = UiUtils.getDrawableId(ColorIds.DRAW_INDICATOR_LAYOUT_OVERLAY)) != 0) {
            // The id is kept on the cell even when no indicator exists yet.
            cell.indicatorDrawable = drawableId;
            CustPageIndicator indicator = cell.pageIndicator;
            if (indicator != null)
                indicator.setItemDrawable(drawableId);
        }
        cell.accountKind = AccountKind.Popover;
        cell.cellIndex = 0;
        cell.fragment = this;
        cell.animationType = animation;
        cell.alignmentType = alignment;
        if (cell.indicatorPending) {
            cell.indicatorPending = false;
            CustPageIndicator indicator = cell.pageIndicator;
            if (indicator != null)
                indicator.setIndicatorEnabled(false);
        }
        // The label goes to labelResource when isResourceName accepts it, otherwise to labelText.
        if (UiUtils.isResourceName(label)) {
            cell.labelResource = label;
        } else {
            cell.labelText = label;
        }
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        Log.d("Example:LayoutOverlayVC", "onCreateView()");
        View view = inflater.inflate(LayoutIds.layout_overlay_view_ctrl, container, false);

        // A pivot of (0,0) anchors scaling at the top-left corner. With a scale of 0.5, a 600 by
        // 400 view draws as 300 by 200 from its own origin instead of shrinking toward its centre.
        view.setPivotX(0.0F);
        view.setPivotY(0.0F);
        view.setScaleX(scale);
        view.setScaleY(scale);

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentManager fragmentManager = U0();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.c();
        transaction.k(ViewIds.cell_overlay, cell);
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
        return CellLayoutType.Overlay;
    }
    //endregion

}
