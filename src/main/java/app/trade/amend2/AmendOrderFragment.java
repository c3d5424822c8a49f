package app.trade.amend2;

import android.view.View;

import app.auth.OtpFragment;
import app.dock.BaseFragment;
import app.event.AccountBalance;
import app.event.BaseEvent;
import app.format.SessionState;
import app.trade.equities.EquityAmendRequest;
import app.trade.request.TradeRequest;
import app.ui.popover.Alignment;
import app.quote.Quote;
import quote.StockGroup;
import app.ui.tasks.FragmentCallback;
import records.OrderRecord;

/**
 * The amend order screen: it holds the order being amended and its quote, shows the amend inputs
 * (amendView) and the chart, keeps the new price, quantity and order type the user confirms, and
 * sends the amendment once the trading password (OTP screen, listener) has been given.
 */
public class AmendOrderFragment extends BaseFragment implements FragmentCallback {
    public static final int DEFAULT_VALUE = 0;
    public static final int TYPE_ID = 17;

    public AmendOrderFragment2 amendView;
    public BaseFragment chartView;
    public boolean chartShown;
    public OtpFragment listener;
    public OrderRecord order;
    public Quote quote;
    /** The user's My Quote group, that the quoted symbol can be added to. */
    public StockGroup watchGroup = account.getDefault();
    public String symbolCode;
    public String orderTitle;
    public boolean isBuy;
    public boolean useTotalQty;
    public double newPrice = Double.NaN;
    public long newQty = Long.MIN_VALUE;
    public String newOrderType;

    /** Puts the price a bid or ask cell carries (its tag) into the amend inputs. */
    public static void fillPriceOnBidAskTag(AmendOrderFragment fragment, View view) {
        Object tag = view != null ? view.getTag() : null;
        if (tag != null && fragment.amendView != null) {
            fragment.amendView.onPriceText(tag.toString());
        }
    }

    /** Like fillPriceOnBidAskTag, for a cell whose tag holds a valid (positive) price. */
    public static void fillPriceIfValid(AmendOrderFragment fragment, View view) {
        Object tag = view != null ? view.getTag() : null;
        if (tag instanceof Number && ((Number) tag).doubleValue() > 0 || tag instanceof String && isPrice((String) tag)) {
            fillPriceOnBidAskTag(fragment, view);
        }
    }

    static boolean isPrice(String text) {
        try {
            return Double.parseDouble(text) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Confirms the amendment the user entered: it is sent once the password has been given. */
    public void confirm() {
        if (listener == null) {
            listener = new OtpFragment();
            listener.callback = this;
        }
        listener.reset();
        showConfirmDialog(600, 430, null, listener, Alignment.None, true);
    }

    /** Sends the amendment of order: the order with the new price and quantity, and the new type. */
    public void submitAmend() {
        if (order == null) {
            return;
        }
        if (!Double.isNaN(newPrice)) {
            order.price = newPrice;
        }
        if (newQty != Long.MIN_VALUE) {
            order.qty = newQty;
        }
        chartShown = false;
        if (chartView != null) {
            chartView.applyVisibility(false);
        }
        EquityAmendRequest request = SessionState.buildAmendRequest(order.account, order.code, order.price, order.qty, false,
                account.tradePin, null);
        if (request != null) {
            request.message.put("type", newOrderType);
            sendOrder(request, new TradeRequest(order.account));
        }
    }

    /** The password entry ended: an entered password sends the amendment, a cancel ends the wait. */
    @Override
    public void onOtpResult(app.auth.OtpFragment otpFragment, String otp, Boolean sms) {
        if (otp == null) {
            setLoading(false);
            return;
        }
        otpFragment.close();
        submitAmend();
    }

    /** The buying-power reply of an amend check goes to the amend inputs. */
    @Override
    public void onEvent(BaseEvent event) {
        if (event instanceof AccountBalance && amendView != null) {
            setLoading(false);
            amendView.onEvent(event);
            return;
        }
        setLoading(false);
        super.onEvent(event);
    }

    /** Sends an order message (the amendment) with its request to the servers. */
    public void sendOrder(Object message, Object request) {
        setLoading(true);
        sendRequest(message, request);
    }

    /** Reads the account's order list, when it is not loaded yet. */
    public void tryLoadOrderList() {
        if (!loaded) {
            loaded = true;
            reload();
        }
    }
}
