/*
 * bindListeners shows the input step and calls requestRights, whose reply builds the
 * RightSubscriptionData, hands it to the input fragment and chains requestBuyingPower. Submitting
 * goes from the button through RightSubscriptionFragment.onConfirmClick, validateRequest sends
 * RIGHTSUB, and replies arrive in onEvent. An AccountBalance event is forwarded to the input step,
 * a successful QueryOTP fills the key step with a SubTicket, and any other order reply shows the
 * result and, on success, resets to input and reloads the rights. The field fragment, together
 * with isSubmitting, decides the submit button's state.
 */
package app.rightsub.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.support.v4.media.e_2;

import androidx.fragment.app.a_2;
import androidx.fragment.app.b0_2;
import androidx.fragment.app.c1_2;

import java.util.Locale;

import app.data.RightSubscriptionData;
import app.dock.BaseFragment;
import app.dock.HeaderViews;
import app.dock.TicketButtonViews;
import app.event.AccountBalance;
import app.event.BaseEvent;
import app.event.OrderEvent;
import app.events.SubTicket;
import app.config.AppConfig;
import app.listeners.LayoutIds;
import app.listeners.TradeStreamHolder;
import app.request.RequestType;
import app.network.ResponseListener;
import app.listeners.ViewIds;
import app.quote.Quote;
import app.socket.WireMessage;
import app.ui.popover.PopoverLayoutListener;
import quote.StockGroup;

/**
 * Right-subscription ticket: hosts the subscription input, the one-time-key step and the result as
 * child fragments in its frame_container, and keeps the exercise being entered (data, quantity,
 * amount, key) for them.
 */
public class RightSubscriptionTicket extends BaseFragment {
    public static final int TYPE_ID = 0;
    public static final int defaultFlag = 0;
    public static final int DEFAULT_INT = 0;

    public final HeaderViews headerViews = new HeaderViews();
    public final TicketButtonViews views = new TicketButtonViews();
    /**
     * This is the same object as views, so a change made through either name touches the same
     * buttons.
     */
    public final TicketButtonViews controls = views;

    public RightSubscriptionFragment subscriptionFragment;
    public SubTicketFragment otpFragment;
    /** The child now shown in the frame. */
    public b0_2 fragment;
    /** The child placed by the result step. */
    public b0_2 childFragment;
    public b0_2 symbolPickerFragment;
    public PopoverLayoutListener layoutListener;

    public RightSubscriptionData subscriptionData;
    public Quote quote;
    public StockGroup watchlist;
    public AccountBalance accountBalance;
    public Object tradeConfig;
    /** The client the exercise is sent for; requests are tagged with it. */
    public String connection;
    /**
     * Long.MIN_VALUE means no quantity has been entered. validateRequest and refreshButtons both
     * need a value above 0, so the unset value keeps submit disabled.
     */
    public long exerciseQty = Long.MIN_VALUE;
    public double exerciseAmount = Double.NaN;
    public String secKey = "";
    public String todoTransId;
    /**
     * isSubmitting is cleared by updateView(true) and by any final order reply; while it is true,
     * submit stays disabled.
     */
    public boolean enabled;
    public boolean isSubmitting;

    @Override
    public void onAttachContext(Context context) {
        super.onAttachContext(context);
        // Each child is created only once and is reused on a later attach. Each one gets a back
        // reference to this ticket so it can read and change the exercise state.
        if (subscriptionFragment == null) {
            subscriptionFragment = new RightSubscriptionFragment();
            subscriptionFragment.ticket = this;
        }
        if (otpFragment == null) {
            otpFragment = new SubTicketFragment();
            otpFragment.parentPanel = this;
        }
        tradeConfig = fragmentState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(LayoutIds.rightsubticket_root_view_ctrl, container, false);
        headerViews.title = v.findViewById(ViewIds.lblVal_Title);
        headerViews.button = v.findViewById(ViewIds.btn_Back);
        views.submitButton = v.findViewById(ViewIds.btn_Confirm);
        views.resultText = v.findViewById(ViewIds.lblVal_Status);
        views.messageText = v.findViewById(ViewIds.lblVal_Message);
        return v;
    }

    @Override
    public void bindListeners(View v, Bundle saved) {
        super.bindListeners(v, saved);
        if (headerViews.button != null) {
            // Back always returns to the input step, which also drops the result child and hides
            // the result views.
            headerViews.button.setOnClickListener(view -> updateView(true));
        }
        if (views.submitButton != null) {
            views.submitButton.setOnClickListener(view -> {
                if (subscriptionFragment != null) {
                    RightSubscriptionFragment.onConfirmClick(subscriptionFragment, view);
                }
            });
        }
        // The input step is placed first and the rights request goes out after it, so its reply
        // fills a fragment that is already in the frame.
        updateView(true);
        requestRights();
    }

    /** Asks for the rights the current account holds; the first becomes the one subscribed to. */
    public void requestRights() {
        // The current account id is stored before it is checked, and requestRights uses it both as
        // the request's account and as the client of the new data.
        connection = account.currentAccountId;
        if (e_2.n(connection)) {
            return;
        }
        WireMessage request = ((TradeStreamHolder) AppConfig.appDelegate).infoHandler.newTradeRequest("RIGHTS").put("account", connection);
        account.sendRequest(request, connection, (ResponseListener) response -> {
            WireMessage reply = response.message();
            // The callback stops on a failed send, an undecodable reply, a count n of 0 or less,
            // or a screen without a view, and the earlier subscriptionData stays.
            if (!response.success || reply == null || reply.getLong("n") <= 0 || getView() == null) {
                return;
            }
            // Each field is read at index 0. The numeric fields are parsed directly, so a missing
            // or non-numeric value throws from parseDouble or parseLong inside this callback.
            RightSubscriptionData data = new RightSubscriptionData(connection, reply.get("entitlementId", 0));
            data.stockCode = reply.get("code", 0);
            data.referenceNo = reply.get("ref", 0);
            data.rateFrom = Double.parseDouble(reply.get("rateFrom", 0));
            data.rateTo = Double.parseDouble(reply.get("rateTo", 0));
            data.hasRatio = true;
            data.subscriptionPrice = Double.parseDouble(reply.get("price", 0));
            data.exercisableQty = Long.parseLong(reply.get("exercisable", 0));
            // Only the exact value "Y" marks the stock as allowing subscription in the quote
            // store's info.
            quoteStore.getInfo(data.stockCode, true).allowRightSub = "Y".equals(reply.get("allowed", 0));
            subscriptionData = data;
            subscriptionFragment.setSubscriptionInfo(data);
            // Buying power is requested only now, because requestBuyingPower returns at once while
            // subscriptionData or its client is missing.
            requestBuyingPower();
        });
    }

    /** The child the frame now shows is the one whose step acts (the one-time key's submit checks it). */
    @Override
    public void onAttachFragment(androidx.fragment.app.Fragment child) {
        super.onAttachFragment(child);
        if (child instanceof b0_2) {
            fragment = (b0_2) child;
        }
    }

    /** Shows the input step (true) or the child set for the next step (false) in the frame. */
    public void updateView(boolean showInput) {
        // With false, the result step's child wins when it is set, otherwise the key step is
        // chosen. After a QueryOTP success with no result child yet, for example, the key step
        // shows.
        b0_2 next = showInput ? subscriptionFragment : (childFragment != null ? childFragment : otpFragment);
        // Without a root view no transaction is made, and the field fragment keeps pointing at the
        // old child.
        if (next == null || getView() == null) {
            return;
        }
        // fragment is set before the transaction, so refreshButtons at the end already sees the
        // new step.
        fragment = next;
        c1_2 fm = getTicketFragmentManager();
        a_2 ft = new a_2(fm);
        ft.c();
        ft.k(ViewIds.frame_container, next);
        ft.e(false);
        // Returning to input discards the previous attempt: the submitting flag, the result child
        // and the visible result views.
        if (showInput) {
            isSubmitting = false;
            childFragment = null;
            setResultVisible(false);
        }
        refreshButtons();
    }

    public c1_2 getTicketFragmentManager() {
        return U0();
    }

    /** Asks for the buying power of the subscription's client; the reply comes to onResponse. */
    public void requestBuyingPower() {
        if (subscriptionData == null || e_2.n(subscriptionData.clientId)) {
            return;
        }
        sendRequest(((TradeStreamHolder) AppConfig.appDelegate).infoHandler.newTradeRequest("ACCOUNT").put("account", subscriptionData.clientId), subscriptionData.clientId);
    }

    /**
     * Sends the exercise without a key; false when the data, client or quantity is missing and
     * nothing was sent.
     */
    public boolean validateRequest() {
        RightSubscriptionData data = subscriptionData;
        // An unset quantity (Long.MIN_VALUE) or 0 fails this check, as does a missing client or
        // entitlement.
        if (data == null || e_2.n(data.clientId) || e_2.n(data.entitlementId) || exerciseQty <= 0L) {
            return false;
        }
        // A null stockCode is sent as an empty string. The amount uses Locale.US, so 1234.5 goes
        // out as "1234.500" with a dot whatever the device locale.
        WireMessage message = new WireMessage(0, "RIGHTSUB")
                .put("account", data.clientId)
                .put("entitlementId", data.entitlementId)
                .put("code", data.stockCode != null ? data.stockCode : "")
                .put("qty", exerciseQty)
                .put("amount", String.format(Locale.US, "%1$.3f", Double.valueOf(exerciseAmount)));
        sendRequest(message.encode(), data.clientId);
        return true;
    }

    /** The submit button is enabled only with data and a quantity, and not while submitting. */
    public void refreshButtons() {
        View submit = views.submitButton;
        if (submit != null) {
            // All three conditions are needed: with data loaded, a quantity of 1000 and no submit
            // in progress the button is enabled, and a 0 or unset quantity disables it.
            submit.setEnabled(!isSubmitting && subscriptionData != null && exerciseQty > 0L);
            // The button is shown only while the input step is the current child.
            submit.setVisibility(fragment == subscriptionFragment ? View.VISIBLE : View.GONE);
        }
    }

    private void setResultVisible(boolean visible) {
        int state = visible ? View.VISIBLE : View.GONE;
        if (views.resultText != null) {
            views.resultText.setVisibility(state);
        }
        if (views.messageText != null) {
            views.messageText.setVisibility(state);
        }
        if (views.resultIcon != null) {
            views.resultIcon.setVisibility(state);
        }
    }

    @Override
    public void onEvent(BaseEvent event) {
        if (event instanceof AccountBalance) {
            // The balance is kept here and passed to the input step, which redraws its buying
            // power. This event is not treated as an order reply.
            accountBalance = (AccountBalance) event;
            if (subscriptionFragment != null) {
                subscriptionFragment.accountBalance = accountBalance;
                subscriptionFragment.refreshBuyingPower();
            }
            return;
        }
        if (!(event instanceof OrderEvent)) {
            return;
        }
        OrderEvent reply = (OrderEvent) event;
        // Every order reply ends the loading state, including the key step's reply.
        setLoading(false);
        // A successful QueryOTP is not a final result, so it returns before isSubmitting is
        // cleared and before any result is shown.
        if (reply.requestType == RequestType.QueryOTP && reply.success) {
            // the key was sent; the one-time key step stays for it and shows the exercise it confirms
            SubTicket ticket = new SubTicket();
            // The SubTicket snapshots the exercise at this moment, so later edits to exerciseQty
            // or exerciseAmount do not reach the key step.
            ticket.clientId = subscriptionData.clientId;
            ticket.stockCode = subscriptionData.stockCode;
            ticket.entitlementId = subscriptionData.entitlementId;
            ticket.rateFrom = subscriptionData.rateFrom;
            ticket.rateTo = subscriptionData.rateTo;
            ticket.price = subscriptionData.subscriptionPrice;
            ticket.exercisableQty = subscriptionData.exercisableQty;
            ticket.exerciseQty = exerciseQty;
            ticket.exerciseAmount = exerciseAmount;
            otpFragment.applySubTicket(ticket);
            return;
        }
        isSubmitting = false;
        // On success the status text is cleared. On failure it shows the server's error code, or
        // nothing when the reply has none.
        if (views.resultText instanceof android.widget.TextView) {
            ((android.widget.TextView) views.resultText).setText(reply.success || reply.errorCode == null ? "" : reply.errorCode);
        }
        if (views.messageText instanceof android.widget.TextView) {
            ((android.widget.TextView) views.messageText).setText(reply.errorMessage != null ? reply.errorMessage : "");
        }
        setResultVisible(true);
        refreshButtons();
        // A failed reply leaves the result visible on the current step instead of returning to
        // input.
        if (reply.success) {
            // taken up: back to the input with what the account now holds and may spend
            updateView(true);
            // The rights are requested only after the reset to input, so the new data fills an
            // input step that has already been cleared.
            requestRights();
        }
    }
}
