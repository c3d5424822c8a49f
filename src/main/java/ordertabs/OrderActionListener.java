package ordertabs;

import records.OrderRecord;
import requests.AmendOrder;
import types.OrderMode;

/** Host of the orders list: an order action ended, or the user asked to amend an order. */
public interface OrderActionListener {
    void onOrderResult(OrderMode mode, AmendOrder order);

    void onAmendRequested(OrderRecord order);
}
