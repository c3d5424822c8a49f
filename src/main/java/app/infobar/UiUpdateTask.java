package app.infobar;

import android.widget.TextView;

import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Simple [Runnable] that executes one of a small set of runnable actions without needing to define a separate class for each case.
 * The type is selected via the [kind] constructor parameter, and the meaning of [target], [data] and [payload] depends on [kind].
 */
public final  class UiUpdateTask implements Runnable {

    /** Which action this task performs. */
    public final int kind;

    /** Primary target object, for example a [adapters.GroupedRowAdapter]. */
    public final Object target;

    /** Secondary data object or list, depending on [kind]. */
    public final Object data;

    /** Extra serializable payload, such as a second list. */
    public final Serializable payload;

    /** Flag used by some actions. */
    public final boolean highlight;

    @Override
    public final void run() {
        //region Dispatch based on [kind]
        switch (kind) {

            // For kind 0, data must be a TextView and payload a String or null. A null payload is
            // shown as empty text.
            case 0:  // Text view setter
                TextView v = (TextView) data;
                String text = (String) payload;
                v.setText(text == null ? "" : text);
                if (!android.support.v4.media.e_2.n(text) ) {
                    app.format.ColorHelper.applyColorToView(v, UCOrderQueueView.panelMode? app.format.TextStyle.ValSub : app.format.TextStyle.StyleVal, null, highlight);
                }
                break;

            // Every kind other than 0 ends up here. So target must be a GroupedRowAdapter, and
            // data and payload must be ArrayLists of ArrayLists, or the casts below throw.
            default: {  // Replace the row groups of an adapter
                adapters.GroupedRowAdapter vm = (adapters.GroupedRowAdapter) target;
                ArrayList newBrokerList = (ArrayList) data;
                ArrayList brokerList = vm.brokerList;

                // The adapter's lists are cleared and refilled in place, so it keeps the same list
                // objects. A null or empty input leaves the list empty.
                brokerList.clear();
                if ((newBrokerList != null) && (newBrokerList.size() > 0)) {
                    brokerList.addAll(newBrokerList);
                }

                ArrayList tradeList = vm.tradeList;
                tradeList.clear();
                ArrayList newTradeList = (ArrayList) payload;
                if ((newTradeList != null) && (newTradeList.size() > 0)) {
                    tradeList.addAll(newTradeList);
                }

                //region Recalculate total rows across both brokerList/tradeList and notify adapter
                vm.rowCount = 0;

                // rowCount is the sum of the inner list sizes. For example, broker groups of 3 and
                // 2 plus one trade group of 4 give 9.
                for (ArrayList aBrokerList : (ArrayList<ArrayList>) brokerList) {
                    int size = aBrokerList.size();
                    vm.rowCount += size;
                }

                for (ArrayList aTradeList : (ArrayList<ArrayList>) tradeList) {
                    int size = aTradeList.size();
                    vm.rowCount += size;
                }

                // Notify only after rowCount is final, so the adapter never reads a partial count.
                vm.notifyDataSetChanged();
                //endregion
                break;
            }
        }
        //endregion
    }

    public UiUpdateTask(Object target, Object data, Serializable payload, boolean highlight, int kind)
    {
        super();
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.payload = payload;
        this.highlight = highlight;
    }
}
