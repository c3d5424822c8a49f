package app.ticket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;

import java.util.ArrayList;

import app.config.SpreadTable;
import app.dialog.DialogHelper;
import app.dock.BaseFragment;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.portfolio.Position;
import app.quote.Quote;
import app.model.ThemeConfig;
import app.text.ParseUtils;
import app.ui.tasks.DataSource;

/**
 * The main panel of the order ticket: it shows the side (buy or sell), the price, quantity and
 * order type the ticket screen (owner) hands it, the position and the buying power of the account,
 * and the PIN entry. inputMode tells which input the keypad fills.
 */
public class TicketFragment extends BaseFragment {
    public final TicketViews views = new TicketViews();
    public Quote quote;
    public Position position;
    public boolean isBuy = true;
    public double price = Double.NaN;
    public long quantity = Long.MIN_VALUE;
    public String orderType;
    public int inputMode;
    public int orderStep;
    public boolean capTextEnabled = true;
    public String pinText;
    public String selectedAccount;
    public boolean accountEnabled;
    public boolean creditEnabled;
    public boolean useCredit;

    /** The source of the account fields the panel shows, and those fields. */
    public DataSource accountDataSource;
    public final ArrayList accountFields = new ArrayList();

    @Override
    public View j1(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(LayoutIds.ticket_panel_view_ctrl, container, false);
        views.container = (ViewGroup) root;
        views.buyButton = (Button) root.findViewById(ViewIds.btn_Buy);
        views.sellButton = (Button) root.findViewById(ViewIds.btn_Sell);
        views.priceInput = (CustEditText) root.findViewById(ViewIds.txt_Price);
        views.quantityInput = (CustEditText) root.findViewById(ViewIds.txt_Qty);
        views.submitButton = (Button) root.findViewById(ViewIds.btn_Next);
        views.priceUpButton = root.findViewById(ViewIds.btn_PriceUp_1);
        views.priceDownButton = root.findViewById(ViewIds.btn_PriceDw_1);
        views.qtyUpButton = root.findViewById(ViewIds.btn_QtyUp);
        views.qtyDownButton = root.findViewById(ViewIds.btn_QtyDw);
        views.buyHighlight = root.findViewById(ViewIds.view_indication_bg);
        views.sellHighlight = views.buyHighlight;
        views.primaryRow = root.findViewById(ViewIds.container_PriceInput1);
        views.primaryRowLabel = root.findViewById(ViewIds.lblCap_Price);
        views.secondaryRow = root.findViewById(ViewIds.lblVal_SellableQty);
        views.secondaryRowLabel = root.findViewById(ViewIds.lblCap_SellableQty);
        return root;
    }

    @Override
    public void t1(View view, Bundle bundle) {
        super.t1(view, bundle);
        views.buyButton.setOnClickListener(v -> onSideClick(true));
        views.sellButton.setOnClickListener(v -> onSideClick(false));
        views.submitButton.setOnClickListener(v -> onSubmitClick());
        views.priceUpButton.setOnClickListener(v -> stepPrice(true));
        views.priceDownButton.setOnClickListener(v -> stepPrice(false));
        views.qtyUpButton.setOnClickListener(v -> stepQty(true));
        views.qtyDownButton.setOnClickListener(v -> stepQty(false));
        updateButtonColors();
        if (quantity != Long.MIN_VALUE && quantity > 0L) {
            views.quantityInput.setText(String.valueOf(quantity));
        }
        // the panel is built again after the confirmation: it shows the position it holds
        setLabelText((TextView) views.secondaryRow, position == null ? "" : ValueFormatter.formatDefaultValue(FormatType.FormatSellableQty, position.availQty));
        post(new PriceFieldUpdater(this, Double.isNaN(price) || price <= 0.0 ? "" : String.valueOf(price), !Double.isNaN(price), "", View.GONE));
    }

    @Override
    public void applyColors(ThemeConfig theme) {
        super.applyColors(theme);
        for (View text : new View[] { views.primaryRowLabel, views.container.findViewById(ViewIds.lblCap_Qty), views.priceInput, views.quantityInput, views.secondaryRowLabel, views.secondaryRow }) {
            setTextColorId((TextView) text, ColorIds.FGCOLOR_TEXT_VAL);
        }
        views.priceInput.setHintTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL_SUB));
        views.quantityInput.setHintTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL_SUB));
    }

    /** Switches the ticket to buying or selling. */
    public void onSideClick(boolean buy) {
        OrderTicketFragment ticket = (OrderTicketFragment) owner;
        if (ticket.orderStep == 6) {
            return;
        }
        ticket.isBuy = buy;
        ticket.updateButtonColors();
        setOrderValues(buy, price, quantity, null);
    }

    /**
     * Takes the price and quantity typed in and starts the ticket's order checks; an empty price
     * or quantity is marked as required and refused.
     */
    public void onSubmitClick() {
        OrderTicketFragment ticket = (OrderTicketFragment) owner;
        if (ticket.orderStep != 1 || ticket.quote == null) {
            return;
        }
        String priceText = views.priceInput.getText().toString().trim();
        String qtyText = views.quantityInput.getText().toString().trim();
        double value = priceText.length() > 0 ? ParseUtils.parseDouble(Double.NaN, priceText, false) : Double.NaN;
        long qty = qtyText.length() > 0 ? ParseUtils.parseLong(0L, qtyText, false) : 0L;
        boolean priceOk = !Double.isNaN(value) && value > 0.0;
        boolean qtyOk = qty > 0L;
        post(new FieldStyleUpdater(views.priceInput, priceOk, DrawableRes.bg_edit_text_gray_round, DrawableRes.bg_edit_text_gray_round_red, DrawableRes.bg_edit_text_gray_round_highlight, ""));
        post(new FieldStyleUpdater(views.quantityInput, qtyOk, DrawableRes.bg_edit_text_gray_round, DrawableRes.bg_edit_text_gray_round_red, DrawableRes.bg_edit_text_gray_round_highlight, ""));
        if (!priceOk || !qtyOk) {
            DialogHelper.showAlert(UiUtils.getString(StringRes.TT_NEW_ORDER),
                    UiUtils.getString(priceOk ? StringRes.LBL_QTY : StringRes.LBL_PRICE) + ": " + UiUtils.getString(StringRes.LBL_REQUIRED), null);
            return;
        }
        price = value;
        quantity = qty;
        ticket.price = value;
        ticket.quantity = qty;
        ticket.isBuy = isBuy;
        ticket.orderStep = 2;
        ticket.advanceOrderStep();
    }

    /**
     * Steps the typed price to the next price of the spread table the server sent; without a typed
     * price it starts from the quote's last price.
     */
    public void stepPrice(boolean up) {
        double typed = ParseUtils.parseDouble(Double.NaN, views.priceInput.getText().toString().trim(), false);
        boolean fromQuote = Double.isNaN(typed) || typed <= 0.0;
        double value = !fromQuote ? typed : quote != null ? quote.lastPrice : Double.NaN;
        if (Double.isNaN(value)) {
            return;
        }
        String code = quote != null ? quote.code : null;
        SpreadTable table = appConfig.spreadTable;
        double next = fromQuote ? table.roundPrice(code, value) : up ? table.nextPrice(code, value) : table.previousPrice(code, value);
        views.priceInput.setText(String.valueOf(next));
    }

    /** Steps the typed quantity by one lot of the quote, to a whole number of lots, never below 0. */
    public void stepQty(boolean up) {
        String text = views.quantityInput.getText().toString().trim();
        long qty = text.length() > 0 ? ParseUtils.parseLong(0L, text, false) : 0L;
        long lot = quote != null && quote.lotSize > 0L ? quote.lotSize : 1L;
        qty = Math.max(0L, (up ? qty + lot : qty - lot) / lot * lot);
        views.quantityInput.setText(String.valueOf(qty));
    }

    /** Shows the order values: side, price, quantity (Long.MIN_VALUE for none) and type. */
    public void setOrderValues(boolean isBuy, double price, long quantity, String orderType) {
        boolean sideChanged = this.isBuy != isBuy;
        this.isBuy = isBuy;
        this.price = price;
        this.quantity = quantity;
        if (orderType != null) {
            this.orderType = orderType;
        }
        if (sideChanged || !viewReady) {
            updateButtonColors();
        }
        String text = Double.isNaN(price) || price <= 0.0 ? "" : String.valueOf(price);
        post(new PriceFieldUpdater(this, text, text.length() > 0, "", View.GONE));
    }

    /** Styles the buy and sell parts for the current side. */
    public void updateButtonColors() {
        int primary = isBuy ? ColorIds.DRAW_TICKET_VIEW_SWITCH_BUY : ColorIds.DRAW_TICKET_VIEW_SWITCH_SELL;
        int secondary = isBuy ? ColorIds.DRAW_TICKET_VIEW_BOX_SWITCH_BUY : ColorIds.DRAW_TICKET_VIEW_BOX_SWITCH_SELL;
        int text = isBuy ? ColorIds.FGCOLOR_TEXT_BUY : ColorIds.FGCOLOR_TEXT_SELL;
        int button = isBuy ? ColorIds.DRAW_TICKET_BTN_SWITCH_BUY : ColorIds.DRAW_TICKET_BTN_SWITCH_SELL;
        post(new BuySellStyleUpdater(this, isBuy, primary, secondary, text, View.VISIBLE,
                isBuy ? View.GONE : View.VISIBLE, isBuy ? StringRes.BTN_BUY : StringRes.BTN_SELL,
                button, isBuy ? View.GONE : View.VISIBLE));
        if (isBuy) {
            // the buy styling leaves the submit button as it was; it shows the side to be sent
            post(() -> {
                views.submitButton.setText(StringRes.BTN_BUY);
                views.submitButton.setBackgroundResource(button);
            });
        }
    }

    /** Follows the quote of the ticket's stock. */
    public void bindQuote(Quote quote) {
        this.quote = quote;
    }

    /** Shows the account's position in the ticket's stock. */
    public void setPosition(Position position) {
        this.position = position;
        post(() -> setLabelText((TextView) views.secondaryRow,
                position == null ? "" : ValueFormatter.formatDefaultValue(FormatType.FormatSellableQty, position.availQty)));
        refreshBalance();
    }

    /** Takes the ticket's account again (after a change of account). */
    public void refreshAccount() {
        accountId = account.accountNo;
        accountNo = accountId;
        refreshBalance();
    }

    /** Shows the position again, after its fields changed. */
    public void refreshPosition() {
        setPosition(position);
    }

    /** Asks for the buying power of the account, showing the loading state meanwhile. */
    public void refreshBalance() {
        onBuyingPowerClick(this, views.buyingPowerView);
    }

    /** Applies the caption setting of the inputs again, after the order types changed. */
    public void refreshOrderTypes() {
        post(new LoadingStateUpdater(this, 1));
    }

    /** Called when the ticket screen is resumed. */
    public void onTicketResumed() {
        refreshAccount();
        refreshOrderTypes();
    }

    /** Empties the price and quantity. */
    public void clearInputs() {
        price = Double.NaN;
        quantity = Long.MIN_VALUE;
        pinText = null;
        post(new PriceFieldUpdater(this, "", false, "", View.GONE));
    }

    /** Requests the buying power of the fragment's account (the tapped view is its display). */
    public static void onBuyingPowerClick(TicketFragment fragment, View view) {
        if (fragment.accountId == null || fragment.accountId.length() == 0) {
            return;
        }
        fragment.post(new LoadingStateUpdater(fragment, 0));
        fragment.sendRequest(fragment.accountId, fragment.quote);
    }

    /** Runs a view update on the UI thread once the panel's view exists. */
    final void post(Runnable task) {
        View root = getView();
        if (root != null) {
            root.post(task);
        }
    }
}
