/*
 * Runs one deferred UI update chosen by kind, casting owner and value to what that case reads.
 * Kinds 3, 5, 8 and 14 load new data into a list adapter and then notify it; 3, 5 and 8 go through
 * replaceItems, and 8 first turns order records into their order numbers. The other kinds show a
 * progress overlay, set label text or select choices, widen a page to its pager, redraw a news
 * table or give an edit field focus; any other kind throws.
 */
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import app.futures.ContractListAdapter;
import app.holding.ui.CashHoldingAdapter;
import app.listeners.ContextHolder;
import app.melvetec.QuoteListAdapter;
import app.newsstory.NewsView;
import app.rightsub.ui.RightSubscriptionFragment;
import app.symbolsearch.SymbolSearchAdapter;
import app.table2.TableAdapter;
import app.tradehistory.TradeHistoryFragment;
import pelvavio.PelvaVioFragment;

import java.util.ArrayList;
import java.util.List;

/** A UI-thread step on an owner with one value; kind picks the step. */
public final class z1_2 implements Runnable {
    /**
     * What the step acts on, a holder, adapter, view or fragment depending on kind.
     */
    public final Object owner;
    /**
     * The step's argument; kinds 2 and 13 never read it.
     */
    public final Object value;
    public final int kind;

    public z1_2(Object owner, Object value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // A progress overlay that already exists is shown again instead of a new one.
                ContextHolder holder = (ContextHolder) owner;
                if (holder.progressOverlay != null) {
                    holder.progressOverlay.show();
                }
                break;
            }
            case 3: {
                ContractListAdapter adapter = (ContractListAdapter) owner;
                replaceItems(adapter.items, (List) value);
                adapter.notifyDataSetChanged();
                break;
            }
            case 5: {
                SymbolSearchAdapter adapter = (SymbolSearchAdapter) owner;
                replaceItems(adapter.items, (List) value);
                adapter.notifyDataSetChanged();
                break;
            }
            case 8: {
                // the trade history's orders; the adapter keeps their order numbers
                QuoteListAdapter adapter = (QuoteListAdapter) owner;
                ArrayList orderNos = new ArrayList();
                // Each element must be an OrderRecord, or the cast throws before the adapter's
                // list is touched.
                for (Object order : (List) value) {
                    orderNos.add(((records.OrderRecord) order).orderNo);
                }
                replaceItems(adapter.items, orderNos);
                adapter.notifyDataSetChanged();
                break;
            }
            case 9: {
                // The status labels, in statusFilters order, become the choices of the status select.
                TradeHistoryFragment fragment = (TradeHistoryFragment) owner;
                UCTextSelectView select = (UCTextSelectView) fragment.views.statusSelect;
                if (select != null) {
                    select.setSelections((ArrayList) value);
                }
                break;
            }
            case 11: {
                // Each page of the pager is as wide as the pager itself.
                PelvaVioFragment fragment = (PelvaVioFragment) owner;
                View container = (View) value;
                // Nothing changes while either the page or the scroll view is missing.
                if (container != null && fragment.views.scrollView != null) {
                    int width = fragment.views.scrollView.getWidth();
                    ViewGroup.LayoutParams params = container.getLayoutParams();
                    // A width of 0 means the scroll view is not measured yet, so the page is left
                    // as it is, and an equal width skips a needless layout pass; a scroll view
                    // 1080 px wide and a page at 600 px give the page 1080 px.
                    if (params != null && width > 0 && params.width != width) {
                        params.width = width;
                        container.setLayoutParams(params);
                    }
                }
                break;
            }
            case 13: {
                // The adapter reads the view's story list, which is the list passed here.
                NewsView view = (NewsView) owner;
                // A missing adapter means nothing is redrawn.
                if (view.tableAdapter != null) {
                    view.tableAdapter.notifyDataSetChanged();
                }
                break;
            }
            case 14: {
                TableAdapter adapter = (TableAdapter) owner;
                // The value reaches setData uncast, so its type is whatever TableAdapter accepts.
                adapter.setData(value);
                adapter.notifyDataSetChanged();
                break;
            }
            case 15: {
                CashHoldingAdapter adapter = (CashHoldingAdapter) owner;
                TextView title = adapter.rowViews.titleView;
                if (title != null) {
                    title.setText((String) value);
                }
                break;
            }
            case 18: {
                RightSubscriptionFragment fragment = (RightSubscriptionFragment) owner;
                TextView amount = (TextView) fragment.views.lblValOrderAmount;
                if (amount != null) {
                    amount.setText((String) value);
                }
                break;
            }
            case 19: {
                // The touched field takes the focus that onEditEnd later releases.
                RightSubscriptionFragment fragment = (RightSubscriptionFragment) owner;
                CustEditText edit = (CustEditText) value;
                fragment.focusedEdit = edit;
                edit.requestFocus();
                break;
            }
            default:
                throw new IllegalStateException("z1_2 kind " + kind);
        }
    }

    private static void replaceItems(List items, List source) {
        // The source's lock is held while copying, then the items' lock while refilling; code that
        // takes these two locks in the opposite order could deadlock against this.
        synchronized (source) {
            ArrayList copy = new ArrayList(source);
            synchronized (items) {
                // Clearing first means no old item survives, while duplicates in the source are
                // kept; an empty source leaves the list empty.
                items.clear();
                items.addAll(copy);
            }
        }
    }
}
