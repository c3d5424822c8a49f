/*
 * Shows a derivatives order for confirmation, with a title from a contract quote and a message
 * from an order summary. Either can arrive before or after the views exist, since
 * setSelectedObject and onViewCreated both redraw. Confirm closes the host's popover and then
 * calls confirmListener; cancel only closes it.
 */
package ticket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import app.dock.BaseFragment;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.model.QuoteData;
import events.OrderSummary;

/**
 * Confirmation of a derivatives order: shows the contract and the order's summary; confirming
 * tells confirmListener, cancelling closes it.
 */
public class ConfirmFragment extends BaseFragment {
    public boolean isFutures = true;
    public boolean isStockOptions = false;
    public TicketListener confirmListener = null;
    public QuoteData quote = null;
    public OrderSummary summary = null;
    public TextView titleView;
    public TextView messageView;

    /** Takes the contract (a QuoteData) or the order (an OrderSummary) to show. */
    public void setSelectedObject(Object object, boolean applyToView) {
        // Any other object, including null, changes neither field but still triggers a redraw.
        if (object instanceof QuoteData) {
            quote = (QuoteData) object;
        } else if (object instanceof OrderSummary) {
            summary = (OrderSummary) object;
        }
        showSummary();
    }

    public final void showSummary() {
        // Before onCreateView both views are null, so early calls only store the fields.
        if (titleView != null) {
            String name = quote != null ? quote.longName.get(appConfig.language) : null;
            // Without a quote the title is blank; otherwise it is the symbol alone or the long
            // name in the app language followed by the symbol.
            titleView.setText(quote == null ? "" : android.support.v4.media.e_2.n(name) ? quote.symbol : name + " " + quote.symbol);
        }
        // The message is built only once a summary is set: client id, symbol, quantity, then
        // currency with amount, each of the first three on its own line.
        if (messageView != null && summary != null) {
            StringBuilder text = new StringBuilder();
            text.append(summary.clientId).append('\n');
            text.append(summary.symbol).append('\n');
            text.append(UiUtils.getString(StringRes.LBL_QTY)).append(": ")
                    .append(ValueFormatter.formatDefaultValue(FormatType.FormatQty, summary.quantity)).append('\n');
            text.append(UiUtils.getString(StringRes.LBL_AMOUNT)).append(": ")
                    .append(String.format(Locale.US, "%s %s", summary.currency,
                            ValueFormatter.formatDefaultValue(FormatType.FormatCashAmount, summary.amount)));
            messageView.setText(text.toString());
        }
    }

    /** Closes the popover the host shows this in. */
    public final void close() {
        // Nothing closes when the host listener is not a BaseFragment.
        if (listener instanceof BaseFragment) {
            ((BaseFragment) listener).closePopup();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(LayoutIds.ticket_derivatives_confirm_in_vc, container, false);
        titleView = view.findViewById(ViewIds.lbl_Title);
        messageView = view.findViewById(ViewIds.lblVal_Message);
        View confirm = view.findViewById(ViewIds.btn_Confirm);
        if (confirm != null) {
            confirm.setOnClickListener(v -> {
                // The popover is closed before the listener runs, and a null listener makes
                // confirm act like cancel.
                close();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            });
        }
        View cancel = view.findViewById(ViewIds.btn_Cancel);
        if (cancel != null) {
            cancel.setOnClickListener(v -> close());
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showSummary();
    }
}
