/*
 * Lists the non-empty positions of one client from the shared OrderManager. setDataContext moves
 * the holdings listener to the current client and reloads, and each holdings change reloads again.
 * reload fills fresh lists and posts the swap to the UI thread, so positions and the adapter's
 * rows keep the same indexes for the click handler.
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
import app.portfolio.Position;
import app.session.OrderManager;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;
import keys.PositionKey;
import ticket.SelectionListener;

/**
 * Positions page of the derivatives ticket: the client's positions, one row each (contract and
 * quantity at average price). Tapping a row tells the listener (a SelectionListener).
 */
public class PositionListView extends ListView implements DataListener {
    public final boolean isFutures;
    public final boolean isStockOptions;
    public final OrderManager orders = OrderManager.getInstance();
    /**
     * Index i is the position shown in row i.
     */
    public final ArrayList<Position> positions = new ArrayList<>();
    public final ArrayAdapter<String> adapter;
    /**
     * Held as Object; taps reach it only when it implements SelectionListener.
     */
    public Object listener;
    public String clientId;

    public PositionListView(Context context, boolean isFutures, boolean isStockOptions) {
        super(context);
        this.isFutures = isFutures;
        this.isStockOptions = isStockOptions;
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        setAdapter(adapter);
        setOnItemClickListener((parent, view, index, id) -> {
            if (index < positions.size() && listener instanceof SelectionListener) {
                ((SelectionListener) listener).onSymbolSelected(positions.get(index));
            }
        });
    }

    /** Shows the positions of the client; null shows none and stops listening. */
    public final void setDataContext(String clientId) {
        // The listener is removed before the client changes, so a null client leaves the view
        // unregistered.
        orders.removeListener(this, OrderField.StockHoldings);
        this.clientId = clientId;
        if (clientId != null) {
            orders.addListener(this, OrderField.StockHoldings);
        }
        reload();
    }

    public final void reload() {
        ArrayList<Position> list = new ArrayList<>();
        ArrayList<String> rows = new ArrayList<>();
        // A null client or a null key list gives an empty page.
        ArrayList<PositionKey> keys = clientId != null ? orders.getPositionKeys(clientId) : null;
        if (keys != null) {
            for (PositionKey key : keys) {
                Position position = orders.findPosition(key, false);
                // Long.MIN_VALUE marks an unknown quantity. Unknown quantities and flat ones of 0
                // are left out, while negative quantities are still shown.
                if (position != null && position.quantity != Long.MIN_VALUE && position.quantity != 0) {
                    list.add(position);
                    // The value after "@" is the position's nominal, formatted as Nominal rather
                    // than as a ticket price.
                    rows.add(position.symbol + "  " + ValueFormatter.formatDefaultValue(FormatType.FormatQty, position.quantity)
                            + "@" + ValueFormatter.formatDefaultValue(FormatType.Nominal, position.nominal));
                }
            }
        }
        // Both lists are swapped together on the UI thread, so row i and positions.get(i) always
        // come from the same load.
        UiUtils.post(() -> {
            positions.clear();
            positions.addAll(list);
            adapter.clear();
            adapter.addAll(rows);
        });
    }

    @Override
    public void onDataChanged(DataSource source, OrderField field) {
        reload();
    }
}
