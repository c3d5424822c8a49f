/*
 * Shows the details of one order: its number, side, price, quantities, order type, validity and
 * status, the instrument's name, and an execution table on a pager. j1 inflates the layout into
 * views, and t1 then moves the detail, select and pager layouts into the composite control and
 * connects the pager and its indicator. An order number arrives through setData, and p1 resolves
 * it to a record. setOrder subscribes to that record with orderFields, then finds the matching
 * quote and subscribes to it with quoteFields through setQuote. Later changes come back through
 * onDataChanged, which sends them to updateOrderField or updateQuoteField, and every view access
 * is null-checked because views stay null until j1 runs.
 */
package app.orderdetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import app.common.ColumnEntry;
import app.common.ViewCallbacks;
import app.config.AppConfig;
import app.dock.BaseFragment;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.GenericUiTask;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.ui.PageChangeCallback;
import app.ui.tasks.DataSource;
import app.derivatives.ActionClickListener;
import app.equity.hk.DiagnosticClickListener;
import app.ui.fragment.ClickDispatcher;
import app.tasks.StatusLabelTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.quote.Quote;

import records.OrderRecord;

import app.model.BsType;
import app.types.ClientTab;
import types.FragmentState;
import app.model.OrderField;
import app.model.OrderStatus;
import app.model.ThemeConfig;

/**
 * Implements ViewCallbacks so order and quote records can take this fragment as a listener; the
 * same instance is passed to addListener and later to removeListener.
 */
public class OrderDetailFragment extends BaseFragment implements ViewCallbacks {
    /**
     * Holds every view looked up in j1; each field is null before j1 runs or when the layout has
     * no view with that id.
     */
    public final UserInfoViews views = new UserInfoViews();
    /**
     * Page the pager shows; selectTab only ever stores 0 or 1, and t1 and p1 reapply it so the
     * choice outlives a rebuilt view.
     */
    public int tabIndex = 0;
    /**
     * Quote this fragment listens to; it is replaced only through setQuote, which removes the
     * listener from the previous quote first.
     */
    public Quote quote = null;
    /**
     * Order record this fragment listens to; it is replaced only through setOrder, and
     * onDataChanged ignores order changes from any other record.
     */
    public OrderRecord order = null;
    /**
     * Order number from setData; p1 resolves it to a record again each time it runs.
     */
    public String orderNo = null;
    /**
     * Fields this fragment subscribes to on the quote and repaints in setQuote; it is rebuilt by
     * initQuoteFields, and access is synchronized on the list itself.
     */
    public final ArrayList quoteFields = new ArrayList();
    /**
     * Fields this fragment subscribes to on the order and repaints in setOrder; it is rebuilt by
     * initOrderFields and synchronized on the list itself.
     */
    public final ArrayList orderFields = new ArrayList();
    /**
     * Pager adapter built in t1 around execView and dropped in l1, so the next t1 builds a new
     * one.
     */
    public ColumnEntry pagerAdapter;
    /**
     * Execution table placed in the pager; it is created in t1 and receives the current order from
     * setOrder.
     */
    public OrderExecTableView execView;
    public static final int DEFAULT_TAB = 0;

    /**
     * Sets the inherited tab and state identifiers and fills both field lists, so they are ready
     * before any record is attached.
     */
    public OrderDetailFragment() {
        pagerAdapter = null;
        execView = null;
        clientTab = ClientTab.OrderDetails;
        fragmentState = FragmentState.Equity;
        quote = null;
        order = null;
        tabIndex = DEFAULT_TAB;
        initQuoteFields();
        initOrderFields();
    }

    @Override
    public final void applyLabels(ButtonLabelData buttonlabeldata) {
        hideKeypad();
        if (execView != null) {
            TCTableBaseView tableView = (TCTableBaseView)execView.tableHolder.view;
            if (tableView != null) {
                tableView.layoutRows(buttonlabeldata);
            }
        }
        if (views.titleText != null) {
            setLabelText(views.titleText, UiUtils.getString(StringRes.TT_ORDER_DETAILS));
        }
        if (views.ornCaption != null) {
            setLabelText(views.ornCaption, UiUtils.getString(StringRes.LBL_ORN));
        }
        if ((TextView)views.statusCaption != null) {
            setLabelText((TextView)views.statusCaption, UiUtils.getString(StringRes.LBL_STATUS));
        }
        if (views.priceCaption != null) {
            setLabelText(views.priceCaption, UiUtils.getString(StringRes.LBL_PRICE));
        }
        if (views.bsTypeCaption != null) {
            setLabelText(views.bsTypeCaption, UiUtils.getString(StringRes.LBL_BUY_SELL));
        }
        if (views.qtyCaption != null) {
            setLabelText(views.qtyCaption, UiUtils.getString(StringRes.LBL_QTY));
        }
        if (views.execQtyCaption != null) {
            setLabelText(views.execQtyCaption, UiUtils.getString(StringRes.LBL_EXEC_QTY));
        }
        if (views.orderTypeCaption != null) {
            setLabelText(views.orderTypeCaption, UiUtils.getString(StringRes.LBL_ORDER_TYPE));
        }
        if (views.validityCaption != null) {
            setLabelText(views.validityCaption, UiUtils.getString(StringRes.LBL_VALIDITY));
        }
        // With no order attached, an empty OrderRecord is built so the five fields below are
        // rewritten rather than skipped.
        OrderRecord orderrecord = order == null ? new OrderRecord(null) : order;
        updateOrderField(OrderField.BSType, orderrecord);
        updateOrderField(OrderField.Price, orderrecord);
        updateOrderField(OrderField.Status, orderrecord);
        updateOrderField(OrderField.OrderType, orderrecord);
        updateOrderField(OrderField.Validity, orderrecord);
        // The button captions are set by resource id through setLabel, not by a fetched string.
        setLabel((Button)views.execButton, StringRes.LBL_ORDER_EXEC);
        setLabel((Button)views.instrButton, StringRes.LBL_ORDER_INSTR);
    }

    @Override
    public final void onLayoutChanged() {
        if ((CompositeCtrl)views.compositeCtrl != null) {
            ((CompositeCtrl)views.compositeCtrl).relayout();
        }
    }

    @Override
    public final void applyColors(ThemeConfig themeconfig) {
        super.applyColors(themeconfig);
        if (execView != null) {
            TCTableBaseView tableView = (TCTableBaseView)execView.tableHolder.view;
            if (tableView != null) {
                tableView.applyTheme(themeconfig);
            }
        }
        if ((ViewGroup)rootHolder.view != null) {
            ((ViewGroup)rootHolder.view).setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        }
        if ((RelativeLayout)views.titleLayout != null) {
            ((RelativeLayout)views.titleLayout).setBackgroundResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE));
        }
        if (views.titleTopImage != null) {
            views.titleTopImage.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE_TOP));
        }
        if (views.separatorImage != null) {
            views.separatorImage.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_SEP_HEAD));
        }
        if (views.titleText != null) {
            views.titleText.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TOP));
        }
        if ((CustImageButton)views.backButton != null) {
            ((CustImageButton)views.backButton).setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BTN_BACK));
        }
        // One separator color is read once and applied to all six separator lines.
        int separatorColor = UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF);
        if (views.separatorH1 != null) {
            views.separatorH1.setBackgroundColor(separatorColor);
        }
        if (views.separatorH2 != null) {
            views.separatorH2.setBackgroundColor(separatorColor);
        }
        if (views.separatorH3 != null) {
            views.separatorH3.setBackgroundColor(separatorColor);
        }
        if (views.separatorH4 != null) {
            views.separatorH4.setBackgroundColor(separatorColor);
        }
        if (views.separatorV1 != null) {
            views.separatorV1.setBackgroundColor(separatorColor);
        }
        if (views.separatorV3 != null) {
            views.separatorV3.setBackgroundColor(separatorColor);
        }
        // Value labels share one text color from FGCOLOR_TEXT_VAL; the two tab buttons below reuse
        // it.
        int themeId = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        if (views.ornValue != null) {
            views.ornValue.setTextColor(themeId);
        }
        if (views.nameValue != null) {
            views.nameValue.setTextColor(themeId);
        }
        if (views.priceValue != null) {
            views.priceValue.setTextColor(themeId);
        }
        if (views.execQtyValue != null) {
            views.execQtyValue.setTextColor(themeId);
        }
        if (views.qtyValue != null) {
            views.qtyValue.setTextColor(themeId);
        }
        if (views.orderTypeValue != null) {
            views.orderTypeValue.setTextColor(themeId);
        }
        if ((TextView)views.validityValue != null) {
            ((TextView)views.validityValue).setTextColor(themeId);
        }
        int captionColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
        if (views.ornCaption != null) {
            views.ornCaption.setTextColor(captionColor);
        }
        if ((TextView)views.statusCaption != null) {
            ((TextView)views.statusCaption).setTextColor(captionColor);
        }
        if (views.priceCaption != null) {
            views.priceCaption.setTextColor(captionColor);
        }
        if (views.bsTypeCaption != null) {
            views.bsTypeCaption.setTextColor(captionColor);
        }
        if (views.qtyCaption != null) {
            views.qtyCaption.setTextColor(captionColor);
        }
        if (views.execQtyCaption != null) {
            views.execQtyCaption.setTextColor(captionColor);
        }
        if (views.orderTypeCaption != null) {
            views.orderTypeCaption.setTextColor(captionColor);
        }
        if (views.validityCaption != null) {
            views.validityCaption.setTextColor(captionColor);
        }
        // Both tab buttons get the selected-state background drawable.
        int buttonDrawable = UiUtils.getDrawableId(ColorIds.IMG_BG_BTN_SELECTED);
        if ((Button)views.execButton != null) {
            ((Button)views.execButton).setBackgroundResource(buttonDrawable);
            ((Button)views.execButton).setTextColor(themeId);
        }
        if ((Button)views.instrButton != null) {
            ((Button)views.instrButton).setBackgroundResource(buttonDrawable);
            ((Button)views.instrButton).setTextColor(themeId);
        }
        // After a theme change only the BSType field is recomputed, again on an empty record when
        // no order is attached.
        OrderRecord orderrecord = order == null ? new OrderRecord(null) : order;
        updateOrderField(OrderField.BSType, orderrecord);
        if ((CompositeCtrl)views.compositeCtrl != null) {
            ((CompositeCtrl)views.compositeCtrl).refreshTheme();
        }
        if (execView != null) {
            TCTableBaseView tableView = (TCTableBaseView)execView.tableHolder.view;
            if (tableView != null) {
                tableView.applyTheme(themeconfig);
            }
        }
    }

    @Override
    public final View j1(LayoutInflater layoutinflater, ViewGroup viewgroup) {
        View view = layoutinflater.inflate(LayoutIds.tc_order_detail_view_ctrl, viewgroup, false);
        rootHolder.view = (ViewGroup)view;
        views.compositeCtrl = (CompositeCtrl)view.findViewById(ViewIds.compCtrl);
        views.titleText = (TextView)view.findViewById(ViewIds.lbl_Title);
        views.titleText = (TextView)view.findViewById(ViewIds.lbl_Title);
        views.titleLayout = (RelativeLayout)view.findViewById(ViewIds.viewTitle);
        views.titleTopImage = (ImageView)view.findViewById(ViewIds.imgTitleTop);
        views.separatorImage = (ImageView)view.findViewById(ViewIds.imgView_imgSep);
        views.basicLayout = (RelativeLayout)view.findViewById(ViewIds.viewBasic);
        views.detailLayout = (RelativeLayout)view.findViewById(ViewIds.viewDetail);
        views.selectLayout = (RelativeLayout)view.findViewById(ViewIds.viewSelect);
        views.nameValue = (TextView)view.findViewById(ViewIds.lbl_Name);
        views.symbolValue = (TextView)view.findViewById(ViewIds.lbl_Symbol);
        views.exchangeValue = (TextView)view.findViewById(ViewIds.lbl_Exchg);
        views.ornCaption = (TextView)view.findViewById(ViewIds.lblCap_Orn);
        views.ornValue = (TextView)view.findViewById(ViewIds.lblVal_Orn);
        views.statusCaption = (TextView)view.findViewById(ViewIds.lblCap_Status);
        views.statusValue = (TextView)view.findViewById(ViewIds.lblVal_Status);
        views.priceCaption = (TextView)view.findViewById(ViewIds.lblCap_Price);
        views.priceValue = (TextView)view.findViewById(ViewIds.lblVal_Price);
        views.bsTypeCaption = (TextView)view.findViewById(ViewIds.lblCap_BSType);
        views.bsTypeValue = (TextView)view.findViewById(ViewIds.lblVal_BSType);
        views.qtyCaption = (TextView)view.findViewById(ViewIds.lblCap_Qty);
        views.qtyValue = (TextView)view.findViewById(ViewIds.lblVal_Qty);
        views.execQtyCaption = (TextView)view.findViewById(ViewIds.lblCap_ExecQty);
        views.execQtyValue = (TextView)view.findViewById(ViewIds.lblVal_ExecQty);
        views.orderTypeCaption = (TextView)view.findViewById(ViewIds.lblCap_OrderType);
        views.orderTypeValue = (TextView)view.findViewById(ViewIds.lblVal_OrderType);
        views.validityCaption = (TextView)view.findViewById(ViewIds.lblCap_Validity);
        views.validityValue = (TextView)view.findViewById(ViewIds.lblVal_Validity);
        views.backButton = (CustImageButton)view.findViewById(ViewIds.btn_Back);
        views.execButton = (Button)view.findViewById(ViewIds.btn_Exec);
        views.instrButton = (Button)view.findViewById(ViewIds.btn_Instr);
        views.separatorH1 = view.findViewById(ViewIds.viewSepH1);
        views.separatorH2 = view.findViewById(ViewIds.viewSepH2);
        views.separatorH3 = view.findViewById(ViewIds.viewSepH3);
        views.separatorH4 = view.findViewById(ViewIds.viewSepH4);
        views.separatorV1 = view.findViewById(ViewIds.viewSepV1);
        views.separatorV3 = view.findViewById(ViewIds.viewSepV3);
        views.viewPager = (ViewPager2)view.findViewById(ViewIds.viewPager);
        views.pageIndicator = (CustPageIndicator)view.findViewById(ViewIds.pageCtrl);
        return view;
    }

    /**
     * Switches the visible page, and any index other than 0 or 1 is ignored, leaving tabIndex and
     * the table untouched. For a valid index it rebinds that pager item, posts two tasks through
     * UiUtils.post, and returns the execution table to its first row before refreshing it. For
     * example, selectTab(1) stores 1, rebinds item 1 and scrolls the table to row 0.
     */
    public final void selectTab(int i) {
        if (i == 0 || i == 1) {
            tabIndex = i;
            // both pages share one table: bind the chosen page again so the table moves to it
            if (pagerAdapter != null) {
                pagerAdapter.notifyItemChanged(i);
            }
            UiUtils.post(new TransferFragment());
            UiUtils.post(new GenericUiTask(11, this));
            if (execView != null) {
                ((TCTableBaseView)execView.tableHolder.view).scrollToRow(0, false);
                execView.refresh();
            }
        }
    }

    @Override
    public final void l1() {
        if ((CompositeCtrl)views.compositeCtrl != null) {
            ((CompositeCtrl)views.compositeCtrl).listener = null;
            ((CompositeCtrl)views.compositeCtrl).release();
            views.compositeCtrl = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if ((ViewPager2)views.viewPager != null) {
            if ((PageChangeCallback)views.pageCallback != null) {
                ((ViewPager2)views.viewPager).unregisterOnPageChangeCallback((PageChangeCallback)views.pageCallback);
                views.pageCallback = null;
            }
            ((ViewPager2)views.viewPager).removeAllViews();
            ((ViewPager2)views.viewPager).setAdapter(null);
        }
        if (execView != null) {
            execView = null;
        }
        super.l1();
    }

    /**
     * Switches the record this fragment listens to, then repaints every listed order field and the
     * quote. Passing null only removes the listener from the previous order and fills the fields
     * from an empty OrderRecord, which is how t1 and clearData blank the screen. The field list is
     * rebuilt before subscribing, so the record always receives the ten fields from
     * initOrderFields.
     */
    public final void setOrder(OrderRecord orderrecord) {
        if (order != null) {
            // The old record loses this listener before the new one is set, so it stops reporting
            // changes for an order no longer shown.
            order.removeListener(this);
            order = null;
        }
        if (orderrecord != null) {
            order = orderrecord;
            initOrderFields();
            order.addListener(this, orderFields);
        }
        // From here orderrecord is the record to display: the new order if one was set, otherwise
        // an empty record.
        orderrecord = order;
        if (orderrecord == null) {
            orderrecord = new OrderRecord(null);
        }
        synchronized(orderFields) {
            if (orderFields.size() > 0) {
                for (OrderField orderfield : (ArrayList<OrderField>)orderFields) {
                    updateOrderField(orderfield, orderrecord);
                }
            }
        }
        // the quote is looked up from the order's stock code and market
        String s = null;
        // Without an order the symbol stays null and is still passed to the quote lookup and to
        // the request below.
        if (order != null) {
            s = UiUtils.formatSymbol(order.stockCode, order.market, 2);
        }
        // setQuote subscribes this fragment to the quote it is given before requestQuote is
        // called.
        setQuote(QuoteUtils.findQuote(s, true));
        requestQuote(s, 2);
        // The execution table is given the same order, including null when none is attached.
        if (execView != null) {
            execView.setDataContext(order);
        }
    }

    /**
     * Works like setOrder for quotes: it removes the listener from the old quote, subscribes to
     * the new one with a rebuilt field list, and repaints from an empty Quote when given null. Of
     * the four listed fields, only LongName changes a view.
     */
    public final void setQuote(Quote quote1) {
        if (quote != null) {
            quote.removeListener(this);
            quote = null;
        }
        if (quote1 != null) {
            quote = quote1;
            initQuoteFields();
            quote.addListener(this, quoteFields);
        }
        quote1 = quote;
        if (quote1 == null) {
            quote1 = new Quote(null);
        }
        synchronized(quoteFields) {
            for (OrderField stockfield : (ArrayList<OrderField>)quoteFields) {
                updateQuoteField(stockfield, quote1);
            }
        }
    }

    @Override
    public final void p1() {
        super.p1();
        // When the check on orderNo holds, null goes to setOrder and the fields are blanked;
        // otherwise the order is looked up by its number through OrderUtils.findOrder.
        setOrder(android.support.v4.media.e_2.n(orderNo) ? null : OrderUtils.findOrder(orderNo, false, false, false));
        // The stored tab is reapplied, so the pager and table return to the last chosen page.
        selectTab(tabIndex);
        if ((CompositeCtrl)views.compositeCtrl != null) {
            ((CompositeCtrl)views.compositeCtrl).refreshState(false);
        }
    }

    /**
     * Writes one order field into its view; OrderField.None, a null record and fields with no case
     * here do nothing. BSType and Status go through tasks posted with UiUtils.post, while the
     * other cases set their text at once.
     */
    public final void updateOrderField(OrderField orderfield, OrderRecord orderrecord) {
        if (orderfield == OrderField.None || orderrecord == null) {
            return;
        }
        switch(orderfield) {
        // A NaN price leaves the line blank, exactly 0.0 shows the market-price label, and any
        // other value is formatted as a price; for example 12.5 goes to formatDefaultValue with
        // FormatPrice.
        case Price: {
            String obj1 = "";
            if (!Double.isNaN(orderrecord.price)) {
                double d1 = orderrecord.price;
                obj1 = d1 == 0.0 ? UiUtils.getString(StringRes.LBL_MARKET_PRICE) : ValueFormatter.formatDefaultValue(FormatType.FormatPrice, Double.valueOf(d1));
            }
            setLabelText(views.priceValue, obj1);
            break;
        }
        case Market:
            setStyledText(views.exchangeValue, ValueFormatter.getMarketButtonLabel(orderrecord.market, false), TextStyle.Exchange, orderrecord.market);
            break;
        case ORN: {
            // A null ORN is shown as an empty string; formatting with "%s" passes the value
            // through unchanged.
            Object[] obj3 = new Object[1];
            String obj4 = orderrecord.orn;
            obj3[0] = obj4 != null ? obj4 : "";
            setLabelText(views.ornValue, String.format("%s", obj3));
            break;
        }
        case BSType: {
            // Sell maps to -1.0 and every other side to 1.0; SignedQtyTask receives this sign
            // together with the record.
            double sign = orderrecord.bsType == BsType.Sell ? -1.0 : 1.0;
            UiUtils.post(new SignedQtyTask(this, orderrecord, sign));
            break;
        }
        case Validity: {
            Date date = orderrecord.validity;
            // Depending on the check on the validity date, the line reads LBL_TODAY or the date
            // formatted as FormatType.Date.
            String obj12 = android.support.v4.media.f_2.K(date) ? UiUtils.getString(StringRes.LBL_TODAY) : ValueFormatter.formatDate(FormatType.Date, date);
            setLabelText((TextView)views.validityValue, obj12);
            break;
        }
        case ExecQty:
            setLabelText(views.execQtyValue, ValueFormatter.formatDefaultValue(FormatType.ExecQty, orderrecord.execQty));
            break;
        case Qty:
            // The order quantity uses the ExecQty format, the same as the executed quantity below
            // it.
            setLabelText(views.qtyValue, ValueFormatter.formatDefaultValue(FormatType.ExecQty, orderrecord.qty));
            break;
        case Status:
        case StatusDetail: {
            // Status and StatusDetail share one path; the case chosen picks which status value is
            // labelled and handed to StatusLabelTask together with the record.
            OrderStatus orderstatus = orderfield == OrderField.StatusDetail ? orderrecord.statusDetail : orderrecord.status;
            String obj8 = ValueFormatter.getOrderStatusLabel(orderstatus, false);
            UiUtils.post(new StatusLabelTask(this, obj8, orderstatus, orderrecord, 1));
            break;
        }
        case StockCode:
            setLabelText(views.symbolValue, ValueFormatter.formatDisplayText(FormatType.FormatSymbol, orderrecord.stockCode));
            break;
        case OrderType: {
            String obj5 = "";
            String obj6 = orderrecord.orderType;
            if (obj6 != null) {
                // The order type text is built for the configured language; when the check on that
                // text holds, LBL_OT_LO is shown instead, and a null order type leaves the line
                // empty.
                ButtonLabelData buttonlabeldata = appConfig.language;
                String s2 = LabelUtils.formatOrderType(buttonlabeldata, obj6);
                obj5 = android.support.v4.media.e_2.n(s2) ? UiUtils.getString(StringRes.LBL_OT_LO) : s2;
            }
            setLabelText(views.orderTypeValue, obj5);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Only LongName has an effect: SpreadCode, TradeLotSize and TradeSpreadCode are subscribed but
     * fall through here, and None or a null quote is skipped.
     */
    public final void updateQuoteField(OrderField orderfield, Quote quote1) {
        if (orderfield != OrderField.None && quote1 != null && orderfield == OrderField.LongName) {
            AppConfig appconfig = appConfig;
            // The name is read in the configured language.
            String s = quote1.getLongName(appconfig.language);
            // When the quote has no name, the name line falls back to text built from the quote code.
            if (android.support.v4.media.e_2.n(s)) {
                ButtonLabelData buttonlabeldata = appconfig.language;
                s = LabelUtils.formatBrokerText(quote1.code, buttonlabeldata, false);
            }
            setLabelText(views.nameValue, s);
        }
    }

    @Override
    public final void t1(View view, Bundle bundle) {
        super.t1(view, bundle);
        if ((Button)views.execButton != null) {
            ((Button)views.execButton).setOnClickListener(new DiagnosticClickListener(this, 4));
        }
        if ((Button)views.instrButton != null) {
            ((Button)views.instrButton).setOnClickListener(new ClickDispatcher(this, 5));
        }
        if ((CustImageButton)views.backButton != null) {
            ((CustImageButton)views.backButton).setOnClickListener(new ActionClickListener(4, this));
        }
        // the pages are moved out of the root layout into the composite control
        if ((RelativeLayout)views.detailLayout != null) {
            ((ViewGroup)rootHolder.view).removeView((RelativeLayout)views.detailLayout);
        }
        if ((RelativeLayout)views.selectLayout != null) {
            ((ViewGroup)rootHolder.view).removeView((RelativeLayout)views.selectLayout);
        }
        if ((ViewPager2)views.viewPager != null) {
            ((ViewGroup)rootHolder.view).removeView((ViewPager2)views.viewPager);
        }
        if ((CompositeCtrl)views.compositeCtrl != null) {
            ((CompositeCtrl)views.compositeCtrl).setFragmentManager(U0());
            ((CompositeCtrl)views.compositeCtrl).mode = 1;
            ((CompositeCtrl)views.compositeCtrl).listener = this;
            if ((RelativeLayout)views.detailLayout != null) {
                ((CompositeCtrl)views.compositeCtrl).addSubView((RelativeLayout)views.detailLayout);
            }
            if ((RelativeLayout)views.selectLayout != null) {
                ((CompositeCtrl)views.compositeCtrl).addSubView((RelativeLayout)views.selectLayout);
            }
        }
        // The table is reused until l1 clears it; a new one is built with the activity stored by
        // h1.
        if (execView == null) {
            execView = new OrderExecTableView(activity);
        }
        // A new adapter is made only after l1 has cleared the old one, and it is given execView as
        // its table.
        if (pagerAdapter == null) {
            pagerAdapter = new ColumnEntry();
            pagerAdapter.setTable(execView);
        }
        if ((ViewPager2)views.viewPager != null) {
            PageChangeCallback pagechangecallback = (PageChangeCallback)views.pageCallback;
            // One OrderPageCallback is kept across calls; it is registered below and unregistered
            // in l1.
            if (pagechangecallback == null) {
                views.pageCallback = new OrderPageCallback(this);
            }
            ((ViewPager2)views.viewPager).setAdapter(pagerAdapter);
            ((ViewPager2)views.viewPager).setCurrentItem(tabIndex);
            ((ViewPager2)views.viewPager).registerOnPageChangeCallback((PageChangeCallback)views.pageCallback);
            ((CompositeCtrl)views.compositeCtrl).addSubView((ViewPager2)views.viewPager);
        }
        // The indicator's item count comes from pagerAdapter, and its selected item matches
        // tabIndex.
        if ((CustPageIndicator)views.pageIndicator != null) {
            ((CustPageIndicator)views.pageIndicator).setItemCount(pagerAdapter.c());
            ((CustPageIndicator)views.pageIndicator).setIndicatorVisible(true);
            ((CustPageIndicator)views.pageIndicator).setItemDrawable(UiUtils.getDrawableId(ColorIds.TC_DRAW_INDICATOR_LAYOUT_OVERLAY));
            ((CustPageIndicator)views.pageIndicator).setItemSelected(tabIndex);
        }
        // Starting with no quote and no order fills every label from empty records until an order
        // is set.
        setQuote(null);
        setOrder(null);
    }

    @Override
    public final void onActiveChanged(Boolean flag) {
        flag.booleanValue();
    }

    @Override
    public final void onBusyChanged(Boolean flag) {
    }

    @Override
    public final void setData(Object obj, boolean flag) {
        if (obj == null) {
            return;
        }
        if (obj instanceof String) {
            orderNo = (String)obj;
            if (flag) {
                setOrder(OrderUtils.findOrder((String)obj, false, false, false));
            }
        }
    }

    @Override
    public final void setInitData(Object obj) {
        setData(obj, false);
    }

    @Override
    public final void h1(Context context) {
        super.h1(context);
        if (context instanceof Activity) {
            activity = (Activity)context;
        }
    }

    @Override
    public final void i1(Bundle bundle) {
        super.i1(bundle);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void clearData() {
        setOrder(null);
    }

    @Override
    public final void k1() {
        E = true;
    }

    /**
     * Lists the ten fields subscribed to and repainted in setOrder. StatusDetail is handled by
     * updateOrderField but is not listed, so it is drawn only when a record reports it through
     * onDataChanged.
     */
    public final void initOrderFields() {
        synchronized(orderFields) {
            orderFields.clear();
            orderFields.add(OrderField.StockCode);
            orderFields.add(OrderField.Market);
            orderFields.add(OrderField.ORN);
            orderFields.add(OrderField.BSType);
            orderFields.add(OrderField.Price);
            orderFields.add(OrderField.Qty);
            orderFields.add(OrderField.ExecQty);
            orderFields.add(OrderField.OrderType);
            orderFields.add(OrderField.Validity);
            orderFields.add(OrderField.Status);
        }
    }

    @Override
    public final void m1() {
        E = true;
    }

    /**
     * Lists the four quote fields subscribed to in setQuote; only LongName is drawn by
     * updateQuoteField.
     */
    public final void initQuoteFields() {
        synchronized(quoteFields) {
            quoteFields.clear();
            quoteFields.add(OrderField.LongName);
            quoteFields.add(OrderField.SpreadCode);
            quoteFields.add(OrderField.TradeLotSize);
            quoteFields.add(OrderField.TradeSpreadCode);
        }
    }

    @Override
    public final void o1() {
        super.o1();
    }

    @Override
    public final void onDataChanged(DataSource datasource, OrderField orderfield) {
        super.onDataChanged(datasource, orderfield);
        if (datasource instanceof Quote) {
            Quote quote1 = (Quote)datasource;
            updateQuoteField(orderfield, quote1);
        } else if (datasource instanceof OrderRecord) {
            OrderRecord orderrecord = (OrderRecord)datasource;
            if (orderrecord.equals(order)) {
                updateOrderField(orderfield, orderrecord);
            }
        }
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
