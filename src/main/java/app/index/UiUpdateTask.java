/*
 * Runnable that carries one deferred UI action, chosen by kind, against a target object with a
 * payload. Target and payload types differ for each kind and are cast without checks, so a
 * mismatched pair fails with ClassCastException when run. Kinds 0 to 5 handle the index list, a
 * derivatives ticket, a news headline, a watchlist, a password form and a test-login clock. Any
 * other kind is treated as an order ticket receiving an order detail.
 */
package app.index;

import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.auth.ChangePasswordFragment;
import app.format.FormatType;
import app.format.ListRequestFactory;
import app.format.ValueFormatter;
import app.types.CurrencyKind;
import app.newsstory.NewsHeadlineHolder;
import app.order.OrderDetail;
import app.request.ListRequest;
import app.request.builder.ListRequestBuilder;
import app.ticket.OrderConfirmFragment;
import app.ticket.OrderTicketFragment;
import app.ui.derivatives.DerivativesTicketFragment;
import ui.testlogin.TestLoginFragment;
import watchlist.WatchlistFragment;

import java.util.ArrayList;
import java.util.Date;

public final class UiUpdateTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;

    public UiUpdateTask(final Object target, final Object payload, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final IndexListAdapter adapter = (IndexListAdapter) this.target;

                final ArrayList<String> al = (ArrayList<String>) this.payload;
                // The adapter's list is replaced, not merged. A null or empty payload leaves it
                // empty, so the list shows only the header row.
                adapter.items.clear();
                if (al != null && al.size() > 0) {
                    adapter.items.addAll(al);
                }

                // Called after the list changes so the list view reads getCount again and rebinds
                // its rows.
                adapter.notifyDataSetChanged();
                break;
            }
            case 1: {
                final DerivativesTicketFragment derivative = (DerivativesTicketFragment) this.target;

                ArrayList<String> pendingList = (ArrayList<String>) this.payload;
                final Boolean isPushUpdate = DerivativesTicketFragment.TRUE_VALUE;
                // A null payload is treated as an empty list, so the filters below always receive
                // a list.
                if (pendingList == null) {
                    pendingList = new ArrayList<String>();
                }

                ArrayList<String> quotes = derivative.filterQuotes(pendingList);
                ArrayList<String> orders = derivative.filterOrders(pendingList);
                // The pending items are cleared after both filters have read the payload and
                // before any request is opened.
                derivative.clearPending();
                // Requests are sent and the list applied only in split or multi mode. Otherwise
                // the pending items are just cleared.
                if (derivative.isSplitMode() || derivative.isMultiMode()) {
                    if (orders.size() != 0) {
                        ListRequest orderRequest = ListRequestFactory.createListRequest(orders);
                        // A null request from the factory means no request is opened for the
                        // orders.
                        if (orderRequest != null) {
                            ListRequestBuilder builder = new ListRequestBuilder(derivative.activity);
                            builder.setItems(orders);
                            derivative.openRequest(orderRequest, builder);
                        }
                    }
                    // applyList receives the whole list, not just a filtered part. It runs between
                    // the order request and the quote request.
                    derivative.applyList(pendingList, true);
                    if (quotes.size() != 0) {
                        ListRequest quoteRequest = ListRequestFactory.createQuoteRequest(quotes);
                        if (quoteRequest != null) {
                            ListRequestBuilder builder = new ListRequestBuilder(derivative.activity);
                            builder.setItems(quotes);
                            derivative.openRequest(quoteRequest, builder);
                        }
                    }
                }

                break;
            }
            case 2:
                final NewsHeadlineHolder holder = (NewsHeadlineHolder) this.target;
                String text = (String) this.payload;
                final TextView textView = (TextView) holder.views.titleView;

                // Skipped when the headline view is not present.
                if (textView != null)
                    textView.setText(text);
                break;
            case 3:
                final WatchlistFragment watchlist = (WatchlistFragment) this.target;
                final String symbol = (String) this.payload;
                final ArrayList pending = WatchlistFragment.pendingList;
                watchlist.onSymbolSubmitted(symbol, CurrencyKind.None);
                break;
            case 4:
                final ChangePasswordFragment changepassword = (ChangePasswordFragment) this.target;
                final CustEditText editText = (CustEditText) this.payload;

                // A null field leaves the current focus unchanged.
                if (editText != null) {
                    changepassword.focusedField = editText;
                    // Highlighting is set before activate is called on the newly stored
                    // focusedField.
                    editText.setHighlight(true);
                    changepassword.focusedField.activate();
                } else {
                    final int defaultValue = ChangePasswordFragment.DEFAULT_MODE;
                }
                break;
            case 5:
                final TestLoginFragment loginFragment = (TestLoginFragment) this.target;
                final Date time = (Date) this.payload;
                loginFragment.lbl_Clock.setText(ValueFormatter.formatDate(FormatType.InfoServerTime, time));
                break;
            default: {
                // Default kind: the confirm panel, if present, receives the order first. The
                // ticket then leaves its submitting state in every case, even without a panel.
                final OrderTicketFragment ticketFragment = (OrderTicketFragment) this.target;
                final OrderDetail order = (OrderDetail) this.payload;
                final OrderConfirmFragment confirmPanel = ticketFragment.confirmFragment;
                if (confirmPanel != null) {
                    confirmPanel.onEvent(order);
                }
                ticketFragment.setSubmitting(false);
            }
        }
    }

}
