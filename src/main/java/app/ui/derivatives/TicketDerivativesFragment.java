/*
 * Drives a small derivatives order panel. It builds order tickets and hands them to a host
 * fragment. It also turns quote, position and account change notifications into UI tasks posted
 * through UiUtils.post. onCreateView fills the ViewHolder with view references, and onViewCreated
 * wires click listeners onto whichever of them were found. onResume posts the tick counter, button
 * image and panel state, then registers with the account for IsOrderT1 changes, and onPause
 * removes that registration. Quote updates read a price from the account's live or delayed quote
 * map, while position updates format values for the detail labels.
 */
package app.ui.derivatives;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.r_2;

import app.actionmode.DateToClickListener;

import app.session.Account;
import app.actionmode.UiTask;
import app.click.ClickListener;
import app.model.OrderField;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewClickListener;
import app.listeners.ViewIds;
import app.portfolio.Position;
import app.price.QuotePrice;
import app.quote.Quote;
import app.sheets.baseui.TextUpdateTask;
import app.dock.BaseFragment;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;
import app.views.ButtonImageTask;
import io.ClickCallback;

import java.util.ArrayList;
import java.util.Locale;

import orders.OrderTicket;

/**
 * Simple derivatives ticket panel with order buttons, tick counter and position values.
 */
public class TicketDerivativesFragment extends BaseFragment implements DataListener {
    /**
     * Because it is false, updateButtons computes isHidden as true for every position.
     */
    public static final Boolean ALWAYS_SHOW = false;
    /**
     * Holds the views looked up in onCreateView; entries stay null until then, or when the layout
     * lacks an id, which is why onViewCreated checks each one.
     */
    public final ViewHolder views = new ViewHolder();
    public final Account manager = Account.getInstance();
    /**
     * Field lists for header and detail; each list also serves as its own lock in the reset
     * methods and in refreshLabels.
     */
    public final ArrayList<OrderField> headerFields = new ArrayList<>();
    public final ArrayList<OrderField> detailFields = new ArrayList<>();
    /**
     * The instrument and position the panel shows; both are public and may be null, and the update
     * methods return early on null.
     */
    public Quote instrument = null;
    public Position position = null;
    /**
     * Receives the built ticket in submitOrder; when it is null, the order is built but handed to
     * no one.
     */
    public DerivativesTicketFragment host = null;
    /**
     * Shown by updateTickCounter as a plain decimal, so the starting value of 1 displays as "1".
     */
    public long tickCount = 1;
    /**
     * isLive picks the live quote map over the delayed one, hasBidAsk gates the delayed lookup,
     * and hasPrice records whether the last lookup gave a usable price.
     */
    public Boolean hasBidAsk = false, hasPrice = false, isLive = false;

    // construction
    //////////////////////////////////////////////////////////////////////////////////////
    public TicketDerivativesFragment() {
        // Filling both lists here gives refreshLabels detail fields to walk from the start.
        resetHeaderFields();
        resetDetailFields();
    }

    // submit order with specific params
    //////////////////////////////////////////////////////////////////////////////////////
    public final void submitOrder(boolean isBuy, double price, long quantity, short leverage) {
        // Without an instrument there is no symbol for the ticket, so no order is built.
        if (instrument == null) return;
        OrderTicket order = new OrderTicket();
        order.orderType = "MTL";
        order.isBuy = isBuy;
        order.price = price;
        order.quantity = quantity;
        order.symbol = instrument.symbol;
        // Short.MIN_VALUE means no leverage was given, so order.leverage keeps its default.
        if (leverage != Short.MIN_VALUE) order.leverage = leverage;

        // The built order replaces the host's ticket. Its symbol is then taken from host.quote, or
        // set to null when host.quote is null, replacing the instrument symbol set above.
        if (host != null) {
            host.ticket = order; // prepare transaction
            host.ticket.symbol = (host.quote != null) ? host.quote.symbol : null;
            host.ticket.clientId = host.clientId;
            host.ticket.orderOption = host.account.tickMode;
            // Loading is turned on before the call; a false return clears it again, while a true
            // return leaves it on here.
            host.setLoading(true);
            if (!host.submitOrder(host.ticket)) {
                host.setLoading(false); // undo
            }
        }
    }

    // notifications
    //////////////////////////////////////////////////////////////////////////////////////
    // UI update of the instrument price
    public final void onInstrumentUpdate(OrderField f, Quote ins) {
        // A null quote or OrderField.None ends the update; f itself must be non-null because
        // f.equals is called on it.
        if ((ins == null) || f.equals(OrderField.None)) return;

        // cases are the enum's ordinal values
        switch (f.ordinal()) {
            // This ordinal refreshes the unrealized P/L label from the stored position, not from
            // ins.
            case 220:
                updatePosition(OrderField.UnrealizedPL, position);
                break;
            // When live, the price comes from liveQuotes. Otherwise it comes from delayedQuotes,
            // but only if hasBidAsk is set. If neither applies, price stays null.
            case 181:
                QuotePrice price = null;
                if (isLive) {
                    if (this.manager.liveQuotes.containsKey(ins.symbol))
                        price = (QuotePrice) this.manager.liveQuotes.get(ins.symbol);
                } else {
                    if (hasBidAsk)
                        if (this.manager.delayedQuotes.containsKey(ins.symbol))
                            price = (QuotePrice) this.manager.delayedQuotes.get(ins.symbol);
                }
                // A price counts only if it is present, not NaN and strictly positive; for
                // example, 0.0 or NaN give hasPrice false and an empty label.
                hasPrice = ((price != null) &&
                        !Double.isNaN(price.price) && (price.price > 0));
                final String value = hasPrice ?
                        ValueFormatter.formatDefaultValue(FormatType.TicketPrice, price.price) : "";
                // The text goes to multiplierValue through a UiTask with code 3, and updateButtons
                // then posts the panel state.
                UiUtils.post(new UiTask(this, this.views.multiplierValue, value, 3));
                updateButtons(); // switch layout
                break;
        }
    }

    // DataListener
    //////////////////////////////////////////////////////////////////////////////////////
    @Override
    public final void onDataChanged(final DataSource dataSource, final OrderField field) {
        // Dispatches by source type: quotes and positions go to their update methods. An Account
        // source is handled only for IsOrderT1; any other source or field is ignored.
        if (dataSource instanceof Quote)
            onInstrumentUpdate(field, (Quote) dataSource);
        else if (dataSource instanceof Position)
            updatePosition(field, (Position) dataSource);
        else if ((dataSource instanceof Account) &&
                field.equals(OrderField.IsOrderT1)) {
            // Same image choice as onResume: the tick variant when manager.tickMode is set, the
            // plain square otherwise.
            final int lightBg = UiUtils.getDrawableId(!this.manager.tickMode ? ColorIds.IMG_BTN_CLICK_SQUARE :
                    ColorIds.IMG_BTN_CLICK_SQUARE_TICK);
            UiUtils.post(new ButtonImageTask(this, lightBg, 1));
        }
    }

    // update displayed controls
    public final void updateButtons() {
        // The quantity test treats Long.MIN_VALUE as no value, as updatePosition does, and treats
        // zero the same way.
        boolean isHidden = !ALWAYS_SHOW || (position == null) ||
                (position.quantity == Long.MIN_VALUE) || (position.quantity == 0);
        UiUtils.post(new PanelUpdateTask(this, isHidden, this));
    }

    public final void resetHeaderFields() {
        // Holding the list's lock makes the clear and both adds one step for anyone else
        // synchronizing on the list.
        synchronized (this.headerFields) {
            // Clearing first keeps repeated resets from piling up duplicate fields.
            if (this.headerFields.size() > 0) this.headerFields.clear(); // reset
            // add all wanted fields
            this.headerFields.add(OrderField.Nominal);
            this.headerFields.add(OrderField.Symbol);
        }
    }

    public final void resetDetailFields() {
        // This is the same lock refreshLabels takes, so a reset cannot change the list while it is
        // being iterated, which would throw ConcurrentModificationException.
        synchronized (this.detailFields) {
            if (this.detailFields.size() > 0) this.detailFields.clear(); // reset
            // add all wanted fields
            this.detailFields.add(OrderField.AvgPrice);
            this.detailFields.add(OrderField.NetQty);
            this.detailFields.add(OrderField.UnrealizedPL);
        }
    }

    // UI update of position
    public final void updatePosition(OrderField f, Position pos) {
        // A null position or a None field is ignored; refreshLabels avoids the null case by
        // passing an empty Position.
        if ((pos == null) || (f == OrderField.None)) return;
        // cases are the enum's ordinal values
        switch (f.ordinal()) {
            // Formats cashAmount as a cash amount and passes it, together with the position, to
            // ProfitUpdateTask with code 0.
            case 532:
                final String profitValue = ValueFormatter.formatDefaultValue(FormatType.FormatCashAmount, pos.cashAmount);
                UiUtils.post(new ProfitUpdateTask(this, profitValue, pos, 0));
                break;
            case 230: // quantity@nominal
                // A Long.MIN_VALUE quantity or a NaN nominal gives an empty label. Otherwise the
                // text reads quantity@nominal, each part formatted by ValueFormatter, with the US
                // locale used for the joining format.
                final String quantityValue = (pos.quantity == Long.MIN_VALUE) || Double.isNaN(pos.nominal) ? "" :
                        String.format(Locale.US, "%s@%s", ValueFormatter.formatDefaultValue(FormatType.FormatQty, pos.quantity),
                                ValueFormatter.formatDefaultValue(FormatType.Nominal, pos.nominal));
                UiUtils.post(new TextUpdateTask(this, quantityValue, 2));
                // Next, the Nominal case of onInstrumentUpdate runs on the stored instrument, and
                // it returns at once if that instrument is null.
                onInstrumentUpdate(OrderField.Nominal, this.instrument);
                break;
            case 619:
                // Re-evaluates panel visibility, then refreshes the average price from the same
                // position.
                updateButtons(); // for switching detail pane
                updatePosition(OrderField.AvgPrice, pos);
                break;
        }
    }

    // UI update of tick amount
    public final void updateTickCounter() {
        // The US locale keeps the count in ASCII digits whatever the device locale is.
        final String value = String.format(Locale.US, "%d", this.tickCount);
        UiUtils.post(new r_2(this, value, 7));
    }

    // reload all components
    public final void refreshLabels() {
        // create empty defaults as last resort
        Position pos = (this.position != null) ? this.position :
                new Position(null, null);

        // Each detail field goes through updatePosition under the list lock. With no position, an
        // empty Position(null, null) is used, so labels still receive their fallback text instead
        // of being skipped.
        synchronized (this.detailFields) {
            for (final OrderField f : detailFields) updatePosition(f, pos);
        }
    }

    // view controller
    //////////////////////////////////////////////////////////////////////////////////////
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container) {
        // Inflated without attaching to the container, since the framework attaches the returned
        // view itself.
        final View view = inflater.inflate(
                LayoutIds.ticket_derivatives_simple_in_vc, container, false);
        final ViewGroup root = (ViewGroup) view;

        // labels and values
        this.views.avgPriceLabel = view.findViewById(ViewIds.lblCap_AvgPrice);
        this.views.profitLabel = view.findViewById(ViewIds.lblCap_Profit);
        final TextView qtyLabel = view.findViewById(ViewIds.lblCap_Multiplier);
        this.views.avgPriceValue = view.findViewById(ViewIds.lblVal_AvgPrice);
        this.views.profitValue = view.findViewById(ViewIds.lblVal_Profit);
        this.views.qtyValue = view.findViewById(ViewIds.lblVal_Qty);
        this.views.multiplierValue = view.findViewById(ViewIds.lblVal_Multiplier);
        this.views.balancePanel = view.findViewById(ViewIds.viewPanelBalance);
        this.views.invertPanel = view.findViewById(ViewIds.viewPanelInvert);
        this.views.qtyPanel = view.findViewById(ViewIds.viewPanelQty);

        // set view reference
        this.views.buyButton = view.findViewById(ViewIds.btn_Buy);
        this.views.sellButton = view.findViewById(ViewIds.btn_Sell);
        this.views.qtyDownButton = view.findViewById(ViewIds.btn_QtyDw);
        this.views.qtyUpButton = view.findViewById(ViewIds.btn_QtyUp);
        this.views.balanceButton = view.findViewById(ViewIds.btn_Balance);
        this.views.invertButton = view.findViewById(ViewIds.btn_Invert);
        this.views.extraContainer = view.findViewById(ViewIds.container_Extra);
        this.views.multiplierContainer = view.findViewById(ViewIds.container_Multiplier);
        this.views.orderT1Button = view.findViewById(ViewIds.btn_OrderT1);
        return view;
    }

    /**
     * Removing the IsOrderT1 listener pairs with the addListener at the end of onResume, so
     * account notifications arrive only while the fragment is resumed.
     */
    @Override
    public final void onPause() {
        // unregister handler
        this.manager.removeListener(this, OrderField.IsOrderT1);
        super.onPause();
    }

    /**
     * Listeners go only on views that onCreateView found; each listener receives this fragment and
     * an integer code.
     */
    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        // setup event handlers
        if (this.views.buyButton != null)
            this.views.buyButton.setOnClickListener(new ClickListener(14, this));
        if (this.views.sellButton != null)
            this.views.sellButton.setOnClickListener(new TicketClickListener(this, 0));
        if (this.views.qtyDownButton != null)
            this.views.qtyDownButton.setOnClickListener(new ButtonClickListener(this, 1));
        if (this.views.qtyUpButton != null)
            this.views.qtyUpButton.setOnClickListener(new ViewClickDispatcher(15, this));
        if (this.views.balanceButton != null)
            this.views.balanceButton.setOnClickListener(new ClickCallback(15, this));
        if (this.views.invertButton != null)
            this.views.invertButton.setOnClickListener(new ViewClickListener(16, this));
        if (this.views.orderT1Button != null)
            this.views.orderT1Button.setOnClickListener(new DateToClickListener(11, this));
    }

    /**
     * The tick counter, button image and panel state are posted before registering, so the panel
     * is current before IsOrderT1 notifications reach onDataChanged.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // reset panel
        updateTickCounter();
        final int lightBg = UiUtils.getDrawableId(!this.manager.tickMode ? ColorIds.IMG_BTN_CLICK_SQUARE :
                ColorIds.IMG_BTN_CLICK_SQUARE_TICK);
        UiUtils.post(new ButtonImageTask(this, lightBg, 1));
        updateButtons();

        // register handler
        this.manager.addListener(this, OrderField.IsOrderT1);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }
}
