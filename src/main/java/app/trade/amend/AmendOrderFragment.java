/*
 * Runs a screen for amending an existing order's prices and quantity. It binds an order record and
 * its quote, shows their fields, and lets the user change up to three prices and a quantity with
 * step buttons or a shared num pad. Each editable value is held twice: as a number (price1 to
 * price3, quantity) and as the text being typed (price1Text to qtyText). inputMode names the
 * single field the pad edits, and applyInputMode parses that field's text back into its number
 * before the mode changes. setOrder loads the data, and change events for the order and quote
 * arrive through onDataChanged, one field at a time.
 */
package app.trade.amend;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.trade.equities.OrderAction;
import app.display.IndexedFlagTask;
import app.dock.BaseFragment;
import app.event.BaseEvent;
import app.event.OrderEvent;
import app.format.FormatType;
import app.format.SessionState;
import app.format.TextStyle;
import app.dialog.DialogHelper;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.keypad.IOnKeyboardInputListener;
import app.keypad.InputType;
import keypad.KeypadMode;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.IndexedRunnable;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.listeners.VisibilityUpdateTask;
import app.model.base.DataObject;
import app.model.info.StkInfo;
import app.model.BsType;
import app.types.ClientTab;
import app.types.CurrencyKind;
import types.FragmentState;
import app.model.OrderField;
import app.model.OrderStatus;
import app.model.ThemeConfig;
import records.OrderRecord;
import app.quote.Quote;
import app.model.spec.ContractSpec;
import app.query.OrderQueryRequest;
import app.request.RequestTarget;
import app.request.RequestType;
import app.tasks.IntViewTask;
import app.text.ParseUtils;
import app.ticket.TicketRequest;
import app.trade.derivatives.DerivAmendRequest;
import app.trade.equities.EquityAmendRequest;
import app.widget.IndexedToggleTask;

/**
 * Receives keypad input through IOnKeyboardInputListener. onNumPadInput, onKeyInput and
 * onKeyPressed all end in commitInput, and onTextChanged mirrors each keystroke into the field
 * being edited.
 */
public class AmendOrderFragment extends BaseFragment implements IOnKeyboardInputListener {

    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }

    /** Values of {@link #inputMode}: the field the num pad currently edits. */
    private static final class InputMode {
        static final int Price1 = 0;
        static final int Price2 = 1;
        static final int Price3 = 2;
        static final int Qty = 3;
        /**
         * None means no field is being edited, so the refresh methods show the stored numbers
         * instead of typed text.
         */
        static final int None = 4;
    }

    public AmendOrderFragment() {
        this.quantity = 0;
        this.lotSize = 1;
        this.priceFormat = null;
        this.isEnabled = true;
        this.isQtyEnabled = true;
        this.price1Text = null;
        this.price2Text = null;
        this.price3Text = null;
        this.qtyText = null;
        this.orderNumber = null;

        this.stock = null;
        this.order = null;

        this.price1 = 0;
        this.price2 = 0;
        this.price3 = 0;
        this.inputMode = InputMode.None;

        // Later assignments overwrite the generic defaults above, so quantity starts at 1 for
        // derivatives and stock options and at 0 for other securities.
        this.quantity = this.isDerivatives() || this.isStockOptions() ? 1 : 0;
        this.priceFormat = null;
        this.lotSize = 1;
        this.price1Text = "";
        this.price2Text = "";
        this.price3Text = "";
        this.qtyText = "";
        this.isQtyEnabled = true;

        UiUtils.post(new androidx.activity.b_2(10, this));
        // Controls start disabled. updateOrderView enables them once the record reports a
        // non-empty order type and a positive price.
        this.setEnabledState(false);
        this.clientTab = ClientTab.AmendOrder;

        // Both field lists are filled before setOrder or setStock use them as listener filters and
        // as the fields to push to the views.
        this.initStockFields();
        this.initOrderFields();
    }

    /**
     * Order fields this fragment listens to. Every rebuild and iteration synchronizes on the list
     * itself.
     */
    public final ArrayList orderFields = new ArrayList();
    /**
     * Quote fields this fragment listens to, locked the same way as orderFields.
     */
    public final ArrayList stockFields = new ArrayList();
    /**
     * Holds the views found in onCreateView. Every holder field is null until that method runs.
     */
    public final ChartViews views = new ChartViews();

    /**
     * Created once in onViewCreated. onDestroyView clears its listener so the pad stops calling
     * back into a fragment whose views are gone.
     */
    public TCUCNumPadView numPad;

    public OrderRecord order;
    public long quantity;
    /**
     * Step and rounding unit for quantity. updateStockView keeps it at least 1, so the divisions
     * by it in adjustQty and applyInputMode never divide by zero.
     */
    public long lotSize;
    /**
     * Prices are held in the order's currency. They are multiplied by the quote's forexRate before
     * stepping or rounding and divided by it afterwards.
     */
    public double price1;
    public double price2;
    public double price3;
    /**
     * Format key passed to spreadTable.roundPrice. It stays null until the quote reports a spread
     * code, a decimals count or a contract spec.
     */
    public String priceFormat;
    /**
     * Text for the field while it is being edited. It reaches quantity or a price only through
     * applyInputMode.
     */
    public String qtyText;
    public String price1Text;
    public String price2Text;
    public String price3Text;
    public String orderNumber;
    public boolean isEnabled;
    public boolean isQtyEnabled;
    public Quote stock;
    /**
     * One of the InputMode values. Exactly one field, or none, is edited at a time.
     */
    public int inputMode;

    /**
     * Steps the first price one tick from a step button. The open pad edit is committed and
     * editing ends first, so any typed value becomes the base of the step. Example with forexRate
     * 1 and price1 10.0: an up click passes 10.0 to stepPrice and stores the next price the spread
     * table returns. With price1 at 0, stepPrice starts from the quote's price instead. With no
     * quote the result is NaN, which refreshPrice1 shows as empty.
     */
    public static void adjustPrice1(AmendOrderFragment fragment, View view) {
        if (fragment.isEnabled && view != null && view instanceof Button) {
            // the up buttons carry the tag "1"
            Object tag = ((Button) view).getTag();
            // Any tag other than "1", including no tag, counts as a down click.
            boolean up = tag != null && tag.equals("1");
            fragment.applyInputMode();
            fragment.inputMode = InputMode.None;
            fragment.refreshAllFields();
            double rate = fragment.stock != null ? fragment.stock.forexRate : 1.0;
            fragment.price1 = fragment.stepPrice(fragment.price1 * rate, up) / rate;
            fragment.refreshPrice1(true);
            // The caption is refreshed as valid, which clears any red required marking left from
            // an earlier check.
            fragment.refreshPrice1Label(true);
        }
    }

    public static void adjustPrice2(AmendOrderFragment fragment, View view) {
        if (fragment.isEnabled && view != null && view instanceof Button) {
            Object tag = ((Button) view).getTag();
            boolean up = tag != null && tag.equals("1");
            fragment.applyInputMode();
            fragment.inputMode = InputMode.None;
            fragment.refreshAllFields();
            double rate = fragment.stock != null ? fragment.stock.forexRate : 1.0;
            // For a "212" order, an unset second price is seeded from the first price with no tick
            // applied. For example, with price1 10.0 and price2 0, either button sets price2 to
            // 10.0. Later clicks step it normally.
            fragment.price2 = fragment.isTriggerOrder() && fragment.price2 <= 0.0 ? fragment.price1
                    : fragment.stepPrice(fragment.price2 * rate, up) / rate;
            fragment.refreshPrice2(true);
            fragment.refreshPrice2Label(true);
        }
    }

    public static void adjustPrice3(AmendOrderFragment fragment, View view) {
        if (fragment.isEnabled && view != null && view instanceof Button) {
            Object tag = ((Button) view).getTag();
            boolean up = tag != null && tag.equals("1");
            fragment.applyInputMode();
            fragment.inputMode = InputMode.None;
            fragment.refreshAllFields();
            double rate = fragment.stock != null ? fragment.stock.forexRate : 1.0;
            // Same seeding as the second price: for a "212" order, a third price of 0 or less is
            // copied from the first price instead of being stepped.
            fragment.price3 = fragment.isTriggerOrder() && fragment.price3 <= 0.0 ? fragment.price1
                    : fragment.stepPrice(fragment.price3 * rate, up) / rate;
            fragment.refreshPrice3(true);
            fragment.refreshPrice3Label(true);
        }
    }

    /**
     * Gated on isQtyEnabled rather than isEnabled, so for a "211" order the quantity steppers do
     * nothing while the price steppers still work.
     */
    public static void adjustQty(AmendOrderFragment fragment, View view) {
        if (fragment.isQtyEnabled && view != null && view instanceof Button) {
            Object tag = ((Button) view).getTag();
            boolean up = tag != null && tag.equals("1");
            fragment.applyInputMode();
            fragment.inputMode = InputMode.None;
            fragment.refreshAllFields();
            long qty = fragment.quantity;
            long lot = fragment.lotSize;
            // Example with lot 100: quantity 250 steps up to 350 or down to 150. From 50, a down
            // click gives -50, which clamps to 0. A typed off-lot value such as 230 stepped up
            // gives 330, which truncates to 300.
            long newQty = up ? qty + lot : qty - lot;
            fragment.quantity = newQty;
            if (newQty < 0L) {
                fragment.quantity = 0L;
            } else {
                // keep the quantity a multiple of the lot size
                fragment.quantity = newQty / lot * lot;
            }
            fragment.refreshQty(true);
            fragment.refreshQtyLabel(true);
        }
    }

    /**
     * Keeps the hosting activity for the back button. A context that is not an Activity leaves the
     * field unchanged, and the back click then does nothing.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            this.activity = ((Activity) context);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Inflates the layout and fills the view holder. onViewCreated later attaches listeners to
     * these same holder fields, and applyTheme styles the title views.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(LayoutIds.tc_amend_order_view_ctrl, container, false);
        // Kept so that applyTheme can recolour the whole screen's background.
        this.rootHolder.rootView = (ViewGroup) view;

        TextView titleView = (TextView) view.findViewById(ViewIds.lbl_Title);
        ChartViews holder = this.views;
        holder.lblTitle = titleView;
        holder.imgTitleTop = (ImageView) view.findViewById(ViewIds.imgTitleTop);
        holder.viewTitle = (RelativeLayout) view.findViewById(ViewIds.viewTitle);
        holder.btnBack = (CustImageButton) view.findViewById(ViewIds.btn_Back);
        holder.lblOrderName = (TextView) view.findViewById(ViewIds.lbl_OrderName);
        holder.lblName = (TextView) view.findViewById(ViewIds.lbl_Name);
        holder.lblSymbol = (TextView) view.findViewById(ViewIds.lbl_Symbol);
        holder.lblExchange = (TextView) view.findViewById(ViewIds.lbl_Exchg);
        holder.btnConfirm = (Button) view.findViewById(ViewIds.btn_Confirm);

        TextView capStatus = (TextView) view.findViewById(ViewIds.lblCap_Status);
        holder.lblStatus = (TextView) view.findViewById(ViewIds.lblVal_Status);
        TextView capOrderType = (TextView) view.findViewById(ViewIds.lblCap_OrderType);
        holder.lblOrderType = (TextView) view.findViewById(ViewIds.lblVal_OrderType);
        TextView capValidity = (TextView) view.findViewById(ViewIds.lblCap_Validity);
        holder.lblValidity = (TextView) view.findViewById(ViewIds.lblVal_Validity);

        holder.containerPriceInput1 = (RelativeLayout) view.findViewById(ViewIds.container_PriceInput1);
        holder.containerPriceInput2 = (RelativeLayout) view.findViewById(ViewIds.container_PriceInput2);
        holder.containerPriceInput3 = (RelativeLayout) view.findViewById(ViewIds.container_PriceInput3);
        holder.containerQty = (RelativeLayout) view.findViewById(ViewIds.container_Qty);

        holder.btnPriceUp1 = (Button) view.findViewById(ViewIds.btn_PriceUp_1);
        holder.btnPriceDown1 = (Button) view.findViewById(ViewIds.btn_PriceDw_1);
        holder.btnPrice1 = (Button) view.findViewById(ViewIds.btn_Price1);
        holder.lblCapPrice1 = (TextView) view.findViewById(ViewIds.lblCap_Price1);
        holder.lblPrice1 = (TextView) view.findViewById(ViewIds.lblVal_Price1);
        holder.lblSpecialPrice1 = (TextView) view.findViewById(ViewIds.lblVal_SpecialPrice1);

        holder.btnPriceUp2 = (Button) view.findViewById(ViewIds.btn_PriceUp_2);
        holder.btnPriceDown2 = (Button) view.findViewById(ViewIds.btn_PriceDw_2);
        holder.btnPrice2 = (Button) view.findViewById(ViewIds.btn_Price2);
        holder.lblCapPrice2 = (TextView) view.findViewById(ViewIds.lblCap_Price2);
        holder.lblPrice2 = (TextView) view.findViewById(ViewIds.lblVal_Price2);

        holder.btnPriceUp3 = (Button) view.findViewById(ViewIds.btn_PriceUp_3);
        holder.btnPriceDown3 = (Button) view.findViewById(ViewIds.btn_PriceDw_3);
        holder.btnPrice3 = (Button) view.findViewById(ViewIds.btn_Price3);
        holder.lblCapPrice3 = (TextView) view.findViewById(ViewIds.lblCap_Price3);
        holder.lblPrice3 = (TextView) view.findViewById(ViewIds.lblVal_Price3);

        holder.btnQtyUp = (Button) view.findViewById(ViewIds.btn_QtyUp);
        holder.btnQtyDown = (Button) view.findViewById(ViewIds.btn_QtyDw);
        holder.btnQty = (Button) view.findViewById(ViewIds.btn_Qty);
        holder.lblCapQty = (TextView) view.findViewById(ViewIds.lblCap_Qty);
        holder.lblQty = (TextView) view.findViewById(ViewIds.lblVal_Qty);
        return view;
    }

    @Override
    public final void onDestroyView() {
        TCUCNumPadView view = this.numPad;
        if (view != null) {
            view.listener = null;
            this.numPad = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Editing ends without applyInputMode.
        this.inputMode = InputMode.None;
        // inputMode is already None, so refreshAllFields resets the captions but rewrites no text.
        // Typed but uncommitted text stays in its text field until the field is opened again,
        // which rewrites it from the number.
        this.refreshAllFields();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The exchange label is shown only for securities other than derivatives and stock options.
        View exchange = this.views.lblExchange;
        if (exchange != null) {
            int viewVisibility = !this.isDerivatives() && !this.isStockOptions() ? View.VISIBLE : View.GONE;
            exchange.setVisibility(viewVisibility);
        }

        // Resolves an order number that setData stored without refresh, but only while no order is
        // bound. onStop clears both the order and the number, so after a stop a new setData is
        // needed before anything is loaded.
        if (!e_2.n(this.orderNumber) && this.order == null) {
            this.setOrder(this.orderManager.getOrder(this.orderNumber, false, this.isDerivatives(), this.isStockOptions()));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        // Detaches the order listener and rewrites the order views from an empty record. Clearing
        // orderNumber stops onResume from loading the order again.
        this.setOrder(null);
        this.orderNumber = null;
        super.onStop();
    }

    @Override
    public final void onHidden() {
        this.called = true;
    }

    @Override
    public final void onSaveState() {
        this.called = true;
    }

    /**
     * Pad input passes TRUE, so commitInput advances to the next field and keeps the pad open. The
     * two key callbacks pass FALSE, which commits the field and ends editing.
     */
    @Override
    public final void onNumPadInput(TCUCNumPadView view, String str) {
        this.commitInput(str, Boolean.TRUE);
    }

    @Override
    public final void onKeyInput(View view, String str) {
        this.commitInput(str, Boolean.FALSE);
    }

    @Override
    public final void onKeyPressed(View view, String str) {
        this.commitInput(str, Boolean.FALSE);
    }

    /**
     * An exact string match on the order type. No order, or an empty type, gives false.
     */
    public final boolean isTriggerOrder() {
        return this.order != null && !e_2.n(this.order.orderType) ? this.order.orderType.equals("212") : false;
    }

    public final boolean isAmendPriceOnly() {
        return this.order != null && !e_2.n(this.order.orderType) ? this.order.orderType.equals("211") : false;
    }

    /** A "211" order carries a stop-gain, a stop-loss and a lower limit: all three prices. */
    public final boolean isStopLossOrder() {
        return this.isAmendPriceOnly();
    }

    /**
     * The four validity setters only restyle a field's button: false gives the red required look
     * through setPriceButtonState, and true restores the gray one.
     */
    public final void setPriceValid(boolean isValid) {
        this.refreshPrice1Label(isValid);
    }

    public final void setSecondPriceValid(boolean isValid) {
        this.refreshPrice2Label(isValid);
    }

    public final void setThirdPriceValid(boolean isValid) {
        this.refreshPrice3Label(isValid);
    }

    public final void setQtyValid(boolean isValid) {
        this.refreshQtyLabel(isValid);
    }

    /** Sends an equity amend or cancel; the ticket goes with it to match the reply. */
    public final void submitEquityOrder(EquityAmendRequest request, TicketRequest ticket) {
        this.sendRequest(request, ticket);
    }

    /**
     * Takes the same sending path as the equity amend, with the ticket sent alongside the request.
     */
    public final void submitDerivativesOrder(DerivAmendRequest request, TicketRequest ticket) {
        this.sendRequest(request, ticket);
    }

    /** The click of a step button of the screen: it steps the price or quantity it belongs to. */
    public static void handleViewClick(AmendOrderFragment fragment, View view) {
        ChartViews holder = fragment.views;
        if (view == null) {
            return;
        }
        if (view == holder.btnPriceDown1 || view == holder.btnPriceUp1) {
            adjustPrice1(fragment, view);
        } else if (view == holder.btnPriceDown2 || view == holder.btnPriceUp2) {
            adjustPrice2(fragment, view);
        } else if (view == holder.btnPriceDown3 || view == holder.btnPriceUp3) {
            adjustPrice3(fragment, view);
        } else if (view == holder.btnQtyDown || view == holder.btnQtyUp) {
            adjustQty(fragment, view);
        }
    }

    /**
     * True when there is no order, or when the order type has no text.
     */
    public final boolean isMarketPrice() {
        String type = this.order != null ? this.order.orderType : null;
        return !UiUtils.hasText(type);
    }

    /**
     * Chooses the text for the first price. A market-price order shows a single space, and the
     * market-price caption goes to the special label. While this field is being edited, the shown
     * text is the typed text. Otherwise it is the stored price in TicketPrice form. Example: with
     * price1Text "12.5" while editing, formatPriceText shows the integer part in AmountRAW form
     * followed by ".5".
     */
    public final void refreshPrice1(boolean editing) {
        boolean isMarketPrice = this.isMarketPrice();
        String label = "";
        // NaN, zero and negative prices show as empty.
        String text = !Double.isNaN(this.price1) && this.price1 > 0 ? ValueFormatter.formatDefaultValue(FormatType.TicketPrice, this.price1) : "";
        text = !e_2.n(text) ? this.formatPriceText(text) : "";
        String inputText = this.formatPriceText(this.price1Text);
        String type = this.order != null ? this.order.orderType : null;
        if (!UiUtils.hasText(type)) {
            label = UiUtils.getString(StringRes.LBL_MARKET_PRICE);
        }
        if (isMarketPrice) {
            text = " ";
        }
        else if (editing && this.inputMode == InputMode.Price1) {
            text = inputText;
        }

        boolean showLabel = isMarketPrice && !e_2.n(label);
        UiUtils.post(new VisibilityUpdateTask(this, showLabel, 2));
        this.setLabelText(this.views.lblSpecialPrice1, label);
        this.setLabelText(this.views.lblPrice1, text);
    }

    /**
     * No market-price case here. A NaN price fails the > 0 test and shows as empty, just as zero
     * does.
     */
    public final void refreshPrice2(boolean editing) {
        String text = this.price2 > 0 ? ValueFormatter.formatDefaultValue(FormatType.TicketPrice, this.price2) : "";
        text = !e_2.n(text) ? this.formatPriceText(text) : "";
        String inputText = this.formatPriceText(this.price2Text);
        if (editing && this.inputMode == InputMode.Price2) {
            text = inputText;
        }
        this.setLabelText(this.views.lblPrice2, text);
    }

    public final void refreshPrice3(boolean editing) {
        String text = this.price3 > 0 ? ValueFormatter.formatDefaultValue(FormatType.TicketPrice, this.price3) : "";
        text = !e_2.n(text) ? this.formatPriceText(text) : "";
        String inputText = this.formatPriceText(this.price3Text);
        if (editing && this.inputMode == InputMode.Price3) {
            text = inputText;
        }
        this.setLabelText(this.views.lblPrice3, text);
    }

    /**
     * Shows the stored quantity. While the quantity field is being edited, it shows the typed text
     * parsed as a number, so an entry that parses to 0 or less shows as empty.
     */
    public final void refreshQty(boolean editing) {
        String text;
        if (this.quantity > 0) {
            long lot = this.lotSize;
            if (lot > 0 && this.quantity > 0) {
                long lots = this.quantity / lot;
                String.format(Locale.US, "(%s)", ValueFormatter.formatDefaultValue(FormatType.FormatQty, Long.valueOf(lots)));
            }
            text = ValueFormatter.formatDefaultValue(FormatType.FormatQty, this.quantity);
        }
        else {
            text = "";
        }

        if (editing && this.inputMode == InputMode.Qty) {
            long qty = ParseUtils.parseLong(0L, this.qtyText, false);
            text = qty > 0 ? ValueFormatter.formatDefaultValue(FormatType.FormatQty, Long.valueOf(qty)) : "";
        }
        this.setLabelText(this.views.lblQty, text);
    }

    /**
     * The caption follows the order type: trigger price for "212", stop gain for "211", plain
     * price for every other type. isValid only sets the button's look.
     */
    public final void refreshPrice1Label(boolean isValid) {
        String text = UiUtils.getString(StringRes.LBL_PRICE);
        if (this.isTriggerOrder()) {
            text = UiUtils.getString(StringRes.LBL_TRIGGER_PRICE);
        }
        else if (this.isAmendPriceOnly()) {
            text = UiUtils.getString(StringRes.LBL_STOP_GAIN);
        }

        ChartViews holder = this.views;
        this.setLabelText(holder.lblCapPrice1, text);
        this.setPriceButtonState(holder.btnPrice1, isValid);
    }

    /**
     * Other order types get an empty caption. setOrder hides this row for them.
     */
    public final void refreshPrice2Label(boolean isValid) {
        String text = "";
        if (this.isTriggerOrder()) {
            text = UiUtils.getString(StringRes.LBL_INITIAL_LOWER_LIMIT);
        }
        else if (this.isAmendPriceOnly()) {
            text = UiUtils.getString(StringRes.LBL_STOP_LOSS);
        }

        ChartViews holder = this.views;
        this.setLabelText(holder.lblCapPrice2, text);
        this.setPriceButtonState(holder.btnPrice2, isValid);
    }

    public final void refreshPrice3Label(boolean isValid) {
        String text = "";
        if (this.isAmendPriceOnly()) {
            text = UiUtils.getString(StringRes.LBL_LOWER_LIMIT);
        }

        ChartViews holder = this.views;
        this.setLabelText(holder.lblCapPrice3, text);

        this.setPriceButtonState(holder.btnPrice3, isValid);
    }

    public final void refreshQtyLabel(boolean isValid) {
        String str;
        if (this.isDerivatives() || this.isStockOptions()) {
            str = UiUtils.getString(StringRes.LBL_NUM_OF_CONTRACT);
        }
        else str = UiUtils.getString(StringRes.LBL_QTY);

        ChartViews holder = this.views;
        this.setLabelText(holder.lblCapQty, str);

        this.setPriceButtonState(holder.btnQty, isValid);
    }

    /**
     * A valid button gets the gray highlight, colour 0 and no text. An invalid one gets the red
     * border, Color.RED and the required label. The change is handed to UiUtils.post as a task
     * rather than applied here.
     */
    public final void setPriceButtonState(Button b, boolean isValid) {
        String s = "";
        int id = DrawableRes.btn_gray_highlight;
        int color = 0;
        if (!isValid) {
            s = UiUtils.getString(StringRes.LBL_REQUIRED);
            id = DrawableRes.bd_red_highlight;
            color = Color.RED;
        }
        UiUtils.post(new ButtonStateTask(b, id, color, s));
    }

    /**
     * The holder fields and rootView stay null until onCreateView runs, so each one is checked
     * before it is styled.
     */
    @Override
    public final void applyTheme(ThemeConfig theme) {
        super.applyTheme(theme);
        if (this.rootHolder.rootView != null) {
            this.rootHolder.rootView.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        }

        ChartViews holder = this.views;
        if (holder.viewTitle != null) {
            holder.viewTitle.setBackgroundResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE));
        }

        if (holder.imgTitleTop != null) {
            holder.imgTitleTop.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE_TOP));
        }

        if (holder.btnBack != null) {
            holder.btnBack.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BTN_BACK));
        }
        if (holder.lblTitle != null) {
            holder.lblTitle.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TOP));
        }
    }

    /**
     * Stores the entered text in the field being edited and picks the next field. From the first
     * price it moves to the second for "212" and "211" orders and to quantity otherwise. From the
     * second it moves to the third for "211" and to quantity otherwise. The third moves to
     * quantity, and quantity ends editing. With no field open, nothing is stored and the pad is
     * only dismissed.
     */
    public final void commitInput(String str, Boolean noConfirm) {
        int mode = InputMode.None;
        String text = str;
        if (this.inputMode == InputMode.Price1) {
            this.price1Text = text;

            if (isTriggerOrder() || isAmendPriceOnly()) {
                this.price2Text = formatPrice(this.price2);
                mode = InputMode.Price2;
            }
            else {
                this.qtyText = this.formatQty(this.quantity);
                mode = InputMode.Qty;
            }
        }
        else if (this.inputMode == InputMode.Price2) {
            this.price2Text = text;

            if (isAmendPriceOnly()) {
                this.price3Text = this.formatPrice(this.price3);
                mode = InputMode.Price3;
            }
            else {
                this.qtyText = this.formatQty(this.quantity);
                mode = InputMode.Qty;
            }
        }
        else if (this.inputMode == InputMode.Price3) {
            this.price3Text = text;

            this.qtyText = this.formatQty(this.quantity);
            mode = InputMode.Qty;
        }
        else if (this.inputMode == InputMode.Qty) {
            this.qtyText = text;
            mode = InputMode.None;
        }

        // Example: when a "211" order's first price is typed on the pad, editing moves on to the
        // second price with the pad still open. The same text from a key callback commits the
        // first price and closes the pad.
        if (!noConfirm || mode == InputMode.None) {
            this.numPad.dismiss();
        }

        // applyInputMode runs while inputMode still names the old field, so that field's stored
        // text is parsed into its number and reformatted before the mode switches.
        if (this.inputMode != mode) {
            this.applyInputMode();

            // refreshAllFields rewrites the new field's text from its committed number.
            // updateNumPadMode then loads that text into the pad.
            this.inputMode = noConfirm ? mode : InputMode.None;
            this.refreshAllFields();

            if (noConfirm) {
                this.updateNumPadMode();
            }
        }
    }

    /**
     * With formatRequired, the parsed price is converted by forexRate, passed through
     * spreadTable.roundPrice with priceFormat, and converted back. Example with rate 2: "10.03"
     * becomes 20.06, is rounded, then halved. Without formatRequired, the plain parsed number is
     * returned.
     */
    public final double parsePrice(String str, boolean formatRequired) {
        double forexRate = this.stock != null ? this.stock.forexRate : 1.0;
        double price = ParseUtils.parseDouble(0.0, str, true);
        return formatRequired ? this.appConfig.spreadTable.roundPrice(this.priceFormat, price * forexRate) / forexRate : price;
    }

    /**
     * Only the part before the first dot is parsed and reformatted with AmountRAW. The digits
     * after the dot are appended as typed, so "1234.50" keeps its trailing zero. A text with two
     * dots, such as "1.2.3", keeps only "1.2". With no digits after the dot, as in "12.", the
     * whole text is parsed and the dot is dropped. An integer part of zero or less leaves the text
     * unchanged, and null gives an empty string.
     */
    public final String formatPriceText(String str) {
        String[] arr;
        String ret = str;
        if (ret != null && (arr = ret.split("\\.")) != null) {
            double price = parsePrice(arr.length > 1 ? String.format(Locale.US, "%s", arr[0]) : ret, false);
            boolean isValid = !Double.isNaN(price) && price > 0;
            if (isValid) {
                ret = arr.length > 1 ? String.format(Locale.US, "%s.%s", ValueFormatter.formatDefaultValue(FormatType.AmountRAW, Double.valueOf(price)), arr[1]) : ValueFormatter.formatDefaultValue(FormatType.AmountRAW, price);
            }
        }
        else {
            ret = null;
        }
        return ret == null ? "" : ret;
    }

    /**
     * NaN, zero and negative values give an empty string, so an unset price shows as a blank
     * field.
     */
    public final String formatPrice(double p) {
        return !Double.isNaN(p) && p > 0 ? ValueFormatter.formatDefaultValue(FormatType.TicketPrice, Double.valueOf(p)) : "";
    }

    /**
     * Plain digits with no grouping, formatted in Locale.US, which is the form the pad edits. Zero
     * or less gives an empty string.
     */
    public final String formatQty(long q) {
        String text = q > 0 ? String.format(Locale.US, "%d", Long.valueOf(q)) : "";
        return text;
    }

    /** Moves the text being edited into the value of the current input field. */
    public final void applyInputMode() {
        switch (this.inputMode) {
            case InputMode.Price1:
                // A market-price order keeps its first price at 0, whatever was typed.
                this.price1 = this.isMarketPrice() ? 0 : this.parsePrice(this.price1Text, true);
                this.price1Text = this.isMarketPrice() ? "" : this.formatPrice(this.price1);
                this.refreshPrice1(false);
                break;
            case InputMode.Price2:
                this.price2 = this.parsePrice(this.price2Text, true);
                this.price2Text = this.formatPrice(this.price2);
                this.refreshPrice2(false);
                break;
            case InputMode.Price3:
                this.price3 = this.parsePrice(this.price3Text, true);
                this.price3Text = this.formatPrice(this.price3);
                this.refreshPrice3(false);
                break;
            // Example with lot 100: a typed 250 becomes 200. A typed 50 stays 50, because values
            // below one lot are not rounded down to 0. Text that parses to 0 gives quantity 0.
            case InputMode.Qty: {
                long viewQty = ParseUtils.parseLong(0L, this.qtyText, false);
                long lot = this.lotSize;
                long lots = viewQty / lot;
                if (viewQty >= lot) {
                    viewQty = lots * lot;
                }

                this.quantity = viewQty;
                this.qtyText = this.formatQty(viewQty);
                this.refreshQty(false);
                break;
            }
        }
    }

    /**
     * Works in quote currency, since callers multiply by forexRate before the call and divide
     * after it. A price of exactly 0 starts from the quote's last price, or else its reference
     * price, multiplied by forexRate. That starting value is returned without a tick step, so the
     * first click lands on the market level. Example: with lastPrice NaN and referencePrice 5 at
     * rate 1, the result is 5. If neither price is positive, the spread table steps from 0
     * instead. No quote gives NaN.
     */
    public final double stepPrice(double price, boolean up) {
        Quote quote = this.stock;
        if (quote == null) {
            return Double.NaN;
        }
        boolean useReference = false;
        if (price == 0.0) {
            // start from the quote's price when no price was set yet
            double reference;
            if (!Double.isNaN(quote.lastPrice) && quote.lastPrice > 0.0) {
                reference = quote.lastPrice;
            }
            else if (!Double.isNaN(quote.referencePrice) && quote.referencePrice > 0.0) {
                reference = quote.referencePrice;
            }
            else {
                reference = 0.0;
            }
            price = quote.forexRate * reference;
            if (price > 0.0) {
                useReference = true;
            }
        }
        if (!useReference) {
            if (up) {
                price = this.appConfig.spreadTable.nextPrice(this.stock.spreadCode, price);
            }
            else {
                price = this.appConfig.spreadTable.previousPrice(this.stock.spreadCode, price);
            }
        }
        return price;
    }

    /**
     * Loads the edited field's text into the pad and sets the pad's input type: Price for the
     * three prices, Qty for quantity, and PIN with empty text when no field is open. The edited
     * field's display is refreshed in editing form as well.
     */
    public final void updateNumPadMode() {
        String text;
        InputType mode = InputType.PIN;

        switch (this.inputMode) {
            case InputMode.Price1:
                text = this.price1Text;
                this.refreshPrice1(true);
                mode = InputType.Price;
                break;
            case InputMode.Price2:
                text = this.price2Text;
                this.refreshPrice2(true);
                mode = InputType.Price;
                break;
            case InputMode.Price3:
                text = this.price3Text;
                this.refreshPrice3(true);
                mode = InputType.Price;
                break;
            case InputMode.Qty:
                text = this.qtyText;
                this.refreshQty(true);
                mode = InputType.Qty;
                break;
            default:
                text = "";
                break;
        }

        if (this.numPad != null) {
            this.numPad.setMode(mode);
            // The pad accepts at most 12 characters in every mode.
            this.numPad.setMaxChar(12);
            this.numPad.setInputText(text);
        }
    }

    /**
     * The listener is set on every show, because onDestroyView clears it while keeping no
     * reference to the pad.
     */
    public final void showNumPad(boolean animated) {
        if (this.numPad != null) {
            this.numPad.listener = this;
            this.numPad.setAvailableModes(new ArrayList(Arrays.asList(KeypadMode.NumPad)));
            this.numPad.show();
        }
    }

    /**
     * Resets all four captions to the valid look, then rewrites the text of the field now being
     * edited from its stored number. Callers set inputMode first, so a newly opened field starts
     * from its committed value. Example: opening the first price with price1 12.5 sets price1Text
     * to the TicketPrice form of 12.5.
     */
    public final void refreshAllFields() {
        int grayBg = DrawableRes.btn_gray_highlight;
        int orangeBg = DrawableRes.bd_orange_highlight;

        this.refreshPrice1Label(true);
        this.refreshPrice2Label(true);
        this.refreshPrice3Label(true);
        this.refreshQtyLabel(true);
        UiUtils.post(new IndexedRunnable(this, orangeBg, grayBg, 1));

        switch (this.inputMode) {
            case InputMode.Price1: {
                this.price1Text = this.formatPrice(this.price1);
                break;
            }
            case InputMode.Price2: {
                this.price2Text = this.formatPrice(this.price2);
                break;
            }
            case InputMode.Price3: {
                this.price3Text = this.formatPrice(this.price3);
                break;
            }
            case InputMode.Qty: {
                this.qtyText = this.formatQty(this.quantity);
                break;
            }
        }
    }

    /**
     * Cleared and refilled on each call, so repeated calls never add duplicates. The list is the
     * filter given to addListener and the set of fields setOrder pushes to the views.
     */
    public final void initOrderFields() {
        synchronized (this.orderFields) {
            if (this.orderFields.size() > 0) {
                this.orderFields.clear();
            }
            this.orderFields.add(OrderField.StockCode);
            this.orderFields.add(OrderField.Market);
            this.orderFields.add(OrderField.ORN);
            this.orderFields.add(OrderField.BSType);
            this.orderFields.add(OrderField.OrderType);
            this.orderFields.add(OrderField.Validity);
            this.orderFields.add(OrderField.IsOrderT1);
            this.orderFields.add(OrderField.Status);
            this.orderFields.add(OrderField.IsAllowAmendOrCancel);
        }
    }

    /**
     * Rebuilt the same way as orderFields. setStock uses it as the quote listener filter and to
     * fill the stock views.
     */
    public final void initStockFields() {
        synchronized (this.stockFields) {
            if (this.stockFields.size() > 0) {
                this.stockFields.clear();
            }
            this.stockFields.add(OrderField.LongName);
            this.stockFields.add(OrderField.SpreadCode);
            this.stockFields.add(OrderField.TradeLotSize);
            this.stockFields.add(OrderField.TradeSpreadCode);
        }
    }

    /**
     * The second and third prices can be edited only for "212" and "211" orders, and the quantity
     * for any order but a "211" (price only). Everything is off when isEnabled is false.
     */
    public final void setEnabledState(boolean isEnabled) {
        this.isEnabled = isEnabled;
        // Example: for a "211" order with isEnabled true, both extra prices are editable but the
        // quantity is not. For an order of any type other than "211" or "212", neither extra price
        // is editable but the quantity is.
        boolean isPriceEnabled = isEnabled && (this.isTriggerOrder() || this.isAmendPriceOnly());
        boolean isQtyEnabled = this.isEnabled && !this.isAmendPriceOnly();
        UiUtils.post(new EnabledStateTask(this, isEnabled, isPriceEnabled, isQtyEnabled));
    }

    /**
     * Detaches the listener from the old quote before attaching this fragment to the new one with
     * the stock field filter. It then pushes every stock field to the views, using a quote built
     * with a null code when none is bound, so the name and price format of a previous stock are
     * overwritten.
     */
    public final void setStock(Quote quote) {
        if (this.stock != null) {
            this.stock.removeListener(this);
            this.stock = null;
        }

        if (quote != null) {
            this.stock = quote;
            this.initStockFields();
            this.stock.addListener(this, this.stockFields);

            // Securities only: sends an OrderQueryRequest for the order's account and stock and
            // shows loading until onEvent receives a reply for the same code. With no order or no
            // session target, nothing is sent and loading is cleared at once.
            if (!this.isDerivatives() && !this.isStockOptions()) {
                boolean requested = true;
                this.setLoading(true);
                RequestTarget target;
                if (this.order != null && (target = SessionState.find(this.order.stockCode, this.order.market, this.appConfig.session)) != null) {
                    OrderQueryRequest request = new OrderQueryRequest(this.order.accountNo);
                    request.stockCode = this.order.stockCode;
                    request.market = this.order.market;
                    this.sendRequest(target, request);
                }
                else {
                    requested = false;
                }

                if (!requested) {
                    this.setLoading(false);
                }
            }
        }

        Quote requestStock = this.stock != null ? this.stock : new Quote((String) null);
        synchronized (this.stockFields) {
            for (OrderField field : (ArrayList<OrderField>) this.stockFields) {
                this.updateStockView(field, requestStock);
            }
        }
    }

    /**
     * Steps run in order. The old record is detached and the new one attached. All order views are
     * rewritten, from a record built with a null number when clearing. Any open edit is committed.
     * Prices and quantity are then loaded from the record, the captions, values and price rows are
     * refreshed, and finally the quote for the order's code is bound and requested.
     */
    public final void setOrder(OrderRecord record) {
        String marketCode = null;
        // Cleared even when a record is given, so a stale number is never resolved later in
        // onResume.
        this.orderNumber = null;

        if (this.order != null) {
            this.order.removeListener(this);
            this.order = null;
        }

        if (record != null) {
            this.order = record;
            this.initOrderFields();
            this.order.addListener(this, this.orderFields);
        }

        OrderRecord requestOrder = this.order != null ? this.order : new OrderRecord((String) null);
        synchronized (this.orderFields) {
            for (OrderField field : (ArrayList<OrderField>) this.orderFields) {
                this.updateOrderView(field, requestOrder);
            }
        }

        if (this.order != null) {
            OrderRecord current = this.order;
            double orderPrice = current.price;
            long qty = current.qty;

            // A pending edit is folded into its number and its text reformatted before the
            // record's values are written over it.
            if (this.inputMode == InputMode.Price1 || this.inputMode == InputMode.Price2 || this.inputMode == InputMode.Price3 || this.inputMode == InputMode.Qty) {
                this.applyInputMode();
            }

            boolean needPrice2 = this.isTriggerOrder() || this.isAmendPriceOnly();
            boolean needPrice3 = this.isAmendPriceOnly();
            // The record's price is converted by the order's own forexRate, passed through
            // roundPrice with the current priceFormat, and converted back. A NaN price leaves
            // price1 as it was.
            double originForexRate = this.order.forexRate;
            if (!Double.isNaN(orderPrice)) {
                this.price1 = this.appConfig.spreadTable.roundPrice(this.priceFormat, orderPrice * originForexRate) / originForexRate;
            }

            if (!Double.isNaN(Double.NaN) && needPrice2) {
                this.price2 = this.appConfig.spreadTable.roundPrice(this.priceFormat, originForexRate * Double.NaN / originForexRate);
            }

            if (!Double.isNaN(Double.NaN) && needPrice3) {
                this.price3 = this.appConfig.spreadTable.roundPrice(this.priceFormat, Double.NaN * originForexRate / originForexRate);
            }

            // A negative quantity keeps the current value, while zero is taken from the record.
            if (qty >= 0) {
                this.quantity = qty;
            }

            this.refreshQtyLabel(true);
            this.refreshPrice1Label(true);
            this.refreshPrice2Label(true);
            this.refreshPrice3Label(true);

            this.refreshPrice1(true);
            this.refreshPrice2(true);
            this.refreshPrice3(true);
            this.refreshQty(true);

            // The second row shows for "212" and "211" orders, and the third only for "211".
            boolean showPrice2 = this.isTriggerOrder() || this.isAmendPriceOnly();
            boolean showPrice3 = this.isAmendPriceOnly();

            UiUtils.post(new PriceRowVisibilityTask(this, showPrice2, showPrice3));
        }

        // Derivatives and stock options use the bare stock code as the quote key, while securities
        // combine code and market through formatSymbol. With no order, the key stays null.
        if (this.order != null) {
            if (this.isDerivatives() || this.isStockOptions()) {
                marketCode = this.order.stockCode;
            }
            else marketCode = UiUtils.formatSymbol(this.order.stockCode, this.order.market, 2);
        }

        // The stored quote is bound through setStock before a fresh quote is requested for the
        // same key.
        this.setStock(this.quoteStore.getQuote(marketCode, true));
        this.requestQuote(marketCode, 2);
    }

    /**
     * Both family checks read fragmentState. Derivatives and stock options share most branches in
     * this class, such as the quote key, the quantity caption and the exchange label.
     */
    public final boolean isDerivatives() {
        return this.fragmentState.equals(FragmentState.Derivatives);
    }

    public final boolean isStockOptions() {
        return this.fragmentState.equals(FragmentState.StockOpts);
    }

    @Override
    public final void onCurrencyChanged(String code, CurrencyKind kind) {
    }

    /** The order a page opens with is looked up when the page resumes, as its views are made by then. */
    @Override
    public final void setData(Object data) {
        this.setData(data, false);
    }

    /**
     * A String is an order number. Without refresh it is only stored, and onResume resolves it
     * later. An OrderRecord is applied directly, and any other type is ignored.
     */
    @Override
    public final void setData(Object data, boolean refresh) {
        if (data == null) {
            return;
        }

        OrderRecord order;
        if (data instanceof String) {
            this.orderNumber = ((String) data);
            if (!refresh) {
                return;
            }

            // With refresh, the order is looked up at once. If the lookup gives null, setOrder
            // clears the screen.
            order = this.orderManager.getOrder(this.orderNumber, false, this.isDerivatives(), this.isStockOptions());
        }
        else {
            if (!(data instanceof OrderRecord)) {
                return;
            }
            order = (OrderRecord) data;
        }

        this.setOrder(order);
    }

    /**
     * Every event is cast to OrderEvent; any other type throws ClassCastException. A
     * OrderAction.AmendOrder event is handled as RequestType.AmendOrder whatever its requestType.
     */
    @Override
    public final void onEvent(BaseEvent e) {
        OrderEvent oe = (OrderEvent) e;
        RequestType type = oe.action == OrderAction.AmendOrder ? RequestType.AmendOrder : oe.requestType;

        // ordinals of RequestType
        switch (type.ordinal()) {
            // Amend reply: loading ends in either case. On success an IntViewTask with code 16 is
            // posted. On failure a titled error dialog shows the reply's error code and message.
            case 4: {
                this.setLoading(false);
                if (oe.success) {
                    UiUtils.post(new IntViewTask(16, this));
                }
                else {
                    DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_AMEND_ORDER), oe.errorCode, oe.errorMessage, true);
                }
                break;
            }

            // Only a reply for the bound order's own stock ends the loading started in setStock.
            // Replies for other codes, or with no order bound, leave loading as it is.
            case 23: {
                if (this.order != null && UiUtils.isSameCode(oe.stockCode, this.order.stockCode)) {
                    this.setLoading(false);
                }
                break;
            }
        }
    }

    @Override
    public final void applyLabels(ButtonLabelData language) {
        this.refreshLabels();
    }

    @Override
    public final void onTextChanged(String str) {
        String text = str;
        // typing in a field stores the text in that field only
        switch (this.inputMode) {
            case InputMode.Price1: {
                this.price1Text = text;
                this.refreshPrice1(true);
                return;
            }
            case InputMode.Price2: {
                this.price2Text = text;
                this.refreshPrice2(true);
                return;
            }
            case InputMode.Price3: {
                this.price3Text = text;
                this.refreshPrice3(true);
                return;
            }
            case InputMode.Qty: {
                break;
            }
            default: {
                return;
            }
        }

        // Reached only from the Qty case through the break above. Every other mode returns
        // earlier.
        this.qtyText = text;
        this.refreshQty(true);
    }

    /**
     * Wires each control that onCreateView found, and a view that was not found gets no listener.
     * Each step button pair shares one handler per field, which reads the button tag for
     * direction. A field button commits the open edit, switches the mode, refreshes, loads the pad
     * and shows it, in that order, so the pad starts from the new field's committed value.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        ChartViews holder = this.views;
        View.OnClickListener listener;
        if (holder.btnPriceDown1 != null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AmendOrderFragment.adjustPrice1(AmendOrderFragment.this, v);
                }
            };
            holder.btnPriceDown1.setOnClickListener(listener);
        }

        if (holder.btnPriceUp1 != null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AmendOrderFragment.adjustPrice1(AmendOrderFragment.this, v);
                }
            };
            holder.btnPriceUp1.setOnClickListener(listener);
        }

        if (holder.btnPriceDown2 != null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AmendOrderFragment.adjustPrice2(AmendOrderFragment.this, v);
                }
            };
            holder.btnPriceDown2.setOnClickListener(listener);
        }

        if (holder.btnPriceUp2 != null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AmendOrderFragment.adjustPrice2(AmendOrderFragment.this, v);
                }
            };
            holder.btnPriceUp2.setOnClickListener(listener);
        }

        if (holder.btnPriceDown3 != null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AmendOrderFragment.adjustPrice3(AmendOrderFragment.this, v);
                }
            };
            holder.btnPriceDown3.setOnClickListener(listener);
        }

        if (holder.btnPriceUp3 != null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AmendOrderFragment.adjustPrice3(AmendOrderFragment.this, v);
                }
            };
            holder.btnPriceUp3.setOnClickListener(listener);
        }

        if (holder.btnQtyDown != null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AmendOrderFragment.adjustQty(AmendOrderFragment.this, v);
                }
            };
            holder.btnQtyDown.setOnClickListener(listener);
        }

        if (holder.btnQtyUp != null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AmendOrderFragment.adjustQty(AmendOrderFragment.this, v);
                }
            };
            holder.btnQtyUp.setOnClickListener(listener);
        }

        if (holder.btnPrice1 != null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Price fields open only while isEnabled. The quantity field uses isQtyEnabled
                    // instead.
                    if (isEnabled && v instanceof Button) {
                        applyInputMode();
                        inputMode = InputMode.Price1;
                        refreshAllFields();
                        updateNumPadMode();
                        showNumPad(true);
                    }
                }
            };
            holder.btnPrice1.setOnClickListener(listener);
        }

        if (holder.btnPrice2 != null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEnabled && v instanceof Button) {
                        applyInputMode();
                        inputMode = InputMode.Price2;
                        refreshAllFields();
                        updateNumPadMode();
                        showNumPad(true);
                    }
                }
            };
            holder.btnPrice2.setOnClickListener(listener);
        }

        if (holder.btnPrice3 != null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEnabled && v instanceof Button) {
                        applyInputMode();
                        inputMode = InputMode.Price3;
                        refreshAllFields();
                        updateNumPadMode();
                        showNumPad(true);
                    }
                }
            };
            holder.btnPrice3.setOnClickListener(listener);
        }

        if (holder.btnQty != null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a "211" order, setEnabledState leaves quantity editing off, so this tap
                    // may be ignored even while the price fields still open.
                    if (isQtyEnabled && v instanceof Button) {
                        applyInputMode();
                        inputMode = InputMode.Qty;
                        refreshAllFields();
                        updateNumPadMode();
                        showNumPad(true);
                    }
                }
            };
            holder.btnQty.setOnClickListener(listener);
        }

        if (holder.btnBack != null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // activity is set only in onAttach, and only for an Activity context. Without
                    // one, the back button does nothing.
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            };
            holder.btnBack.setOnClickListener(listener);
        }

        if (holder.btnConfirm != null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Commits the open edit and hides the pad; the values are then checked and the
                    // amend is confirmed before it is sent (AmendOrderClickListener).
                    applyInputMode();
                    // Editing ends before the confirm handler runs, so it sees committed numbers
                    // and a closed pad.
                    inputMode = InputMode.None;
                    refreshAllFields();
                    if (numPad != null) {
                        numPad.dismiss();
                    }
                    new AmendOrderClickListener(AmendOrderFragment.this, 0).onClick(v);
                }
            };
            holder.btnConfirm.setOnClickListener(listener);
        }

        // The pad is created only once per fragment instance and starts invisible. showNumPad sets
        // its listener when it is first shown.
        if (this.numPad == null) {
            this.numPad = this.appConfig.numPadFactory.create();
            this.numPad.setAvailableModes(new ArrayList(Arrays.asList(KeypadMode.NumPad)));
            this.numPad.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Dispatches by source: quote changes go to updateStockView and record changes to
     * updateOrderView. Any other source reaches only the base class.
     */
    @Override
    public final void onDataChanged(DataObject source, OrderField field) {
        super.onDataChanged(source, field);
        if (source instanceof Quote) {
            this.updateStockView(field, (Quote) source);
        }
        else if (source instanceof OrderRecord) {
            this.updateOrderView(field, (OrderRecord) source);
        }
    }

    /**
     * Updates one view from one quote field, chosen by the field's ordinal. The name case falls
     * back to the account's names by security family when the quote has none. The format cases
     * pick a new priceFormat and re-round all three prices to it. The lot case stores the lot
     * size.
     */
    public final void updateStockView(OrderField field, Quote requestStock) {
        if (!field.equals(OrderField.None) && requestStock != null) {
            String code = requestStock.code;
            // ordinals of OrderField
            switch (field.ordinal()) {
                case 185: {
                    StkInfo names = requestStock.names;
                    ButtonLabelData language = this.appConfig.language;
                    String label = names.getName(language);
                    // With no name in the quote's language, the account's derivative, stock option
                    // or security name for the code is used instead.
                    if (e_2.n(label)) {
                        if (this.isDerivatives()) {
                            label = this.account.getDerivativeName(language, code);
                        }
                        else if (this.isStockOptions()) {
                            label = this.account.getStockOptionName(language, code);
                        }
                        else {
                            label = this.account.getSecurityName(code, language, false);
                        }
                    }
                    this.setLabelText(this.views.lblName, label);
                    break;
                }
                case 216:
                case 384: {
                    // The spread code takes priority, then the decimals count, then the contract
                    // spec for derivatives or stock options. For a security with neither of the
                    // first two, the format is left as it was.
                    if (!e_2.n(requestStock.spreadCode)) {
                        this.priceFormat = requestStock.spreadCode;
                    }
                    else if (requestStock.decimals != Integer.MIN_VALUE) {
                        this.priceFormat = String.format(Locale.US, "%d", Integer.valueOf(requestStock.decimals));
                    }
                    else if (this.isDerivatives()) {
                        this.priceFormat = this.getDerivateFormatText(this.account.derivativeSpecs, code);
                    }
                    else if (this.isStockOptions()) {
                        this.priceFormat = this.getDerivateFormatText(this.account.stockOptionSpecs, code);
                    }

                    // Each price is converted by the quote's forexRate, rounded with the new
                    // format, and converted back, so values set under an older format line up with
                    // the new one before they are redrawn.
                    double rate = requestStock.forexRate;
                    this.price1 = this.appConfig.spreadTable.roundPrice(this.priceFormat, this.price1 * rate) / rate;
                    this.price2 = this.appConfig.spreadTable.roundPrice(this.priceFormat, this.price2 * rate) / rate;
                    this.price3 = this.appConfig.spreadTable.roundPrice(this.priceFormat, this.price3 * rate) / rate;
                    this.refreshPrice1(true);
                    this.refreshPrice2(true);
                    this.refreshPrice3(true);
                    break;
                }
                case 386: {
                    long ls = requestStock.lotSize;
                    // Zero or negative lot sizes become 1, which keeps the quantity divisions
                    // defined.
                    this.lotSize = ls <= 0 ? 1 : ls;
                    this.refreshQty(true);
                    break;
                }
            }
        }
    }

    /** Builds the price format from the contract spec of the code, "" without a code. */
    private String getDerivateFormatText(HashMap specs, String code) {
        if (e_2.n(code)) {
            return "";
        }

        ContractSpec spec = specs.containsKey(code) ? ((ContractSpec) specs.get(code)) : null;
        String f = null;
        if (spec != null) {
            // The inner format builds a pattern from the decimals, and the outer one applies that
            // pattern to the tick size. With decimals 2 and tick size 0.05, the pattern is
            // "F2_%.2f" and the result is "F2_0.05".
            f = String.format(Locale.US, String.format(Locale.US, "F%d_%%.%df", Integer.valueOf(spec.decimals), Integer.valueOf(spec.decimals)), spec.tickSize);
        }
        // A code with no contract spec falls back to "F0_1".
        return e_2.n(f) ? "F0_1" : f;
    }

    /**
     * Updates one view from one order field, chosen by the field's ordinal. Some cases post tasks
     * that set flags or styles. The order-type case also switches editing on or off through
     * setEnabledState.
     */
    public final void updateOrderView(OrderField field, OrderRecord requestOrder) {
        if (requestOrder != null && !field.equals(OrderField.None)) {
            ChartViews holder = this.views;
            String text;
            // ordinals of OrderField
            switch (field.ordinal()) {
                case 201: {
                    // The exchange label is set from the order's market only while no quote is
                    // bound.
                    if (this.stock == null) {
                        CurrencyKind exchCode = requestOrder.market;
                        this.setStyledText(holder.lblExchange, ValueFormatter.getMarketButtonLabel(exchCode, false), TextStyle.Exchange, exchCode);
                    }
                    break;
                }
                case 482: {
                    // The \r\n puts the order reference on the line below its caption.
                    text = String.format("%s:\r\n%s", UiUtils.getString(StringRes.LBL_ORN), requestOrder.orderRef);
                    this.setLabelText(holder.lblOrderName, text);
                    break;
                }
                case 484: {
                    boolean isBuy = requestOrder.bsType == BsType.Buy;
                    UiUtils.post(new IndexedFlagTask(this, isBuy, 2));
                    break;
                }
                case 487:
                case 488: {
                    // One case serves both status fields. The record's detailed status is used
                    // only when the changed field is StatusDetail.
                    OrderStatus status = field == OrderField.StatusDetail ? requestOrder.statusDetail : requestOrder.status;
                    text = ValueFormatter.getOrderStatusLabel(status, false);
                    UiUtils.post(new LeftFragment(this, text, status, requestOrder));
                    break;
                }
                case 494:
                case 865: {
                    Date date = requestOrder.validity;
                    text = f_2.K(date) ? UiUtils.getString(StringRes.LBL_TODAY) : ValueFormatter.formatDate(FormatType.Date, date);
                    // The "(T+1)" suffix is added only for derivatives or stock options whose
                    // record has isT1 set. Other securities never get it.
                    String t1Text = (!this.isDerivatives() && !this.isStockOptions()) || !requestOrder.isT1 ? "" : "(T+1)";
                    this.setLabelText(holder.lblValidity, String.format(Locale.US, "%s%s", text, t1Text));
                    break;
                }
                case 500: {
                    boolean allowAmend = requestOrder.isAllowAmend;
                    UiUtils.post(new IndexedToggleTask(this, allowAmend, 2));
                    break;
                }
                case 516: {
                    text = ValueFormatter.formatDisplayText(FormatType.FormatSymbol, requestOrder.stockCode);
                    this.setLabelText(holder.lblSymbol, text);
                    break;
                }
                case 517: {
                    // The order type also decides whether editing is allowed. It needs a non-empty
                    // type and a positive price, so an order with no type stays locked even though
                    // isMarketPrice treats it as a market order.
                    this.setEnabledState(UiUtils.hasText(requestOrder.orderType) && !Double.isNaN(requestOrder.price) && requestOrder.price > 0.0);
                    String otype = requestOrder.orderType;
                    if (!this.isDerivatives() && !this.isStockOptions()) {
                        ButtonLabelData language = this.appConfig.language;
                        text = this.account.getOrderTypeName(language, otype);
                    }
                    else {
                        text = ValueFormatter.getOrderTypeLabel(otype);
                    }
                    // When no name is found for the type, the LBL_OT_LO string is shown.
                    if (e_2.n(text)) {
                        text = UiUtils.getString(StringRes.LBL_OT_LO);
                    }
                    this.setLabelText(holder.lblOrderType, text);
                    break;
                }
            }
        }
    }

}
