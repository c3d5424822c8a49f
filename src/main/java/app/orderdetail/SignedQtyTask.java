package app.orderdetail;

import android.widget.TextView;

import app.format.ColorHelper;
import app.format.TextStyle;
import app.format.ValueFormatter;
import records.OrderRecord;

/** Shows the side of an order in the order detail screen, in the colour of its sign (sell negative). */
public final class SignedQtyTask implements Runnable {
    public final OrderDetailFragment fragment;
    public final OrderRecord order;
    public final double sign;

    public SignedQtyTask(OrderDetailFragment fragment, OrderRecord order, double sign) {
        this.fragment = fragment;
        this.order = order;
        this.sign = sign;
    }

    @Override
    public final void run() {
        TextView view = fragment.views.bsTypeValue;
        if (view == null) {
            return;
        }
        view.setText(order.bsType == null ? "" : ValueFormatter.getOrderSideLabel(order.bsType, false));
        ColorHelper.applyColorToView(view, TextStyle.BuySellCap, Double.valueOf(sign), false);
    }
}
