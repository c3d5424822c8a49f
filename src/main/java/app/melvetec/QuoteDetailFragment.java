/*
 * Shows the detail panel for one quote: price, net-change and percentage-change labels, plus an
 * order queue, a broker queue, a log view and two pair views, each hosted as a section inside a
 * CompositeCtrl. j1 inflates the layout and caches every view in DetailViewHolder, and t1 then
 * moves the four panels from the root view into the composite control and wires the listeners.
 * setQuote swaps the Quote this fragment listens to and passes it to every sub-view. Quote updates
 * come back through onDataChanged into updateField, and refreshLabels replays every subscribed
 * field at once. A symbol given to setData is loaded at once or kept in pendingSymbol until p1
 * runs.
 */
package app.melvetec;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.emoji2.text.u_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.config.ConfigUtils;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcworkspace.info.quote.BrokerQueueView;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;
import com.taltelin.mobilecore.tcworkspace.info.quote.QuoteTCPairView;
import com.taltelin.mobilecore.uicomponent.wsview.UCTLogMiniView;
import e1.DelayedTask;
import h2.CompositeCtrlListener;
import i2.ClickListener;
import app.labels.ButtonLabelData;
import app.listeners.GenericUiTask;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.ui.tasks.DataSource;
import app.ui.tasks.FlagTask;
import app.quote.Quote;
import q1.QuoteEvent;
import app.infobar.DisplayMode;
import app.event.BaseEvent;
import app.dock.BaseFragment;
import app.dock.ViewContainer;
import app.ticket.EquityTicketRequest;
import app.landalix.OrderQueueListener;
import types.ChartPage;
import app.types.CurrencyKind;
import app.model.OrderField;
import app.model.ThemeConfig;

import java.util.ArrayList;

public class QuoteDetailFragment extends BaseFragment implements CompositeCtrlListener, OrderQueueListener {
    /**
     * Changed only through setQuote, which unregisters this fragment from the previous quote
     * before assigning the next one.
     */
    public Quote quote = null;
    /**
     * The fields subscribed on the quote and replayed by refreshLabels; the same list object is
     * passed to addListener, and it is rebuilt under its own monitor.
     */
    public final ArrayList fields = new ArrayList();
    public final DetailViewHolder views = new DetailViewHolder(0);
    /**
     * Symbol saved by setData when update is false; p1 loads it.
     */
    public String pendingSymbol = null;
    /**
     * Makes the very first setQuote call run even when the quote is null and unchanged, so the
     * sub-views get an initial context and the labels are drawn once.
     */
    public boolean firstLoad = true;
    public DisplayMode priceMode = DisplayMode.IDOnly;
    /**
     * Order queue depth: updateField sets 10 for futures symbols and 5 otherwise, and t1 passes
     * the current value to updateQuoteMode.
     */
    public int pageSize = 5;
    /**
     * Set together with pageSize: false for futures symbols, true for every other market.
     */
    public boolean showDelayed = true;

    /**
     * Seeds the field list so refreshLabels has something to replay even before any quote is
     * attached.
     */
    public QuoteDetailFragment() {
        this.resetFields();
    }

    /**
     * Rebuilds the fixed four-field list. NetChg comes last, after the price and percentage labels
     * whose colour it sets have received their text.
     */
    public final void resetFields() {
        synchronized(this.fields) {
            this.fields.clear();
            this.fields.add(OrderField.Symbol);
            this.fields.add(OrderField.Nominal);
            this.fields.add(OrderField.PctChg);
            this.fields.add(OrderField.NetChg);
        }

    }

    /**
     * Runs only on the first call or when the quote object differs. Example: calling setQuote(q)
     * twice with the same q does nothing the second time, and setQuote(null) after q unregisters
     * from q and sets every sub-view's context to null.
     */
    public final void setQuote(Quote newQuote) {
        if (this.firstLoad || this.quote != newQuote) {
            this.firstLoad = false;
            // Without this, the old quote would keep calling onDataChanged on this fragment and
            // overwrite the labels of the new one.
            if (this.quote != null) {
                this.quote.removeListener(this);
                this.quote = null;
            }

            if (newQuote != null) {
                this.quote = newQuote;
                // The list is rebuilt before addListener receives it, so each subscription covers
                // exactly the four default fields.
                this.resetFields();
                this.quote.addListener(this, this.fields);
            }

            // Each sub-view is null-checked because the holder only holds views that j1 found in
            // the layout.
            DetailViewHolder holder = this.views;
            View subView = holder.logMiniView;

            if (subView != null) {
                subView = holder.logMiniView;
                ((UCTLogMiniView)subView).setDataContext(this.quote);
            }

            subView = holder.orderQueueView;
            if (subView != null) {
                subView = holder.orderQueueView;
                ((OrderQueueView)subView).setDataContext(this.quote);
            }

            subView = holder.brokerQueueView;
            if (subView != null) {
                subView = holder.brokerQueueView;
                ((BrokerQueueView)subView).setDataContext(this.quote);
            }

            subView = holder.pairViewLeft;
            if (subView != null) {
                ((QuoteTCPairView)holder.pairViewLeft).setDataContext(this.quote, 7);
            }

            subView = holder.pairViewRight;
            if (subView != null) {
                ((QuoteTCPairView)holder.pairViewRight).setDataContext(this.quote, 8);
            }

            // Redraws from the new quote, or from an empty Quote when it is null, so values from
            // the previous quote do not remain.
            this.refreshLabels();
        }

    }

    public static final int MODE_DEFAULT = 0;

    @Override
    public final void applyTheme(ThemeConfig colors) {
        // The base theme goes first, then the order queue and composite control receive the same
        // theme and the log view redraws its rows.
        super.applyTheme(colors);

        DetailViewHolder holder = this.views;
        View subView = holder.orderQueueView;

        if (subView != null) {
            subView = holder.orderQueueView;
            ((OrderQueueView)subView).applyTheme(colors);
        }

        subView = holder.brokerQueueView;
        if (subView != null) {
            subView = holder.brokerQueueView;
            ((BrokerQueueView)subView).getClass();
        }

        subView = holder.logMiniView;
        if (subView != null) {
            subView = holder.logMiniView;
            ((UCTLogMiniView)subView).refreshRows();
        }

        subView = holder.compositeCtrl;
        if (subView != null) {
            subView = holder.compositeCtrl;
            ((CompositeCtrl)subView).applyTheme();
        }

    }

    @Override
    public final void onDataCleared() {
    }

    /**
     * Clearing the data means detaching from the current quote, which also blanks every sub-view
     * through setQuote.
     */
    @Override
    public final void clearData() {
        setQuote(null);
    }

    @Override
    public final void onStateChanged(Boolean newValue) {
    }

    @Override
    public final void onRefreshEvent(Boolean refresh) {
        // Only a true value reloads, and the reload is requested with false.
        if (refresh) {
            reloadData(false);
        }

    }

    @Override
    public final void applyLabels(ButtonLabelData labels) {
        // The value labels are rewritten before the new label set is passed to the order queue
        // view.
        refreshLabels();
        DetailViewHolder holder = this.views;
        View subView = holder.orderQueueView;
        if (subView != null) {
            subView = holder.orderQueueView;
            ((OrderQueueView)subView).applyLabels(labels);
        }

        subView = holder.brokerQueueView;
        if (subView != null) {
            subView = holder.brokerQueueView;
            ((BrokerQueueView)subView).getClass();
        }

        subView = holder.logMiniView;
        if (subView != null) {
            subView = holder.logMiniView;
            ((UCTLogMiniView)subView).getClass();
        }

    }

    @Override
    public final void t1(View view, Bundle savedInstanceState) {
        // Reads the views and viewContainer.rootView that j1 stored, so it must run after j1.
        super.t1(view, savedInstanceState);
        DetailViewHolder holder = this.views;
        CustImageButton imageButton = (CustImageButton) holder.btnExpandBroker;
        if (imageButton != null) {
            imageButton = (CustImageButton) holder.btnExpandBroker;
            imageButton.setOnClickListener(new ClickListener(5, this));
        }

        // the panels are moved from the root layout into the composite control
        RelativeLayout layout = (RelativeLayout) holder.viewTop;
        // A view may have only one parent, so each panel is removed from the root before
        // addSection adds it to the composite control.
        ViewContainer container = viewContainer;

        if (layout != null) {
            layout = (RelativeLayout) holder.viewTop;
            ((ViewGroup) container.rootView).removeView(layout);
        }

        layout = (RelativeLayout) holder.viewOrder;
        if (layout != null) {
            layout = (RelativeLayout) holder.viewOrder;
            ((ViewGroup) container.rootView).removeView(layout);
        }

        layout = (RelativeLayout) holder.viewPair;
        if (layout != null) {
            layout = (RelativeLayout) holder.viewPair;
            ((ViewGroup) container.rootView).removeView(layout);
        }

        layout = (RelativeLayout) holder.viewBroker;
        if (layout != null) {
            layout = (RelativeLayout) holder.viewBroker;
            ((ViewGroup) container.rootView).removeView(layout);
        }

        SwipeRefreshLayout refreshLayout = null;
        CompositeCtrl compositeCtrl = (CompositeCtrl) holder.compositeCtrl;

        // Dragging is switched off, the swipe-to-refresh layout is handed to the control, and this
        // fragment becomes the control's listener.
        if (compositeCtrl != null) {

            ((CompositeCtrl) holder.compositeCtrl).setFragmentManager(this.U0());
            ((CompositeCtrl) holder.compositeCtrl).dragEnabled = false;

            refreshLayout = (SwipeRefreshLayout) holder.refreshLayout;

            ((CompositeCtrl) holder.compositeCtrl).setSwipeRefreshLayout(refreshLayout, true);
            ((CompositeCtrl) holder.compositeCtrl).listener = this;

        }

        // Sections are added in the order top, order queue, pair, broker.
        layout = (RelativeLayout) holder.viewTop;
        if (layout != null) {
            ((CompositeCtrl) holder.compositeCtrl).addSection(layout);
        }

        layout = (RelativeLayout) holder.viewOrder;
        if (layout != null) {
            ((CompositeCtrl) holder.compositeCtrl).addSection(layout);
        }

        layout = (RelativeLayout) holder.viewPair;
        if (layout != null) {
            ((CompositeCtrl) holder.compositeCtrl).addSection(layout);
        }

        layout = (RelativeLayout) holder.viewBroker;
        if (layout != null) {
            ((CompositeCtrl) holder.compositeCtrl).addSection(layout);
        }

        // pageSize is 5 at this point unless a Symbol update has already changed it. Later changes
        // reach the view only through the tasks posted from updateField.
        OrderQueueView orderQueueView = (OrderQueueView) holder.orderQueueView;
        if (orderQueueView != null) {
            ((OrderQueueView) holder.orderQueueView).compactMode = true;
            appConfig.configUtils.getClass();
            ((OrderQueueView) holder.orderQueueView).setQueueEnabled(ConfigUtils.getQueueSetting());

            ((OrderQueueView) holder.orderQueueView).updateQuoteMode(pageSize, true, false);
            ((OrderQueueView) holder.orderQueueView).listener = this;

        }

        // With no quote set, firstLoad still lets this run, giving every sub-view a null context
        // and drawing the labels from an empty Quote.
        setQuote(null);
    }

    @Override public final void p1() {
        // After the base call, a symbol that setData kept is loaded, the labels are redrawn, and a
        // FlagTask carrying the delayed-quote setting is posted.
        super.p1();

        // Loads a symbol passed earlier through setData without update; its quote is made
        // if its reply has not come yet, and fills in when it does.
        if (!e_2.n(pendingSymbol))
            setQuote(quoteStore.getQuote(pendingSymbol, true));

        refreshLabels();

        appConfig.configUtils.getClass();
        boolean delayed = ConfigUtils.isQuoteDelayed();
        UiUtils.post(new FlagTask(this, delayed, 3));

    }

    @Override
    public final void onDisplaySettingsChanged() {
        // Repeats the delayed-setting post from p1 whenever the display settings change.
        appConfig.configUtils.getClass();
        boolean delayed = ConfigUtils.isQuoteDelayed();
        UiUtils.post(new FlagTask(this, delayed, 3));
    }

    /**
     * Clears the order queue and both pair views, then replays every subscribed field. When there
     * is no quote, a new Quote(null) is passed instead, so updateField still writes every label.
     */
    public final void refreshLabels() {
        pendingRefresh = false;
        DetailViewHolder holder = this.views;
        View orderQueueView = holder.orderQueueView;
        if (orderQueueView != null) {
            orderQueueView = holder.orderQueueView;
            ((OrderQueueView)orderQueueView).clear();
        }

        orderQueueView = holder.pairViewLeft;
        if (orderQueueView != null) {
            orderQueueView = holder.pairViewLeft;
            ((QuoteTCPairView)orderQueueView).clear();
        }

        orderQueueView = holder.pairViewRight;
        if (orderQueueView != null) {
            ((QuoteTCPairView)holder.pairViewRight).clear();
        }

        Quote qObj = this.quote;
        if (qObj == null) {
            qObj = new Quote(null);
        }

        for (OrderField f : (ArrayList<OrderField>) this.fields) {
            updateField(f, qObj);
        }

        UiUtils.post(new DelayedTask(4, this));
    }

    /**
     * Writes one field of q into the labels. None or a null quote writes nothing, and fields other
     * than the four cases below are ignored.
     */
    public final void updateField(OrderField field, Quote q) {
        if (field != OrderField.None && q != null) {

            switch (field) {
                case Symbol -> {
                    // futures show a deeper order queue
                    boolean fut = UiUtils.getMarket(q.symbol) == CurrencyKind.FUTU;
                    // Example: a symbol whose market is FUTU gives pageSize 10 and showDelayed
                    // false, and any other market gives 5 and true. The two posted tasks run later
                    // on the UI queue, not inside this call.
                    pageSize = fut ? 10 : 5;
                    showDelayed = !fut;
                    UiUtils.post( new GenericUiTask(5, this));
                    UiUtils.post( new u_2(5, this));
                }
                case Nominal -> {
                    DetailViewHolder dh = this.views;
                    setLabelText(dh.lblPrice, ValueFormatter.formatDefaultValue(FormatType.Nominal, q.nominal));
                }
                // Net change sets the colour of all three labels, so a Nominal or PctChg update
                // alone leaves their colour as it was until netChange next arrives.
                case NetChg -> {
                    DetailViewHolder dh = this.views;

                    setValueText(dh.lblNetChg, ValueFormatter.formatDefaultValue(FormatType.NetChg, q.netChange),
                            TextStyle.UpDownVal, q.netChange);

                    applyValueColor(dh.lblPctChg, TextStyle.PctChg, q.netChange, false);
                    applyValueColor(dh.lblPrice, TextStyle.UpDownVal, q.netChange, true);
                }
                case PctChg -> {
                    DetailViewHolder dh = this.views;
                    setLabelText(dh.lblPctChg, ValueFormatter.formatDefaultValue(FormatType.PctChg, q.pctChange));
                }
            }
        }
    }

    @Override
    public final void setData(Object newSymbol) { setData(newSymbol, false);}

    /**
     * Non-String data is ignored. With update true the symbol loads at once and clears
     * pendingSymbol. Otherwise it is only stored, and nothing is shown until p1 runs.
     */
    @Override
    public final void setData(Object newSymbol, boolean update) {
        if (newSymbol == null) return;

        if (newSymbol instanceof String) {
            String symbol = (String) newSymbol;

            if (update) {
                pendingSymbol = null;
                setQuote(quoteStore.getQuote(symbol, true));
                // Runs even when setQuote returned early because the quote was unchanged, so the
                // labels are always redrawn on an update.
                refreshLabels();
            } else {
                pendingSymbol = symbol;
            }
        }
    }

    /**
     * Opens an equity ticket filled in with the current quote's symbol and the clicked price. A
     * null event, a missing quote or a symbol rejected by the e_2.n check opens nothing.
     */
    @Override
    public final void onPriceClick(q1.QuoteEvent evt) {
        if (evt == null) return;

        if (this.quote != null && !e_2.n(quote.symbol)) {
            String symbol = this.quote.symbol;
            double price = evt.price;
            if (!e_2.n(symbol)) {
                EquityTicketRequest request = new EquityTicketRequest();
                request.setSymbol(symbol);
                request.price = price;
                openPage(ChartPage.EquityTicket, request);
            }
        }
    }

    @Override
    public final void onEvent(BaseEvent evt) {
        // Any event triggers reloadData(false); the event itself is not inspected.
        this.reloadData(false);
    }

    @Override
    public final void onDataChanged(DataSource object, OrderField field) {
        // Updates only the one field that changed, and only when the source is a Quote; other
        // DataSource types are ignored.
        if (object instanceof Quote) {
            updateField(field, (Quote) object);
        }

    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        // Inflates the detail layout, records it as viewContainer.rootView and caches each view in
        // the holder. A view absent from the layout stays null, and the null checks elsewhere
        // allow for that.
        ViewGroup root = (ViewGroup) inflater.inflate(
                LayoutIds.tc_greymkt_detail_view_ctrl, container, false);

        this.viewContainer.rootView = root;

        View subView = root.findViewById(ViewIds.compCtrl);
        DetailViewHolder holder = this.views;

        holder.compositeCtrl = (CompositeCtrl) subView;
        holder.refreshLayout = (SwipeRefreshLayout) root.findViewById(ViewIds.dragToRefresh);
        holder.viewTop = (RelativeLayout) root.findViewById(ViewIds.viewTop);
        holder.viewOrder = (RelativeLayout) root.findViewById(ViewIds.viewOrder);
        holder.viewPair = (RelativeLayout) root.findViewById(ViewIds.viewPair);
        holder.viewBroker = (RelativeLayout) root.findViewById(ViewIds.viewBroker);
        holder.lblNetChg = (TextView) root.findViewById(ViewIds.lblVal_NChg);
        holder.lblPctChg = (TextView) root.findViewById(ViewIds.lblVal_PChg);
        holder.lblPrice = (TextView) root.findViewById(ViewIds.lblVal_Price);
        holder.btnExpandBroker = (CustImageButton) root.findViewById(ViewIds.btn_ExpandBroker);
        holder.logMiniView = (UCTLogMiniView) root.findViewById(ViewIds.tlogMiniView);
        holder.orderQueueView = (OrderQueueView) root.findViewById(ViewIds.orderQueueView);
        holder.brokerQueueView = (BrokerQueueView) root.findViewById(ViewIds.brokerQueueView);
        holder.pairViewLeft = (QuoteTCPairView) root.findViewById(ViewIds.quotePairViewL);
        holder.pairViewRight = (QuoteTCPairView) root.findViewById(ViewIds.quotePairViewR);
        return root;
    }

    @Override public final void m1() {this.E = true;}

    @Override public final void o1() { super.o1(); }

    @Override public final void r1() { super.r1(); }

    @Override public final void s1() { super.s1(); }

    @Override public final void h1(Context ctx) {
        super.h1(ctx);
        // The activity field is replaced only when the context is an Activity; any other context
        // leaves it unchanged.
        if (ctx instanceof Activity) {
            this.activity = (Activity) ctx;
        }
    }

    @Override public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
    }

    @Override public final void k1() { this.E = true;}

    @Override public final void l1() {
        super.l1();
        // Clears the control's listener and drops the holder's reference, so the composite control
        // no longer calls back into this fragment.
        DetailViewHolder holder = this.views;
        View compView = holder.compositeCtrl;

        if (compView != null) {
            ((CompositeCtrl)compView).listener = null;
            holder.compositeCtrl = null;
        }
    }
}
