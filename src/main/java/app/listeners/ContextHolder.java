package app.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.b0_2;
import androidx.fragment.app.d1_2;
import androidx.fragment.app.f0_2;
import androidx.fragment.app.q_2;

import com.taltelin.mobilecore.uicomponent.LoadingView;

import java.util.HashMap;

import app.cell.CellAndTableViewFragment;
import app.cell.FourCellViewFragment;
import app.cell.FullCellViewFragment;
import app.cell.LeftRightCellViewFragment;
import app.cell.PhoneCellViewFragment;
import app.cell.ThreeCellViewFragment;
import app.types.ClientTab;
import app.viewctrl.BaseCellFragment;
import app.viewctrl.CellLayoutType;
import app.viewctrl.CellView;
import panes.Pane;
import panes.PaneCell;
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
    /** The layouts that a layout index selects: Full (0), LeftRight, Three, CellAndTable, Four, Phone (5). */
    public static final int LAYOUT_COUNT = 6;
    /** The panes of the loaded layout, by layout type, and the index of the layout shown (-1: none). */
    public final HashMap panes = new HashMap();
    public int selectedIndex = -1;
    /** The cell of the shown layout that the workspace options change. */
    public int focusedCell = 0;

    /** The type of the layout shown, None while none is. */
    public final CellLayoutType shownLayout() {
        return selectedIndex < 0 ? CellLayoutType.None : CellLayoutType.values()[CellLayoutType.Full.ordinal() + selectedIndex];
    }

    /** Keeps the pane of a loaded layout; a layout already made shows its screens at once. */
    public final void setPane(Pane pane) {
        panes.put(pane.layout, pane);
        BaseCellFragment layout = getCellFragment(pane.layout);
        if (layout != null && layout.isAdded()) {
            applyPane(layout, pane);
        }
    }

    /** The pane of a layout: what its cells show, or the loaded pane while the layout is not made. */
    public final Pane getPane(CellLayoutType type) {
        BaseCellFragment layout = getCellFragment(type);
        if (type == CellLayoutType.Overlay || layout == null || !layout.isAdded()) {
            return type == CellLayoutType.Overlay ? null : (Pane) panes.get(type);
        }
        Pane pane = new Pane();
        pane.layout = type;
        for (int i = 0; i < layout.getCellCount(); i++) {
            CellView cell = layout.getCell(i);
            pane.cells.add(new PaneCell(cell.tab, cell.state));
        }
        return pane;
    }

    private static void applyPane(BaseCellFragment layout, Pane pane) {
        for (int i = 0; pane != null && i < pane.cells.size() && i < layout.getCellCount(); i++) {
            PaneCell content = (PaneCell) pane.cells.get(i);
            CellView cell = layout.getCell(i);
            if (cell != null) {
                cell.updateContent(content.tab, content.state, null, null, null, false);
            }
        }
    }

    /** Shows the cell layout of index (see LAYOUT_COUNT), made on first use with its pane's screens. */
    public final void selectLayout(int index) {
        if (index < 0 || index >= LAYOUT_COUNT) {
            return;
        }
        CellLayoutType type = CellLayoutType.values()[CellLayoutType.Full.ordinal() + index];
        BaseCellFragment layout = getCellFragment(type);
        if (layout == null) {
            layout = newCellFragment(type);
            if (layout == null) {
                return;
            }
            cellFragments.put(type, layout);
        }
        if (selectedIndex >= 0) {
            panes.put(shownLayout(), getPane(shownLayout()));
        }
        Pane pane = getPane(type);
        selectedIndex = index;
        if (!layout.isAdded()) {
            getSupportFragmentManager().beginTransaction().replace(ViewIds.view_Workspace, layout).commitNowAllowingStateLoss();
        }
        if (type == CellLayoutType.Phone) {
            cellPanel = (PhoneCellViewFragment) layout;
        }
        applyPane(layout, pane);
    }

    /** A new cell layout of type. */
    private static BaseCellFragment newCellFragment(CellLayoutType type) {
        switch (type) {
            case Full:
                return new FullCellViewFragment();
            case LeftRight:
                return new LeftRightCellViewFragment();
            case Three:
                return new ThreeCellViewFragment();
            case CellAndTable:
                return new CellAndTableViewFragment();
            case Four:
                return new FourCellViewFragment();
            case Phone:
                return new PhoneCellViewFragment();
            default:
                return null;
        }
    }

    /** Saves the workspace's layout to the account's layout file. */
    public final void saveLayout() {
        if (AppGlobals.delegate instanceof TradeStreamHolder) {
            TradeStreamHolder holder = (TradeStreamHolder) AppGlobals.delegate;
            holder.layoutLoader.save(this, holder.account.defaultDir);
        }
    }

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

    /** The screens a tab opens with no login: the quote and market information ones, and web pages (as on the phone). */
    public static final java.util.EnumSet<ClientTab> NO_LOGIN_TABS = java.util.EnumSet.of(ClientTab.Quote, ClientTab.Fundamental,
            ClientTab.VelnoTor, ClientTab.PelvaVio, ClientTab.WebBrowser);

    /**
     * Opens a tab in the overlay cell, for the stock code if one is given. An account's screen waits
     * for the login to be through (its forced password change or one-time password included): till
     * then the workspace's login screen shows in front, as the phone's pages ask for their login.
     */
    public final void openTab(ClientTab tab, String code) {
        if (!NO_LOGIN_TABS.contains(tab) && !app.session.Account.getInstance().isLoggedIn() && this instanceof BaseActivityHost) {
            setOverlayVisible(false, false);
            ((BaseActivityHost) this).showLogin();
            return;
        }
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
     * Dismisses the loading dialog; with hideLoading set the loading view goes too, fading out when
     * animate is set, and the progress overlay is dismissed.
     */
    public final void close(boolean hideLoading, boolean animate) {
        Dialog current = this.dialog;
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        if (hideLoading) {
            final View loading = loadingView;
            if (loading != null && animate) {
                loading.animate().alpha(0f).withEndAction(() -> loading.setVisibility(View.GONE)).start();
            } else if (loading != null) {
                loading.setVisibility(View.GONE);
            }
            if (progressOverlay != null) {
                progressOverlay.F1(true, false);
                progressOverlay = null;
            }
        }
    }
}
