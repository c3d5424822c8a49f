package app.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.b0_2;
import androidx.fragment.app.d1_2;
import androidx.fragment.app.f0_2;
import androidx.fragment.app.q_2;

import com.taltelin.mobilecore.uicomponent.LoadingView;

import java.util.HashMap;

import app.cell.PhoneCellViewFragment;
import app.types.ClientTab;
import app.viewctrl.BaseCellFragment;
import app.viewctrl.CellLayoutType;
import app.viewctrl.CellView;
import types.FragmentState;
import widget.ProgressOverlay;

/**
 * Base of the activities that host the workspace: its loading dialog and view, the progress
 * overlay, the dialog fragment it shows and the fragment waiting to be removed.
 */
public class ContextHolder extends f0_2 implements app.ui.tasks.DataListener {
    public Dialog dialog;
    public LoadingView loadingView;
    public ProgressOverlay progressOverlay;
    public q_2 fragment;
    public b0_2 pendingFragment;
    /** The screen that opened the dialog fragment, told when it is dismissed. */
    public app.dock.BaseFragment parentScreen;
    public PhoneCellViewFragment cellPanel;
    /** The cell layouts shown in the workspace, by layout type. */
    public final HashMap cellFragments = new HashMap();

    /** Dismisses the dialog fragment shown; fromOnDismiss tells that its dialog was dismissed. */
    public final void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (fragment != null) {
            fragment.F1(allowStateLoss, fromOnDismiss);
        }
    }

    /** Forgets the dismissed dialog fragment and its dialog. */
    public final void onDismissed() {
        fragment = null;
        dialog = null;
    }

    public final BaseCellFragment getCellFragment(CellLayoutType type) {
        return (BaseCellFragment) cellFragments.get(type);
    }

    /** Shows or hides the overlay cell layout; a shown overlay fades in when animate is set. */
    public final void setOverlayVisible(boolean visible, boolean animate) {
        BaseCellFragment overlay = getCellFragment(CellLayoutType.Overlay);
        if (overlay == null || overlay.G == null) {
            return;
        }
        View view = overlay.G;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible && animate) {
            view.setAlpha(0f);
            view.animate().alpha(1f).start();
        }
    }

    /** Opens a tab in the overlay cell, for the stock code if one is given. */
    public final void openTab(ClientTab tab, String code) {
        BaseCellFragment overlay = getCellFragment(CellLayoutType.Overlay);
        if (overlay == null) {
            return;
        }
        CellView cell = overlay.getCell(0);
        if (cell != null) {
            cell.updateContent(tab, FragmentState.None, null, null, code, false);
        }
        setOverlayVisible(true, true);
    }

    public final d1_2 supportFragmentManager() {
        return t();
    }

    /**
     * Dismisses the loading dialog; with finish set the activity finishes too, without the
     * closing animation unless animate is set.
     */
    public final void close(boolean finish, boolean animate) {
        Dialog current = this.dialog;
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        if (finish) {
            finish();
            if (!animate) {
                overridePendingTransition(0, 0);
            }
        }
    }
}
