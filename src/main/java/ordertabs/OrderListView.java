/*
 * Lists one client's orders from the shared OrderManager for the futures or stock options book.
 * setDataContext moves the data listener to the current client and reloads, and each data change
 * reloads again. reload builds rows and records in fresh lists and posts the swap to the UI
 * thread, so records stays index-aligned with the adapter's rows for the click handler.
 */
package ordertabs;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.model.OrderField;
import app.session.OrderManager;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;
import records.OrderRecord;

/**
 * Orders page of the derivatives ticket: the client's orders of the product's book, one row each.
 * Tapping a row asks the listener (an OrderActionListener) to amend the order.
 */
public class OrderListView extends ListView implements DataListener {
    public final boolean isFutures;
    public final boolean isStockOptions;
    public final OrderManager orders = OrderManager.getInstance();
    /**
     * Index i is the order shown in row i; the list is replaced only inside the posted swap.
     */
    public final ArrayList<OrderRecord> records = new ArrayList<>();
    public final ArrayAdapter<String> adapter;
    /**
     * Held as Object; taps reach it only when it implements OrderActionListener.
     */
    public Object listener;
    public String clientId;

    public OrderListView(Context context, boolean isFutures, boolean isStockOptions) {
        super(context);
        this.isFutures = isFutures;
        this.isStockOptions = isStockOptions;
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        setAdapter(adapter);
        setOnItemClickListener((parent, view, index, id) -> {
            // The size check guards against an index past the record list.
            if (index < records.size() && listener instanceof OrderActionListener) {
                ((OrderActionListener) listener).onAmendRequested(records.get(index));
            }
        });
    }

    /**
     * Any view not built for stock options uses the futures orders field, including one built with
     * both flags false.
     */
    public final OrderField bookField() {
        return isStockOptions ? OrderField.StockOptionsOrders : OrderField.FuturesOrders;
    }

    /** Shows the orders of the client; null shows none and stops listening. */
    public final void setDataContext(String clientId) {
        // The listener is removed before the client changes, so a null client leaves the view
        // unregistered.
        orders.removeListener(this, bookField());
        this.clientId = clientId;
        if (clientId != null) {
            orders.addListener(this, bookField());
        }
        reload();
    }

    public final void reload() {
        ArrayList<OrderRecord> list = new ArrayList<>();
        ArrayList<String> rows = new ArrayList<>();
        if (clientId != null) {
            for (String id : orders.getOrderIds(isFutures, isStockOptions)) {
                OrderRecord order = orders.getOrder(id, false, isFutures, isStockOptions);
                // An order belongs to the client when the id equals any of its three account
                // fields.
                if (order != null && (clientId.equals(order.accountId) || clientId.equals(order.accountNo) || clientId.equals(order.account))) {
                    list.add(order);
                    rows.add(order.symbol + "  " + ValueFormatter.formatDefaultValue(FormatType.FormatQty, order.quantity)
                            + "@" + ValueFormatter.formatDefaultValue(FormatType.TicketPrice, order.price));
                }
            }
        }
        // Both lists are swapped in the same posted step, so a tap never sees rows and records
        // from different loads.
        UiUtils.post(() -> {
            records.clear();
            records.addAll(list);
            adapter.clear();
            adapter.addAll(rows);
        });
    }

    @Override
    public void onDataChanged(DataSource source, OrderField field) {
        reload();
    }
}
