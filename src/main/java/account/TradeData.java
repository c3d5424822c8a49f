package account;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.model.Holding;
import app.portfolio.Position;
import app.ui.tasks.DataSource;
import keys.PositionKey;
import records.OrderRecord;

/**
 * Store of the orders and positions of the logged-in accounts. Orders are kept per book
 * (equities, futures, stock options) in arrival order; orders lists every order of every book.
 * Positions are keyed by account and instrument.
 */
public class TradeData extends DataSource {
    public final ArrayList<OrderRecord> orders = new ArrayList<OrderRecord>();
    public final LinkedHashMap<String, OrderRecord> equityOrders = new LinkedHashMap<String, OrderRecord>();
    public final LinkedHashMap<String, OrderRecord> futuresOrders = new LinkedHashMap<String, OrderRecord>();
    public final LinkedHashMap<String, OrderRecord> stockOptionOrders = new LinkedHashMap<String, OrderRecord>();
    public final LinkedHashMap<Holding, Position> positions = new LinkedHashMap<Holding, Position>();

    protected final Map<String, OrderRecord> book(boolean futures, boolean stockOptions) {
        return stockOptions ? stockOptionOrders : futures ? futuresOrders : equityOrders;
    }

    /** Ids of the orders of one book, in arrival order. */
    public final ArrayList<String> getOrderIds(boolean futures, boolean stockOptions) {
        Map<String, OrderRecord> book = book(futures, stockOptions);
        synchronized (book) {
            return new ArrayList<String>(book.keySet());
        }
    }

    /** The order with this id in one book; with create set, a missing order is added empty. */
    public final OrderRecord getOrder(String orderId, boolean create, boolean futures, boolean stockOptions) {
        if (orderId == null) {
            return null;
        }
        Map<String, OrderRecord> book = book(futures, stockOptions);
        synchronized (book) {
            OrderRecord record = book.get(orderId);
            if (record == null && create) {
                record = new OrderRecord(orderId);
                book.put(orderId, record);
                synchronized (orders) {
                    orders.add(record);
                }
            }
            return record;
        }
    }

    /** Keys of the positions held by one client. */
    public final ArrayList<PositionKey> getPositionKeys(String clientId) {
        ArrayList<PositionKey> keys = new ArrayList<PositionKey>();
        synchronized (positions) {
            for (Holding h : positions.keySet()) {
                if (h.accountNo != null && h.accountNo.equals(clientId)) {
                    keys.add(new PositionKey(h.accountNo, h.symbol));
                }
            }
        }
        return keys;
    }

    public final Position findPosition(PositionKey key, boolean create) {
        return key == null ? null : findPosition(new Holding(key.clientId, key.symbol), create);
    }

    /** The position of a holding; with create set, a missing position is added empty. */
    public final Position findPosition(Holding key, boolean create) {
        if (key == null) {
            return null;
        }
        synchronized (positions) {
            Position position = positions.get(key);
            if (position == null && create) {
                position = new Position(key.accountNo, key.symbol);
                positions.put(key, position);
            }
            return position;
        }
    }
}
