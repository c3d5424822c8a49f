/*
 * Applies a visibility flag to one of several screens, and taskId chooses both the screen and the
 * type to cast target to. Ids 0 to 3 each map to one fragment type, and any other id treats target
 * as a QuoteScreen, so a target of the wrong type fails its cast. All state is set in the
 * constructor, and run only reads it.
 */
package app.derivatives;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.c1_2;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import cashtransfer.BankTransferFragment;
import cashtransfer.CashTransferConfirmFragment;
import cashtransfer.CashTransferFragment;
import cashtransfer.IndexPicker;
import app.compat.FragmentTransactions;
import app.equity.EquityAhFragment;
import app.equity.BankOptionsView;
import app.stocktransfer.QuoteScreen;
import app.stocktransfer.StockTransferConfirmFragment;
import app.stocktransfer.StockTransferFragment;
import app.dock.RootHolder;
import app.ui.tasks.CoreFragment;
import watchlist.WatchlistFragment;

public final class FragmentUpdateTask implements Runnable {
    public final int taskId;
    public final CoreFragment target;
    public final boolean visible;

    @Override
    public void run() {
        // Any taskId outside 0 to 3 falls into the default branch.
        switch (taskId) {
            case 0: {
                EquityCompFragment f0 = (EquityCompFragment) target;

                if (f0.watchlistPage != null) {
                    ((WatchlistFragment) f0.watchlistPage).applyVisibility(f0.visible);
                }
                LeftFragment h1 = f0.viewHolder;
                // The title layouts follow the fragment's own visible flag, while swiping follows
                // this task's flag and is disabled when it is false.
                h1.titleLayout.setVisibility(f0.visible ? View.GONE : View.VISIBLE);
                h1.compactTitleLayout.setVisibility(f0.visible ? View.VISIBLE : View.GONE);
                if (h1.pager != null) h1.pager.swipeDisabled = !visible;
                break;
            }
            case 1: {
                BankOptionsView h2 = ((EquityAhFragment) target).views;

                // The control is switched only when the refresh layout is present too.
                if (h2.compositeCtrl != null) {
                    if (h2.refreshLayout != null) {
                        h2.compositeCtrl.setActive(visible);
                    }
                }
                break;
            }
            case 2: {
                WatchlistFragment f2 = (WatchlistFragment) target;
                TableBaseView v = f2.tableView;

                if (v != null) {
                    v.setActive(visible);
                }
                break;
            }
            case 3: {
                CashTransferFragment f4 = (CashTransferFragment) target;
                IndexPicker h4 = f4.views;
                // Nothing happens without a container frame. Otherwise the confirm data is
                // cleared, the view scrolls to the top, and the account fragment's inputs are
                // reset only when visible.
                if (h4.containerFrame != null) {
                    CashTransferConfirmFragment cfrg = f4.transferFragment;
                    if (cfrg != null) {
                        cfrg.setData(null);
                    }

                    if (h4.scrollView != null) {
                        h4.scrollView.smoothScrollTo(0, 0);
                    }

                    BankTransferFragment vfrg = f4.accountFragment;
                    if (vfrg != null) {
                        if (visible) {
                            vfrg.resetInputs();
                        }
                        c1_2 fm = f4.U0();
                        // The account fragment and the frame's id go to a transaction from
                        // FragmentTransactions, which is then finished with e(true).
                        androidx.fragment.app.a_2 trans3 = FragmentTransactions.beginTransaction(fm, fm);
                        int viewId = h4.containerFrame.getId();
                        trans3.k(viewId, vfrg);
                        trans3.c();
                        trans3.e(true);
                    }
                }
                break;
            }
            default: {
                QuoteScreen f = (QuoteScreen) target;
                StockTransferConfirmFragment cfrg5 = f.confirmFragment;
                // The confirm data is cleared whether or not the screen is becoming visible; the
                // transfer form is reset only when it is.
                if (cfrg5 != null) {
                    cfrg5.setData(null);
                }

                if (visible) {
                    StockTransferFragment vfrg5 = f.transferFragment;
                    if (vfrg5 != null) {
                        vfrg5.resetForm();
                    }
                }

                RootHolder h = f.rootHolder;
                // The transaction is skipped when either the container or the transfer fragment is
                // missing.
                if (h.container != null && f.transferFragment != null) {
                    c1_2 fm = f.U0();
                    androidx.fragment.app.a_2 trans2 = FragmentTransactions.beginTransaction(fm, fm);
                    trans2.k(((FrameLayout) h.container).getId(), f.transferFragment);
                    trans2.c();
                    trans2.e(true);
                }
                break;
            }
        }
    }

    /**
     * The id comes last here, unlike in ViewUpdateTask.
     */
    public FragmentUpdateTask(CoreFragment target, boolean visible, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.visible = visible;
    }
}
