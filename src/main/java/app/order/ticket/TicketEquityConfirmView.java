/*
 * Shows a buy or sell confirmation screen: header labels for symbol, name and exchange are filled
 * from a quote, and a table of rows summarizes the order. Quotes and orders arrive through
 * setData, are kept in currentQuote and pendingOrder, and are replayed in p1, or at once when
 * refresh is requested. setQuote registers the fragment as a listener on one quote at a time, and
 * onEvent turns order events into rebuilt rows. p1 hands the rows, mode flags and order to the
 * TicketConfirmAdapter created in onViewCreated, and o1 clears the order, quote and stored data.
 */
package app.order.ticket;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tccustomctrl.TCCustListView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import java.util.ArrayList;
import java.util.Arrays;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.ViewIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewUpdateTask;
import app.dock.BaseFragment;
import app.ui.fragment.ContractSelectionListener;
import app.ui.tasks.CancelClickListener;
import tasks.BalanceRefreshTask;
import app.adapter.AdapterUpdateTask;
import app.order.OrderDetail;
import app.event.OrderEvent;
import app.event.BaseEvent;
import app.labels.ButtonLabelData;
import app.types.CurrencyKind;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.quote.Quote;
import app.status.OrderEventType;
import app.trade.derivatives.RangeType;
import app.format.ValueFormatter;
import app.format.TextStyle;
import app.format.FormatType;

public class TicketEquityConfirmView extends BaseFragment implements ContractSelectionListener {
    public static final int DEFAULT_MODE = 0;
    public BaseFragment parent = null;
    /**
     * View references filled by j1 from the inflated layout; applyTheme and onViewCreated
     * null-check them before use.
     */
    public final ConfirmViewHolder views = new ConfirmViewHolder(0);
    /**
     * Quote fields the fragment listens for; the list's own monitor guards it in initDisplayFields
     * and updateDisplay, and setQuote passes it to addListener.
     */
    public final ArrayList<OrderField> displayFields = new ArrayList<>();
    /**
     * Top-level table rows; initRows always leaves exactly two, a Consideration row followed by an
     * EstCharges row.
     */
    public final ArrayList<ConfirmRow> rows = new ArrayList<>();
    public OrderDetail order = null;
    /**
     * Quote this fragment is currently registered on; setQuote removes that registration before
     * replacing or clearing it.
     */
    public Quote boundQuote = null;
    /**
     * Latest quote and order passed to setData, replayed in p1 and cleared in o1.
     */
    public Quote currentQuote = null;
    public OrderDetail pendingOrder = null;
    public TicketConfirmAdapter tableAdapter = null;
    /**
     * The amend and cancel flags hide the exchange label in p1, pick the name lookup in bindField
     * and are copied to the adapter; if both are set, amend wins in bindField.
     */
    public boolean isAmendMode = false;
    public boolean isCancelMode = false;

    /**
     * Fills the display fields and the default rows up front, so with no order the table has a
     * Consideration row with Price, Qty, OrderType and Validity, plus an EstCharges row.
     */
    public TicketEquityConfirmView() {
        initDisplayFields();
        initRows();
    }

    @Override
    public final void setData(Object data) {
        // Stores the data without replaying it; p1, or a later setData with refresh, applies it.
        setData(data, false);
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void applyLabels(ButtonLabelData data) {
        // The label data argument is not read; labels are refreshed from current state and the
        // table is redrawn.
        this.refreshLabels();
        this.views.tableView.refreshAdapter();
    }

    @Override
    public final void onLoadMore() {
    }

    @Override
    public final void onClear() {
    }

    @Override
    public final void onScrolled(int first, int count) {
    }

    @Override
    public final void onSortChanged(int row, OrderField field) {
    }

    @Override
    public final void onLayoutChanged(FrameLayout layout, int row) {
    }

    @Override
    public final void onRowClick(TCTableBaseView view, int section, int row) {
    }

    @Override
    public final void onEvent(BaseEvent event) {
        // A NewOrder range type is treated as the NewOrder event type, whatever eventType holds.
        if (event instanceof OrderEvent) {
            OrderEvent oe = (OrderEvent) event;
            if (oe != null) {
                // 2 closes the view, 8 rebuilds the rows for the received order
                switch ((oe.rangeType == RangeType.NewOrder ? OrderEventType.NewOrder : oe.eventType).ordinal()) {
                    case 2:
                        this.showLoading(false);
                        this.closeView();
                        break;
                    case 8:
                        // The order is cleared first, so an event that is not an OrderDetail
                        // leaves it null; initRows then builds the default rows and updateDisplay
                        // shows the buy texts.
                        if (this.order != null) {
                            this.order = null;
                        }

                        if (event != null && event instanceof OrderDetail) {
                            this.order = (OrderDetail) event;
                        }

                        this.initRows();
                        this.updateDisplay();
                        this.showLoading(false);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * A Quote goes to currentQuote, an OrderDetail goes to pendingOrder, and any other type is not
     * stored. With refresh, both stored values are replayed, not only the new one: setData(quote,
     * true) after setData(order, false) also reruns onEvent for that order.
     */
    @Override
    public final void setData(Object data, boolean refresh) {
        if (data != null) {
            boolean isQuote = data instanceof Quote;
            if (isQuote) {
                this.currentQuote = (Quote) data;
            } else if (data instanceof OrderDetail) {
                this.pendingOrder = (OrderDetail) data;
            }

            if (refresh) {
                if (this.currentQuote != null) {
                    this.setQuote(this.currentQuote);
                }

                if (this.pendingOrder != null) {
                    this.onEvent(this.pendingOrder);
                }

            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; onViewCreated passes this activity to the table
        // adapter.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }

    }

    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(LayoutIds.ticket_equity_confirm_view_ctrl, container, false);
        // The root is kept so applyTheme can set its background color.
        this.rootHolder.root = (ViewGroup) view;
        this.views.titleLabel = (TextView) view.findViewById(ViewIds.lbl_Title);
        this.views.titleTopImage = (ImageView) view.findViewById(ViewIds.imgTitleTop);
        this.views.titleBar = (RelativeLayout) view.findViewById(ViewIds.viewTitle);
        this.views.backButton = (CustImageButton) view.findViewById(ViewIds.btn_Back);
        this.views.tableView = (TCTableBaseView) view.findViewById(ViewIds.viewTable);
        this.views.orderNameLabel = (TextView) view.findViewById(ViewIds.lbl_OrderName);
        this.views.nameLabel = (TextView) view.findViewById(ViewIds.lbl_Name);
        this.views.symbolLabel = (TextView) view.findViewById(ViewIds.lbl_Symbol);
        this.views.exchangeLabel = (TextView) view.findViewById(ViewIds.lbl_Exchg);
        this.views.confirmButton = (Button) view.findViewById(ViewIds.btn_Confirm);
        return view;
    }

    /**
     * Worked cases: orderTypeCode 212 gives a Consideration row with TriggerPrice,
     * InitialLowerLimit, Qty, OrderType and Validity; 211 gives StopGain, StopLoss, LowerLimit,
     * Qty, OrderType and Validity; any other code, or no order, gives Price, Qty, OrderType and
     * Validity. An EstCharges row with no children always follows.
     */
    public final void initRows() {
        if (this.rows.size() > 0) {
            this.rows.clear();
        }

        boolean hasConsideration = false;
        // The code is compared only when the order exists and e_2.n returns false for it;
        // otherwise hasConsideration stays false and the default row is used.
        if (this.order != null && !android.support.v4.media.e_2.n(this.order.orderTypeCode)) {
            if (this.order.orderTypeCode.equals("212")) {
                this.addRow(OrderField.Consideration, new ArrayList<>(Arrays.asList(OrderField.TriggerPrice, OrderField.InitialLowerLimit, OrderField.Qty, OrderField.OrderType, OrderField.Validity)));
                hasConsideration = true;
            } else if (this.order.orderTypeCode.equals("211")) {
                this.addRow(OrderField.Consideration, new ArrayList<>(Arrays.asList(OrderField.StopGain, OrderField.StopLoss, OrderField.LowerLimit, OrderField.Qty, OrderField.OrderType, OrderField.Validity)));
                hasConsideration = true;
            }
        }

        if (!hasConsideration) {
            this.addRow(OrderField.Consideration, new ArrayList<>(Arrays.asList(OrderField.Price, OrderField.Qty, OrderField.OrderType, OrderField.Validity)));
        }

        this.addRow(OrderField.EstCharges, null);
    }

    /**
     * Children are added into the new row's own list; null or empty children leave that list as
     * ConfirmRow creates it.
     */
    public final void addRow(OrderField type, ArrayList<OrderField> children) {
        if (this.rows != null) {
            ConfirmRow row = new ConfirmRow();
            row.field = type;
            if (children != null && children.size() > 0 && children.size() > 0) {
                row.children.addAll(children);
            }

            this.rows.add(row);
        }
    }

    /**
     * Only one quote is bound at a time: the old registration is removed before the new one is
     * made, and null just unbinds. Display fields are reset to Symbol, LongName and UdrlySymbol
     * before addListener, and the labels are redrawn in every case.
     */
    public final void setQuote(Quote quote) {
        if (this.boundQuote != null) {
            this.boundQuote.removeListener(this);
            this.boundQuote = null;
        }

        if (quote != null) {
            this.boundQuote = quote;
            this.initDisplayFields();
            this.boundQuote.addListener(this, this.displayFields);
        }

        this.updateDisplay();
    }

    public final void initDisplayFields() {
        synchronized (this.displayFields) {
            if (this.displayFields.size() > 0) {
                this.displayFields.clear();
            }

            this.displayFields.add(OrderField.Symbol);
            this.displayFields.add(OrderField.LongName);
            this.displayFields.add(OrderField.UdrlySymbol);
        }
    }

    public final void updateDisplay() {
        // With no order, the screen uses the buy texts.
        boolean isBuy = this.order == null || this.order.isBuy;
        String tempString = UiUtils.getString(isBuy ? StringRes.LBL_BUY_ORDER_NAME : StringRes.LBL_SELL_ORDER_NAME);
        this.setLabelText(this.views.orderNameLabel, tempString);
        tempString = UiUtils.getString(isBuy ? StringRes.LBL_BUY_CONFIRM : StringRes.LBL_SELL_CONFIRM);
        this.setLabelText(this.views.titleLabel, tempString);
        UiUtils.runOnUiThread(new ViewUpdateTask(this, isBuy, 3));
        // When no quote is bound, a new Quote(null) is passed, so bindField still writes the
        // labels.
        Quote quote = this.boundQuote != null ? this.boundQuote : new Quote(null);
        // Iteration here and the rebuild in initDisplayFields hold the same monitor, so they
        // cannot interleave.
        synchronized (this.displayFields) {
            for (OrderField field : this.displayFields) {
                this.bindField(field, quote);
            }
        }

        UiUtils.runOnUiThread(new BalanceRefreshTask(18, this));
    }

    public final void bindField(OrderField field, Quote quote) {
        // OrderField.None and a null quote are skipped; fields other than the two handled ordinals
        // write nothing.
        if (!field.equals(OrderField.None) && quote != null) {
            String symbol = quote.symbol;
            // ordinal 181 fills the symbol and exchange labels, 185 the name label
            switch (field.ordinal()) {
                case 181: {
                    String tempString = ValueFormatter.formatDisplayText(FormatType.FormatSymbol, symbol);
                    this.setLabelText((TextView) this.views.symbolLabel, tempString);
                    CurrencyKind kind = UiUtils.getMarket(symbol);
                    this.setStyledText((TextView) this.views.exchangeLabel, ValueFormatter.getMarketButtonLabel(kind, false), TextStyle.Exchange, kind);
                    break;
                }
                case 185: {
                    // Despite its name, tempString holds the app language, which is used for both
                    // the quote's name table and the account lookups.
                    ButtonLabelData tempString = this.appConfig.language;
                    String name = quote.nameTable.getName(tempString);
                    // When e_2.n returns true for the name from the quote's name table, the
                    // account supplies the name, with amend mode checked before cancel mode.
                    if (android.support.v4.media.e_2.n(name)) {
                        if (this.isAmendMode) {
                            name = this.account.getAmendName(tempString, symbol);
                        } else if (this.isCancelMode) {
                            name = this.account.getCancelName(tempString, symbol);
                        } else {
                            name = this.account.getName(symbol, tempString, false);
                        }
                    }

                    this.setLabelText((TextView) this.views.nameLabel, name);
                    break;
                }
                default:
                    break;
            }

        }
    }

    @Override
    public final void p1() {
        super.p1();
        TextView temp = (TextView) this.views.exchangeLabel;
        if (temp != null) {
            // The exchange label shows only when neither amend nor cancel mode is set.
            int visibility = !this.isAmendMode && !this.isCancelMode ? View.VISIBLE : View.GONE;
            temp.setVisibility(visibility);
        }

        this.updateDisplay();
        if (this.currentQuote != null) {
            this.setQuote(this.currentQuote);
        }

        // Replaying the order here sets order and rebuilds rows before the adapter block reads
        // them.
        if (this.pendingOrder != null) {
            this.onEvent(this.pendingOrder);
        }

        if (this.tableAdapter != null) {
            // The mode flags and the order are set on the adapter before the rows are posted to
            // its activity.
            this.tableAdapter.isEditing = this.isAmendMode;
            this.tableAdapter.isPending = this.isCancelMode;
            this.tableAdapter.ticket = this.order;
            // The adapter task receives the rows list itself, the same object that initRows clears
            // and refills.
            ArrayList<ConfirmRow> tempList = this.rows;
            UiUtils.post(new AdapterUpdateTask(this.tableAdapter, tempList, 3), this.tableAdapter.context);
        }

    }

    @Override
    public final void applyTheme(ThemeConfig theme) {
        super.applyTheme(theme);
        // Each themed view is null-checked, so theming skips any view that j1 has not found.
        if (this.rootHolder.root != null) {
            this.rootHolder.root.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        }

        if (this.views.titleBar != null) {
            this.views.titleBar.setBackgroundResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE));
        }

        if (this.views.titleTopImage != null) {
            this.views.titleTopImage.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE_TOP));
        }

        if (this.views.backButton != null) {
            this.views.backButton.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BTN_BACK));
        }

        if (this.views.tableView != null) this.views.tableView.refreshAdapter();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.views.backButton != null) {
            this.views.backButton.setOnClickListener(new CancelClickListener(19, this));
        }

        if (this.views.confirmButton != null) {
            this.views.confirmButton.setOnClickListener(new ViewClickDispatcher(18, this));
        }

        // The adapter is built from the activity kept in onAttach and the table's list view, and
        // the fragment is set as the table's listener.
        if (this.views.tableView != null) {
            this.views.tableView.listener = this;
            this.tableAdapter = new TicketConfirmAdapter(this.activity, (TCCustListView) this.views.tableView.holder.listView);
            this.views.tableView.setAdapter(this.tableAdapter);
        }

    }

    @Override
    public final void k1() {
        this.E = true;
    }

    @Override
    public final void l1() {
        super.l1();
    }

    @Override
    public final void m1() {
        this.E = true;
    }

    /**
     * Clears state in order: the order is nulled before initRows, so the rows return to the
     * defaults; setQuote(null) unbinds the quote listener; clearing currentQuote and pendingOrder
     * keeps the next p1 from replaying them.
     */
    @Override
    public final void o1() {
        this.showLoading(false);
        this.order = null;
        this.setQuote(null);
        this.initRows();
        this.currentQuote = null;
        this.pendingOrder = null;
        super.o1();
    }

    @Override
    public final void r1() {
        super.r1();
    }

    @Override
    public final void s1() {
        super.s1();
    }
}
