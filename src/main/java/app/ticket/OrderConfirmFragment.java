/*
 * Shows an order confirmation screen: a table of labelled order fields grouped in sections, and a
 * confirm button styled for buy or sell. onEvent caches incoming order events; an order detail
 * also fetches contact info, rebuilds the sections, binds data into the adapter and restyles the
 * button, while an account balance only rebinds data. The table and button come from j1 and the
 * adapter from t1, so events arriving earlier update the cached fields and sections but nothing on
 * screen. Which rows appear depends on the static retailMode and brokerMode flags, the order's
 * market code and condition type, and the account's broker type.
 */
package app.ticket;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.ArrayList;
import java.util.Iterator;

import app.position.ChargeLine;
import app.data.ContactInfo;
import app.actionmode.UiTask2;
import app.auth.DispatchRunnable;
import app.binding.ViewBinder;
import app.dock.BaseFragment;
import app.event.AccountBalance;
import app.event.BaseEvent;
import app.order.OrderDetail;
import app.event.OrderEvent;
import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.listeners.VisibilityUpdateTask;
import app.model.BrokerType;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.stocksearch2.IndexPicker;
import app.trade.ui.ClickDispatcher;

public class OrderConfirmFragment extends BaseFragment {

    public static final int DEFAULT_MODE = 0;
    /**
     * Cleared in m1; nothing here assigns it otherwise.
     */
    public OrderTicketFragment orderTicket = null;
    /**
     * boundView holds the confirm button located in j1.
     */
    public final ViewBinder views = new ViewBinder(this);
    /**
     * Holds up to three row lists (header, detail, balance), with empty lists left out; it is
     * refilled under its own monitor and passed to the adapter as this same object.
     */
    public final ArrayList sections = new ArrayList();
    public TableBaseView table = null;
    public OrderItemAdapter adapter = null;
    public OrderDetail orderDetail = null;
    public AccountBalance accountBalance = null;
    public ContactInfo contactInfo = null;
    /**
     * Read by updateConfirmButton to choose buy or sell drawable and label; starts as buy.
     */
    public boolean isBuy = true;

    public OrderConfirmFragment() {}

    @Override
    public final void applyTheme(ThemeConfig theme) {
        super.applyTheme(theme);
        // The table is themed directly, before the task is posted.
        if (this.table != null) {
            this.table.applyTheme(theme);
        }

        UiUtils.post(new UiTask2(26, this), activity);
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to the container; the root is returned to the caller.
        View root = inflater.inflate(LayoutIds.ticket_confirm_view_ctrl, container, false);
        this.views.boundView = (Button) root.findViewById(ViewIds.btn_Confirm);
        this.table = (TableBaseView) root.findViewById(ViewIds.view_TableContent);
        return root;
    }

    @Override
    public final void t1(View view, Bundle savedInstanceState) {
        super.t1(view, savedInstanceState);
        // The adapter is only created when the table was found, and every later adapter use checks
        // for null, so without a table events change only fields.
        if (this.table != null) {
            UiUtils.post(new VisibilityUpdateTask(this.table, true, 4), this.table.handler);
            this.adapter = new OrderItemAdapter(activity, (CustListView) this.table.listContainer.listView);
            this.table.setAdapter(this.adapter);
        }

        if (this.views.boundView != null) {
            ((Button) this.views.boundView).setOnClickListener(new ClickDispatcher(this, 20));
        }

    }

    @Override
    public final void onEvent(BaseEvent event) {
        if (event instanceof OrderEvent) {
            OrderEvent orderEvent = (OrderEvent) event;
            // event types are matched by their ordinal
            switch (orderEvent.eventType.ordinal()) {
                case 38:
                    // A balance only triggers rebinding, since buildSections reads the order
                    // detail, mode flags, account and language but never the balance.
                    if (orderEvent instanceof AccountBalance) {
                        this.accountBalance = (AccountBalance) orderEvent;
                        this.bindDetails();
                    }
                    break;
                case 8:
                    if (orderEvent instanceof OrderDetail) {
                        this.orderDetail = (OrderDetail) orderEvent;
                        String clientId = this.orderDetail.clientId;
                        this.contactInfo = this.orderManager.getContactInfo(clientId, false);
                        // Order matters: sections are set on the adapter first, bindDetails then
                        // supplies data and refreshes, and only afterwards is the button restyled.
                        this.buildSections();
                        this.bindDetails();
                        this.updateConfirmButton();
                    }
            }
        }

    }

    /**
     * Builds the three row lists locally and swaps them into sections at the end. retailMode is
     * tested first, so it wins if both flags are set; if neither is set, all lists stay empty and
     * sections is simply cleared.
     */
    public final void buildSections() {
        ArrayList headerItems = new ArrayList();
        ArrayList detailItems = new ArrayList();
        ArrayList balanceItems = new ArrayList();
        // False whenever there is no order detail, so broker layouts then use the non-product
        // rows.
        boolean productMarket = this.orderDetail != null && UiUtils.usesProductId(this.orderDetail.marketCode);
        if (BaseFragment.retailMode) {
            headerItems.add(new OrderItem(UiUtils.getString(StringRes.LBL_CONSIDERATION), OrderField.Consideration, 1));
            boolean hasConditionFields = false;
            // Condition type "212" adds trigger price and initial lower limit, "211" adds stop
            // gain, stop loss and lower limit; any other value adds a plain price row. For "211"
            // the header reads consideration, stop gain, stop loss, lower limit, quantity, order
            // type, validity.
            if (this.orderDetail != null && !e_2.n(this.orderDetail.conditionType)) {
                if (this.orderDetail.conditionType.equals("212")) {
                    headerItems.add(new OrderItem(UiUtils.getString(StringRes.LBL_TRIGGER_PRICE), OrderField.TriggerPrice, 1));
                    headerItems.add(new OrderItem(UiUtils.getString(StringRes.LBL_INITIAL_LOWER_LIMIT), OrderField.InitialLowerLimit, 1));
                    hasConditionFields = true;
                } else if (this.orderDetail.conditionType.equals("211")) {
                    headerItems.add(new OrderItem(UiUtils.getString(StringRes.LBL_STOP_GAIN), OrderField.StopGain, 1));
                    headerItems.add(new OrderItem(UiUtils.getString(StringRes.LBL_STOP_LOSS), OrderField.StopLoss, 1));
                    headerItems.add(new OrderItem(UiUtils.getString(StringRes.LBL_LOWER_LIMIT), OrderField.LowerLimit, 1));
                    hasConditionFields = true;
                }
            }

            if (!hasConditionFields) {
                headerItems.add(new OrderItem(UiUtils.getString(StringRes.LBL_PRICE), OrderField.Price, 1));
            }

            headerItems.add(new OrderItem(UiUtils.getString(StringRes.LBL_QTY), OrderField.Qty, 1));
            headerItems.add(new OrderItem(UiUtils.getString(StringRes.LBL_ORDER_TYPE), OrderField.OrderType, 1));
            headerItems.add(new OrderItem(UiUtils.getString(StringRes.LBL_VALIDITY), OrderField.Validity, 1));
            detailItems.add(new OrderItem(UiUtils.getString(StringRes.LBL_EST_CHARGES), OrderField.EstCharges, 1));
            if (this.orderDetail != null) {
                // The loop walks a copy, so the rows come from the charges present at this moment.
                ArrayList charges = new ArrayList(this.orderDetail.charges);
                if (charges.size() > 0) {
                    Iterator iterator = charges.iterator();

                    while (iterator.hasNext()) {
                        // Each charge line adds one Total row with style 4 after the
                        // estimated-charges row. Its label falls back to labelKey when
                        // e_2.n(title) holds.
                        ChargeLine charge = (ChargeLine) iterator.next();
                        // Charge titles are resolved in the configured app language.
                        String title = charge.label.getText(this.appConfig.language);
                        String label = title;
                        if (e_2.n(title)) {
                            label = UiUtils.getString(charge.labelKey);
                        }

                        detailItems.add(new OrderItem(label, OrderField.Total, 4));
                    }
                }
            }
        } else if (BaseFragment.brokerMode) {
            // The client name row uses style 3 and is skipped for product-id markets.
            headerItems.add(new OrderItem(UiUtils.getString(StringRes.LBL_ACCOUNT_ID), OrderField.ClientID, 1));
            if (!productMarket) {
                headerItems.add(new OrderItem(UiUtils.getString(StringRes.LBL_CLIENT_NAME), OrderField.ClientName, 3));
            }

            String symbolLabel;
            if (BaseFragment.brokerMode) {
                // Product-id markets label the stock-code row as product id; others as symbol.
                if (productMarket) {
                    symbolLabel = UiUtils.getString(StringRes.LBL_PRODUCT_ID);
                } else {
                    symbolLabel = UiUtils.getString(StringRes.LBL_SYMBOL);
                }
            } else {
                symbolLabel = UiUtils.getString(StringRes.LBL_SYMBOL);
            }

            detailItems.add(new OrderItem(symbolLabel, OrderField.StockCode, 1));
            detailItems.add(new OrderItem(UiUtils.getString(StringRes.LBL_QTY), OrderField.Qty, 1));
            // The price label is the price text, a space, then an optional currency suffix. With
            // currency "USD" a non-product market gives " (KUSD)", a product market " (USD)"; with
            // no detail or currency the label ends in the bare space.
            StringBuilder priceLabel = (new StringBuilder()).append(UiUtils.getString(StringRes.LBL_PRICE)).append(" ");
            String currencySuffix = "";
            if (this.orderDetail != null && this.orderDetail.currency != null) {
                StringBuilder suffixBuilder = new StringBuilder("(");
                String prefix = "";
                if (BaseFragment.brokerMode) {
                    boolean productCurrency = this.orderDetail != null && UiUtils.usesProductId(this.orderDetail.marketCode);
                    if (!productCurrency) {
                        prefix = "K";
                    }
                }
                currencySuffix = suffixBuilder.append(prefix).append(this.orderDetail.currency).append(")").toString();
            }

            detailItems.add(new OrderItem(priceLabel.append(currencySuffix).toString(), OrderField.Price, 1));
            // Product-id markets get none of these rows, so their screen has at most header and
            // detail sections.
            if (!productMarket) {
                detailItems.add(new OrderItem(UiUtils.getString(StringRes.LBL_AMOUNT), OrderField.Amount, 1));
                detailItems.add(new OrderItem(UiUtils.getString(StringRes.LBL_EST_CHARGES), OrderField.EstCharges, 1));
                balanceItems.add(new OrderItem(UiUtils.getString(StringRes.LBL_CONSIDERATION), OrderField.Consideration, 1));
                balanceItems.add(new OrderItem(UiUtils.getString(StringRes.LBL_BUYING_POWER), OrderField.BuyingPower, 2));
                // Broker type HSC shows margin ratio; any other type shows debt ratio, both in
                // style 2.
                if (this.account.brokerType == BrokerType.HSC) {
                    balanceItems.add(new OrderItem(UiUtils.getString(StringRes.LBL_MARGIN_RATIO), OrderField.MarginRatio, 2));
                } else {
                    balanceItems.add(new OrderItem(UiUtils.getString(StringRes.LBL_DEBT_RATIO), OrderField.DebtRatio, 2));
                }
            }
        }

        // The clear and refill happen while holding the list's monitor; e.g. a broker product
        // market yields two sections, header then detail.
        synchronized (this.sections) {
            this.sections.clear();
            if (headerItems.size() > 0) {
                this.sections.add(headerItems);
            }

            if (detailItems.size() > 0) {
                this.sections.add(detailItems);
            }

            if (balanceItems.size() > 0) {
                this.sections.add(balanceItems);
            }
        }

        if (this.adapter != null) {
            this.adapter.setSections(this.sections);
        }

    }

    /**
     * The button is not touched here: the chosen drawable and string ids are posted to the
     * activity inside an IndexPicker with code 2.
     */
    public final void updateConfirmButton() {
        int background;
        if (this.isBuy) {
            background = DrawableRes.btn_buy;
        } else {
            background = DrawableRes.btn_sell;
        }

        int label;
        if (this.isBuy) {
            label = StringRes.BTN_BUY_CONFIRM;
        } else {
            label = StringRes.BTN_SELL_CONFIRM;
        }

        UiUtils.post(new IndexPicker(this, background, label, 2), activity);
    }

    /**
     * All three cached objects are copied into the adapter even when null, so a missing balance
     * clears any earlier one. Charges are replaced only when an order detail exists; otherwise the
     * adapter keeps its previous charges before refreshing.
     */
    public final void bindDetails() {
        if (this.adapter != null) {
            this.adapter.orderDetail = this.orderDetail;
            this.adapter.contactInfo = this.contactInfo;
            this.adapter.accountBalance = this.accountBalance;
            if (this.orderDetail != null) {
                // Charges are replaced while holding the adapter's charges monitor.
                synchronized (this.adapter.charges) {
                    this.adapter.charges.clear();
                    // Reads the charges through the adapter's orderDetail, which was set to
                    // this.orderDetail just above.
                    this.adapter.charges.addAll(this.adapter.orderDetail.charges);
                }
            }
            this.adapter.refresh();
        }

    }

    @Override
    public final void h1(Context context) {
        super.h1(context);
    }

    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
    }

    @Override
    public final void k1() {
        E = true;
    }

    @Override
    public final void l1() {
        super.l1();
    }

    @Override
    public final void m1() {
        // Drops the reference to the order ticket fragment.
        this.orderTicket = null;
        E = true;
    }

    @Override
    public final void o1() {
        super.o1();
    }

    @Override
    public final void p1() {
        super.p1();
    }

    @Override
    public final void r1() {
        super.r1();
    }

    @Override
    public final void s1() {
        super.s1();
    }

    @Override
    public final void applyLabels(ButtonLabelData labels) {
        // Labels are refreshed on this fragment before the table receives the new labels and the
        // task is posted.
        refreshLabels();
        if (this.table != null) {
            this.table.applyLabels(labels);
        }

        UiUtils.post(new DispatchRunnable(5, this), activity);
    }

}
