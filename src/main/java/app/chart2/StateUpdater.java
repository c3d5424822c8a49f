/*
 * Runs one of five UI-state updates, chosen by mode, on a target cast to the concrete type that
 * mode expects, so a mismatched pair throws ClassCastException. Mode 0 applies a chart's pending
 * data, 1 attaches or detaches a fragment's docked view, 2 restyles an amend-order form's quantity
 * controls, 3 toggles a footer button, and any other value toggles right-subscription controls;
 * enabled drives each.
 */
package app.chart2;

import android.view.View;
import android.view.ViewGroup;

import app.torlazo.BaseAdapterHolder;

import app.ui.tasks.DataListener;

import app.dock.BaseFragment;

import app.trade.amend2.AmendOrderFragment2;
import app.trade.amend2.AmendViewHolder;

import app.listeners.StringRes;

import app.rightsub.ui.RightSubscriptionFragment;
import app.rightsub.ui.RightSubscriptionViews;

import app.format.UiUtils;

public final class StateUpdater implements Runnable {
    public final boolean enabled; public final DataListener target; public final int mode;


    public StateUpdater(DataListener target, boolean enabled, int mode) {
        this.mode = mode;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        switch (mode) {
        case 0:
            // Pending data is applied only when the chart is resumed. Otherwise
            // the call does nothing.
            if (enabled && ((ChartFragment)target).isResumed()) {
                ((ChartFragment)target).applyPendingData();
            }
            break;
        case 1: {
            BaseFragment fr = (BaseFragment)target;
            // The docked view goes into container, or into fallback when container is null; with
            // neither, or with no docked view, nothing happens.
            ViewGroup parent = fr.rootHolder.container, p;
            if (parent == null) {
                parent = (ViewGroup) fr.rootHolder.fallback;
            }
            if ((fr.dockedView != null) && (parent != null)) {
                // Detach when disabled or when attached to another parent
                if (!enabled || fr.dockedView.getParent() != null && fr.dockedView.getParent() != parent) {
                    p = (ViewGroup) fr.dockedView.getParent();
                    if (p != null) {
                        p.removeView(fr.dockedView);
                    }
                }
                if (enabled && fr.dockedView.getParent() == null) {
                    // Re-adds at the index of anchorChild, filling the parent in both directions;
                    // indexOfChild gives -1 when anchorChild is not a child, and addView then
                    // appends at the end.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
                    int pos = parent.indexOfChild(fr.anchorChild);

                    parent.addView(fr.dockedView, pos, params);
                }
            }
            break; }
        case 2: {
            AmendOrderFragment2 fr = (AmendOrderFragment2)target;
            fr.setInputMode(fr.inputMode);
            fr.refreshBuySellStyle();
            fr.styleQtyEdit(true);
            fr.refreshLotPad();
            AmendViewHolder vh = fr.views;
            if (vh.txtQty != null) {
                // Enabled switches the caption to the contract-count label and clears the
                // placeholder; disabled shows the share label with the quantity text as
                // placeholder.
                vh.txtQty.setCapText(enabled ? StringRes.LBL_NUM_OF_CONTRACT_S : StringRes.LBL_SHARE);
                vh.txtQty.setPlaceHolder(enabled ? "" : UiUtils.getString(StringRes.LBL_QTY));
            }
            // The lot-pad button reads the tab-lot label unless the static BaseFragment.isContract
            // is true, in which case it follows enabled like the caption.
            fr.setLabel(vh.btnLotPad, BaseFragment.isContract ? (enabled ? StringRes.LBL_NUM_OF_CONTRACT_S : StringRes.LBL_SHARE) : StringRes.BTN_TAB_LOT);
            break; }
        case 3: {
            View btn = ((BaseAdapterHolder)target).footer.button;
            if (btn != null) {
                btn.setEnabled(enabled);
            }
            break; }
        default: {
            RightSubscriptionFragment r = (RightSubscriptionFragment)target;
            RightSubscriptionViews vh = r.views;
            // Each control is enabled only when enabled and allowRightSub are both true; a missing
            // view is skipped.
            if (vh.qtyEdit != null) {
                vh.qtyEdit.setEnabled(enabled && r.allowRightSub);
            }
            if (vh.confirmButton != null) {
                vh.confirmButton.setEnabled(enabled && r.allowRightSub);
            }
            if (vh.loadingView != null) {
                vh.loadingView.setEnabled(enabled && r.allowRightSub);
            }
            if (vh.confirmView != null) {
                vh.confirmView.setEnabled(enabled && r.allowRightSub);
            }
            break; }
        }
    }
}
