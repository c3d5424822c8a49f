/*
 * Drives the amend-order panel: it shows a live quote, position, balance and pending-order data
 * beside editable price, quantity and PIN fields, and hands a confirmed change to the owning
 * AmendOrderFragment. Quote, MarketInfo, Position, OrderRecord, AccountData and Account push field
 * changes through onDataChanged, which routes each one to a per-source handler. Each refresh
 * method replays its field list through the same handler with flashEnabled off, so one code path
 * draws both live updates and full redraws. Typing goes through a pad state machine keyed by
 * inputMode: input lands in priceText, qtyText or pinText, and commitInput turns it into price,
 * qty or account.tradePin. commitInput must run before setInputMode changes the mode, because it
 * reads the old mode to know which buffer to store. The static click handlers check the committed
 * values and call the host to confirm the amendment or to request buying power.
 */
package app.trade.amend2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.c2_2;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustLinearLayout;
import com.taltelin.mobilecore.customctrl.CustTextView;
import com.taltelin.mobilecore.uicomponent.NumPadView;
import com.taltelin.mobilecore.uicomponent.PricePadView;
import com.taltelin.mobilecore.uicomponent.QtyPadView;
import com.taltelin.mobilecore.uicomponent.UCFlexiblePadView;
import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;

import java.util.ArrayList;
import java.util.Locale;

import app.actionmode.UiTask;
import app.chart2.StateUpdater;
import app.session.Account;
import app.config.AppConfig;
import app.data.AccountData;
import app.data.AccountInfo;
import records.OrderRecord;
import app.portfolio.Position;
import app.dialog.DialogHelper;
import app.dock.BaseFragment;
import app.event.AccountBalance;
import app.event.BaseEvent;
import app.event.OrderEvent;
import app.format.FormatType;
import app.format.MessageBuilder;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.infobar.InfoBarListener;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.listeners.ViewUpdateTask;
import app.listeners.VisibilityUpdateTask;
import market.MarketInfo;
import app.model.BrokerType;
import app.model.BsType;
import app.model.OrderField;
import app.model.OrderStatus;
import app.model.ThemeConfig;
import app.quote.Quote;
import q1.QuoteEvent;
import app.settings.SettingsManager;
import app.trade.message.MessageType;
import app.trade.message.TradeMessage;
import app.trade.order.OrderData;
import app.trade.request.AmendOrderRequest;
import app.trade.request.TradeRequest;
import app.trade.ticket.ConfirmAmendTask;
import app.ui.tasks.BarColors;
import app.ui.tasks.DataSource;
import app.ui.tasks.KeyboardListener;
import app.ui.derivatives.VisibilityTask;
import app.text.ParseUtils;
import app.widget.EditInputListener;
import app.widget.PadInputListener;
import app.widget.QueueListener;
import app.widget.ThemeAware;
import news.PinRowVisibilityTask;
import ui.cells.DeferredUiUpdate;

public class AmendOrderFragment2 extends BaseFragment implements PadInputListener, EditInputListener, QueueListener, InfoBarListener, KeyboardListener, ThemeAware {

    /**
     * Owning amend screen. onConfirmClick and onLoadingBuyingPowerClick act only while
     * host.amendView is this fragment, and m1 clears the field.
     */
    public AmendOrderFragment host;

    /**
     * Holds every view found in j1. Any entry may be null when the inflated layout lacks that
     * view, so most users check before touching one.
     */
    public final AmendViewHolder views = new AmendViewHolder();

    /**
     * Field lists that are either registered with addListener on a data source or replayed against
     * it by the matching refresh method. Their contents are fixed in the constructor, and some
     * entries depend on VN_MODE and isHsc.
     */
    public final ArrayList priceFields = new ArrayList();
    public final ArrayList qtyFields = new ArrayList();
    public final ArrayList orderFields = new ArrayList();
    public final ArrayList buyPowerFields = new ArrayList();
    public final ArrayList balanceFields = new ArrayList();

    /**
     * Unit caption set by the trade-currency case of onQuoteChanged and posted through
     * AmendUpdateTask(this, 1). It starts as "-".
     */
    public String placeholderText = "-";

    // data
    public String roundingCode = null;
    /**
     * Committed price in the quote's own unit. It is multiplied by quote.priceMultiplier before
     * rounding against the spread table and divided back afterwards, so with a multiplier of 1000
     * a price of 1.5 is rounded as 1500.
     */
    public double price = 0.0;
    /**
     * Always at least 1: the lot-size case of onQuoteChanged and reset both enforce it. This keeps
     * the divisions by lotSize in commitInput, updatePadValues and onQtyStepClick defined.
     */
    public long lotSize = 1L;
    /**
     * Committed quantity. The checks in this class treat Long.MIN_VALUE as no value.
     */
    public long qty = 0L;
    /**
     * Sellable quantity shown in lblSellableQty. It is rebuilt from zero on each
     * available-quantity update.
     */
    public long ticketQty = 0L;

    /**
     * Order side. refreshBuySellStyle reads it for colors, and the book, queue and clear handlers
     * pass it on unchanged.
     */
    public boolean isBuy;

    /**
     * Committed order type code. UiUtils.isPricedOrderType on it decides whether a price is needed
     * at all.
     */
    public String priceMode;

    public String orderRefNo;

    // inputs
    public String priceText;
    /**
     * priceText, qtyText and pinText buffer what is typed. commitInput parses a buffer into its
     * committed value, and cancelInput restores it from that value.
     */
    public String qtyText;

    /**
     * Order type being edited while inputMode is 1. refreshPrice and onConfirmClick read it
     * instead of priceMode in that mode, and commitInput copies it into priceMode.
     */
    public String pendingPriceMode;

    /**
     * Typed PIN. commitInput stores it in the shared account.tradePin, which onConfirmClick
     * checks.
     */
    public String pinText;

    // ui
    public boolean isPriceMode;
    /**
     * isPriceMode and isQtyMode gate editing. Without isPriceMode the price steppers and
     * setOrderValues leave price alone. Without isQtyMode the qty steppers, onQtyStep and typed
     * quantity are ignored.
     */
    public boolean isQtyMode;

    /**
     * Market of the quote's exchange, registered for MktStatus so that onDataChanged can replay
     * quote fields when the market changes.
     */
    public MarketInfo marketInfo;
    public Quote quote;
    public Position position;
    /**
     * Order being amended. isAmendAllowed and isFuturesOrder read its productType, and reset
     * detaches it.
     */
    public OrderRecord orderInfo;
    public AccountData buyingPowerInfo;
    /**
     * Last balance reply, set by onEvent and drawn by refreshBalance.
     */
    public AccountBalance accountSummary;

    /**
     * Current pad, as setInputMode, onEditBegin and onPadTabClick assign it: 1 price entry, 2 qty
     * entry, 3 PIN entry, 4 advance pad, 5 lot pad, 6 bid/offer pad.
     */
    public int inputMode;

    /**
     * Set from the account info in setAccountNo. For HSC accounts it replaces the cash-balance
     * value and caption with excess equity.
     */
    public boolean showExcessEquity;
    /**
     * Fixed at construction from the account's broker type. It decides which balance fields are
     * listed and how refreshBalance and refreshBalanceCaptions lay out the balance rows.
     */
    public final boolean isHsc;

    /**
     * Sets the defaults that reset also restores, with one difference in inputMode. Here it starts
     * as the bid/offer pad (6) when layoutType is 3 in VN_MODE, and as price entry (1) otherwise;
     * reset always uses the lot pad (5).
     */
    public AmendOrderFragment2() {
        isBuy = true;
        priceMode = RD ? account.defaultOrderType : "04";

        orderRefNo = "";
        priceText = "";
        qtyText = "";
        pendingPriceMode = "";
        pinText = "";

        isPriceMode = RD;
        isQtyMode = true;

        marketInfo = null;
        quote = null;
        position = null;
        orderInfo = null;
        buyingPowerInfo = null;
        accountSummary = null;

        inputMode = (appConfig.layoutType == 3 && VN_MODE) ? 6 : 1;

        showExcessEquity = false;

        isHsc = (account.brokerType == BrokerType.HSC);

        // Quote fields to watch; each change reaches onQuoteChanged. The bid ratio that colors the
        // bid/offer bar is watched only in VN_MODE.
        priceFields.clear();
        priceFields.add(OrderField.TradeExchangeRAW);

        priceFields.add(OrderField.Symbol);

        priceFields.add(OrderField.Exchange);
        priceFields.add(OrderField.TradeExchange);

        priceFields.add(OrderField.SpreadCode);
        priceFields.add(OrderField.TradeLotSize);
        priceFields.add(OrderField.TradeSpreadCode);
        priceFields.add(OrderField.TradeCurrency);

        priceFields.add(OrderField.ATFlagBid);
        priceFields.add(OrderField.ATFlagAsk);

        priceFields.add(OrderField.BidPrice);
        priceFields.add(OrderField.AskPrice);
        priceFields.add(OrderField.TradeCeiling);
        priceFields.add(OrderField.TradeFloor);

        if (VN_MODE) {
            priceFields.add(OrderField.BidRatio);
        }

        // Position fields that onPositionChanged draws as sellable quantity and net position.
        qtyFields.clear();
        qtyFields.add(OrderField.AvailQty);
        qtyFields.add(OrderField.NetQty);

        // Order fields replayed by refreshOrder. VN_MODE watches the detailed status in place of
        // the plain status.
        orderFields.clear();
        orderFields.add(OrderField.Qty);

        orderFields.add(OrderField.BSType);
        orderFields.add(OrderField.ORN);
        orderFields.add(VN_MODE ? OrderField.StatusDetail : OrderField.Status);
        orderFields.add(OrderField.OrderType);
        orderFields.add(OrderField.ExchangeRaw);

        // AccountData is watched for buying power only, which onAccountDataChanged draws into
        // lblTP.
        buyPowerFields.clear();
        buyPowerFields.add(OrderField.BuyingPower);

        // Balance fields for refreshBalance. HSC accounts get excess equity and margin ratio,
        // others the debt ratio, matching the captions that refreshBalanceCaptions chooses.
        balanceFields.clear();
        balanceFields.add(OrderField.BuyingPower);
        balanceFields.add(OrderField.BuyingPowerCNY);
        balanceFields.add(OrderField.AvailBalance);
        if (isHsc) {
            balanceFields.add(OrderField.ExcessEquity);
            balanceFields.add(OrderField.MarginRatio);
        } else {
            balanceFields.add(OrderField.DebtRatio);
        }
    }

    /**
     * Checks the edited price, quantity and PIN, then asks the host to confirm the amendment. The
     * PIN is required only when isAmendAllowed is true, and the price only for order types that
     * carry one. Each failed check styles its edit in the error state, and the method stops before
     * any dialog.
     */
    public static void onConfirmClick(AmendOrderFragment2 fragment, View view) {
        if (view == null) return;

        boolean pinOk;
        if (fragment.isAmendAllowed()) {
            boolean hasPin = !e_2.n(fragment.account.tradePin);
            pinOk = hasPin;
            fragment.stylePinEdit(hasPin);
        } else {
            pinOk = true;
        }

        // Uses pendingPriceMode while the price pad (mode 1) is open, the same choice refreshPrice
        // makes.
        boolean noPriceNeeded = !UiUtils.isPricedOrderType(fragment.inputMode == 1 ? fragment.pendingPriceMode : fragment.priceMode);
        // NaN fails the check, so an unparsed price is rejected. With a priced type, a price of
        // 0.0 gives priceValid false.
        boolean priceValid = noPriceNeeded || (!Double.isNaN(fragment.price) && fragment.price > 0.0);
        boolean qtyValid = fragment.qty > 0L;
        fragment.stylePriceEdit(priceValid);
        fragment.styleQtyEdit(qtyValid);

        if (!(pinOk && priceValid && qtyValid)) return;

        AmendOrderFragment host = fragment.host;
        if (host == null) return;

        String accountNo = fragment.accountNo;
        double price = fragment.price;
        long qty = fragment.qty;
        String priceMode = fragment.priceMode;
        // Only the host's current amend view may submit, so a fragment the host no longer shows
        // does nothing.
        if (fragment != host.amendView) return;

        // Compares against the host order's total or plain quantity, as host.useTotalQty selects.
        long oldQty = host.useTotalQty ? host.order.totalQty : host.order.qty;
        boolean hasPrice = !Double.isNaN(price) && price > 0.0;
        boolean hasQty = qty != Long.MIN_VALUE && qty > 0L;
        // A type with no price counts as a price change whenever a price is present. A priced type
        // counts only when the price differs. For example, order price 10.0 with new price 10.0
        // and quantity 1000 unchanged gives neither change, and the not-changed message is shown.
        boolean priceChanged = hasPrice && (!UiUtils.isPricedOrderType(priceMode) || host.order.price != price);
        boolean qtyChanged = hasQty && oldQty != qty;

        boolean confirm = false;
        String title;
        String message;
        // Without a host quote, account number, quantity or order type, message stays empty and no
        // dialog is shown.
        if (host.quote != null && !e_2.n(accountNo) && hasQty && !e_2.n(priceMode)) {
            if (!qtyChanged && !priceChanged) {
                title = UiUtils.getString(StringRes.TT_AMEND_ORDER);
                message = UiUtils.getString(StringRes.MSG_NOTCHG_PRICE_OR_QTY);
            } else {
                // Types with no price are confirmed with price 0. A priced type is confirmed only
                // when RD is set and a price is present, or in VN_MODE for type "04" with a price.
                // Every other case leaves confirm false with an empty message, so nothing appears.
                if (!UiUtils.isPricedOrderType(priceMode)) {
                    price = 0.0;
                    confirm = true;
                } else if (RD && hasPrice || VN_MODE && priceMode.equals("04") && hasPrice) {
                    confirm = true;
                }
                title = "";
                message = "";
            }
        } else {
            title = "";
            message = "";
        }

        if (!confirm) {
            if (!e_2.n(message)) {
                DialogHelper.showMessageWithTitle(title, null, message, true);
            }
        } else {
            Quote hostQuote = host.quote;
            // The host receives the price scaled by the quote's multiplier (1.0 without a quote)
            // along with the new quantity and type. ConfirmAmendTask(host, 5) is then handed to
            // the OK dialog.
            host.newPrice = price * (hostQuote != null ? hostQuote.priceMultiplier : 1.0);
            host.newQty = qty;
            host.newOrderType = priceMode;
            String orderTitle = host.orderTitle;
            ConfirmAmendTask task = new ConfirmAmendTask(host, 5);
            AppConfig config = DialogHelper.settings;
            DialogHelper.showOkDialog(UiUtils.getString(StringRes.MSG_AMEND_ORDER_CONFIRM), DialogHelper.buildSymbolLabel(orderTitle), task);
        }
    }

    /**
     * Redraws the pending order data (ORN, order fields, price and qty) and shows the view that
     * holds it.
     */
    public static void updatePendingView(AmendOrderFragment2 fragment, View view) {
        if (view == null) return;
        // Order data is redrawn before the price and quantity, so refreshPrice sees whatever
        // priceMode and isPriceMode onOrderChanged has just set.
        fragment.refreshOrder();
        fragment.refreshOrn();
        fragment.refreshPrice(false);
        fragment.refreshQty(false);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Requests buying power for the edited order, passing the fragment's price and quantity
     * through the host's newPrice and newQty. A visible loading bar means a request is already
     * running, so repeated taps are ignored.
     */
    public static void onLoadingBuyingPowerClick(AmendOrderFragment2 fragment, View view) {
        if (view == null) return;
        if (fragment.views.loadingBPBar.getVisibility() == View.VISIBLE) return;

        UiUtils.runOnUiThread(new AmendUiTask(fragment, 0), fragment.activity);
        AmendOrderFragment host = fragment.host;
        boolean requested;
        if (host != null) {
            double price = fragment.price;
            long qty = fragment.qty;
            requested = true;
            if (fragment == host.amendView) {
                host.newPrice = price;
                host.newQty = qty;
                boolean sent;
                // Without a host account number nothing is sent. A new AccountBalance for
                // MessageType.BuyingPower is passed to host.amendView.onEvent instead.
                if (e_2.n(host.accountNo)) {
                    sent = false;
                } else {
                    TradeRequest request = new AmendOrderRequest(host.accountNo);
                    Quote quote = host.quote;
                    double multiplier = quote != null ? quote.priceMultiplier : 1.0;
                    OrderData data = new OrderData(host.accountNo);
                    AppConfig config = host.appConfig;
                    data.userId = config.userId;
                    data.sessionId = config.sessionId;
                    quote = host.quote;
                    // Symbol and exchange come from the host quote. Without a quote the symbol
                    // falls back to host.symbolCode, the raw exchange to "" and the exchange to 0.
                    data.symbol = UiUtils.formatSymbol(quote != null ? quote.symbol : host.symbolCode, 2);
                    quote = host.quote;
                    data.exchangeRaw = quote != null ? quote.tradeExchangeRaw : "";
                    data.exchange = quote != null ? quote.tradeExchange : (short) 0;
                    boolean buy = host.isBuy;
                    double newPrice = host.newPrice;
                    String orderType = host.newOrderType;
                    // non-limit orders in VN mode are priced at the ceiling or floor
                    if (VN_MODE && !e_2.n(orderType) && !orderType.equals("04")) {
                        quote = host.quote;
                        if (quote != null) {
                            newPrice = buy ? quote.ceilingPrice : quote.floorPrice;
                        }
                    }
                    // The multiplier is applied only here, after the VN_MODE ceiling/floor
                    // substitution. For example, a buy with ceiling 25.0 and multiplier 1000 is
                    // sent at 25000.
                    data.price = newPrice * multiplier;
                    data.qty = host.newQty;
                    data.orderType = host.newOrderType;
                    data.isBuy = host.isBuy;
                    // MessageBuilder builds the message from the order data, and request.symbol is
                    // set to the same formatted symbol before host.sendOrder.
                    TradeMessage message = MessageBuilder.build(data);
                    request.symbol = data.symbol;
                    host.sendOrder(message, request);
                    sent = true;
                }
                if (!sent) {
                    AccountBalance summary = new AccountBalance(host.clientId, MessageType.BuyingPower, false);
                    host.amendView.onEvent(summary);
                }
            }
        } else {
            requested = false;
        }
        // Only a missing host leads here, so the update task is posted without any request having
        // been made.
        if (!requested) {
            UiUtils.runOnUiThread(new AmendUpdateTask(fragment, 0), fragment.activity);
        }
    }

    /**
     * Switches the pad for a tab tap. The lot pad tab and unknown ids give mode 5, bid/offer gives
     * 6, and advance gives 4. The number pad tab picks price (1) or qty (2). In VN_MODE it prefers
     * qty when isQtyMode and otherwise price when isPriceMode; without RD it is always qty; with
     * RD it prefers price. With neither edit enabled it stays on 5.
     */
    public static void onPadTabClick(AmendOrderFragment2 fragment, View view) {
        if (view == null) return;
        int id = view.getId();
        int mode = 5;
        if (id != ViewIds.btn_LotPad) {
            if (id == ViewIds.btn_NumPad) {
                if (VN_MODE) {
                    if (fragment.isQtyMode) {
                        mode = 2;
                    } else if (fragment.isPriceMode) {
                        mode = 1;
                    }
                } else if (!RD) {
                    mode = 2;
                } else if (!fragment.isPriceMode) {
                    if (fragment.isQtyMode) {
                        mode = 2;
                    }
                } else {
                    mode = 1;
                }
                // The c2_2.b index chooses which buffer to seed from the committed value. Index 0
                // seeds the price text with the current order type, index 1 the qty text, and
                // index 2 an empty PIN with mode 3.
                int index = c2_2.b(mode);
                if (index == 0) {
                    fragment.priceText = fragment.formatPrice(fragment.price);
                    fragment.pendingPriceMode = fragment.priceMode;
                } else if (index == 1) {
                    fragment.qtyText = fragment.formatQty(fragment.qty);
                } else if (index == 2) {
                    fragment.pinText = "";
                    mode = 3;
                }
            } else if (id == ViewIds.btn_BidOffer) {
                mode = 6;
            } else if (id == ViewIds.btn_AdvancePad) {
                mode = 4;
            }
        }
        // commitInput runs while inputMode is still the old mode, so the old pad's text is stored;
        // updatePadValues then loads the new pad.
        if (fragment.inputMode != mode) {
            fragment.commitInput();
            fragment.setInputMode(mode);
            fragment.updatePadValues();
        }
    }

    /**
     * Empties the typed price and quantity and clears the error styling on all three edits. It
     * then sets the order values to zero for each enabled edit; a disabled edit keeps its
     * committed value.
     */
    public static void onClearClick(AmendOrderFragment2 fragment) {
        fragment.priceText = "";
        fragment.qtyText = "";
        fragment.refreshPrice(true);
        fragment.refreshQty(true);
        fragment.styleQtyEdit(true);
        fragment.stylePriceEdit(true);
        fragment.stylePinEdit(true);
        fragment.setOrderValues(fragment.isBuy, fragment.isPriceMode ? 0.0 : fragment.price, fragment.isQtyMode ? 0L : fragment.qty, true);
    }

    /**
     * Steps the price by one spread tick for the "U" or "D" tag set in j1; any tag other than "U"
     * steps down. Pending pad text is committed and the lot pad shown first, and in VN_MODE the
     * order type becomes "04".
     */
    public static void onPriceStepClick(AmendOrderFragment2 fragment, View view) {
        if (!fragment.isPriceMode || view == null) return;
        String tag = (String) view.getTag();
        if (e_2.n(tag)) return;

        boolean up = tag.equals("U");
        fragment.commitInput();
        fragment.setInputMode(5);
        if (VN_MODE) {
            fragment.priceMode = "04";
        }
        // a first step from zero starts at the order's price
        boolean initialized;
        // Example: a price of 0.0 with an order price of 12.5 becomes 12.5 and is not stepped.
        // With no order, or an order price of 0, the price stays 0.0 and the step starts from
        // zero.
        if (fragment.price == 0.0) {
            OrderRecord order = fragment.orderInfo;
            double orderPrice = order != null ? order.price : 0.0;
            fragment.price = orderPrice;
            initialized = orderPrice > 0.0;
        } else {
            initialized = false;
        }
        Quote quote = fragment.quote;
        // Steps in the spread table's scale and divides back. With multiplier 1000 and price 1.5,
        // the step starts from 1500 and the next tick is divided by 1000.
        double multiplier = quote != null ? quote.priceMultiplier : 1.0;
        if (!initialized) {
            fragment.price = (up
                    ? fragment.appConfig.spreadTable.nextPrice(fragment.roundingCode, fragment.price * multiplier)
                    : fragment.appConfig.spreadTable.previousPrice(fragment.roundingCode, fragment.price * multiplier)) / multiplier;
        }
        fragment.refreshPrice(true);
    }

    /**
     * Steps the quantity by one lot, snaps it to a lot multiple and clamps it at zero. With
     * lotSize 100: 250 up gives 350, then 300; 250 down gives 150, then 100; 50 down gives -50,
     * then 0.
     */
    public static void onQtyStepClick(AmendOrderFragment2 fragment, View view) {
        if (!fragment.isQtyMode || view == null) return;
        String tag = (String) view.getTag();
        if (e_2.n(tag)) return;

        boolean up = tag.equals("U");
        fragment.commitInput();
        fragment.setInputMode(5);
        long current = fragment.qty;
        long lot = fragment.lotSize;
        long stepped = up ? current + lot : current - lot;
        fragment.qty = stepped;
        if (stepped < 0L) {
            fragment.qty = 0L;
        } else {
            fragment.qty = stepped / lot * lot;
        }
        fragment.refreshQty(true);
    }

    /**
     * Takes the best price from the direct rows tagged in j1. A tag starting with "B" (the "B0"
     * buy row) uses the ask price, any other tag the bid price. A quote without a positive price
     * leaves the order unchanged, and the side is kept.
     */
    public static void onDirectOrderClick(AmendOrderFragment2 fragment, View view) {
        if (view == null) return;
        String tag = (String) view.getTag();
        if (e_2.n(tag)) return;

        boolean isBuyRow = tag.startsWith("B");
        tag.endsWith("0");
        Quote quote = fragment.quote;
        double rowPrice;
        if (quote == null) {
            rowPrice = Double.NaN;
        } else if (isBuyRow) {
            rowPrice = quote.askPrice;
        } else {
            rowPrice = quote.bidPrice;
        }
        if (!Double.isNaN(rowPrice) && rowPrice > 0.0) {
            fragment.setOrderValues(fragment.isBuy, rowPrice, fragment.qty, true);
            fragment.refreshBuySellStyle();
        }
    }

    /**
     * Takes the price from the rows tagged "B" and "S" in t1. "B" uses the bid price and any other
     * tag the ask price. The side stays isBuy, and a missing or non-positive price does nothing.
     */
    public static void onBidOfferClick(AmendOrderFragment2 fragment, View view) {
        String tag = (String) view.getTag();
        if (e_2.n(tag)) return;

        boolean isBidRow = tag.startsWith("B");
        Quote quote = fragment.quote;
        double rowPrice;
        if (quote == null) {
            rowPrice = Double.NaN;
        } else if (isBidRow) {
            rowPrice = quote.bidPrice;
        } else {
            rowPrice = quote.askPrice;
        }
        if (!Double.isNaN(rowPrice) && rowPrice > 0.0) {
            fragment.setOrderValues(fragment.isBuy, rowPrice, fragment.qty, true);
        }
    }

    // a PIN is asked for when the account needs one for this kind of order
    public final boolean isAmendAllowed() {
        // With no order the answer is false, so onConfirmClick skips the PIN check. Futures orders
        // read the futures PIN flag, and all other orders read the general one.
        OrderRecord order = orderInfo;
        if (order == null) return false;
        boolean emptyType = e_2.n(order.productType);
        Account acc = account;
        if (!emptyType && orderInfo.productType.equals("FUTURES")) {
            return orderInfo.productType.equals("FUTURES") && acc.needFuturesTradePin;
        }
        return acc.needTradePin;
    }

    /**
     * True only for an order whose productType is "FUTURES". Callers use it to swap captions,
     * hints, colors and lot pad presets.
     */
    public final boolean isFuturesOrder() {
        OrderRecord order = orderInfo;
        if (order != null && !e_2.n(order.productType)) {
            return orderInfo.productType.equals("FUTURES");
        }
        return false;
    }

    /**
     * Swaps the AccountData source. The old source stops notifying this fragment before the new
     * one is registered for buyPowerFields. The fields are then replayed with flashEnabled off,
     * and a null source is drawn from an empty AccountData(null).
     */
    public final void setAccountData(AccountData dp) {
        DataSource current = buyingPowerInfo;
        if (current != null) {
            current.removeListener(this);
            buyingPowerInfo = null;
        }

        ArrayList fields = buyPowerFields;
        if (dp != null) {
            buyingPowerInfo = dp;
            dp.addListener(this, fields);
        }

        AccountData s = buyingPowerInfo;
        if (s == null) s = new AccountData(null);
        flashEnabled = false;
        for (OrderField f : (ArrayList<OrderField>) fields) {
            onAccountDataChanged(f, s);
        }
        flashEnabled = true;
    }

    /**
     * Swaps the Position source the same way and redraws through refreshPosition. loadPosition
     * calls this with the position for the current quote.
     */
    public final void setPosition(Position pp) {
        DataSource current = position;
        if (current != null) {
            current.removeListener(this);
            position = null;
        }
        if (pp != null) {
            position = pp;
            pp.addListener(this, qtyFields);
        }
        refreshPosition();
    }

    /**
     * Order matters here. accountNo and showExcessEquity are set first, because loadPosition looks
     * up by accountNo and both balance refreshes read showExcessEquity.
     */
    public final void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
        AccountInfo info = account.getAccountInfo(accountNo, true);
        showExcessEquity = info != null && info.hasExcessEquity;
        loadPosition();
        refreshBalance();
        refreshBalanceCaptions();
    }

    /**
     * Applies new order values from the book, the queue or the clear button. An open pad in mode
     * 1, 2, 3 or 6 is committed and closed first; otherwise a later commitInput would parse the
     * stale text and overwrite the values set here. With round true the price is snapped through
     * the spread table in the multiplied scale.
     */
    public final void setOrderValues(boolean isBuy, double price, long qty, boolean round) {
        int mode = inputMode;
        if (mode == 1 || mode == 2 || mode == 3 || mode == 6) {
            commitInput();
            setInputMode(5);
        }

        this.isBuy = isBuy;
        if (!Double.isNaN(price) && isPriceMode) {
            double dt = (quote != null) ? quote.priceMultiplier : 1.0;
            this.price = round
                    ? appConfig.spreadTable.roundPrice(roundingCode, price * dt) / dt
                    : price;
        }
        // Long.MIN_VALUE or a negative quantity keeps the current quantity.
        if (qty != Long.MIN_VALUE && qty >= 0) {
            this.qty = qty;
        }
        styleQtyEdit(true);
        stylePriceEdit(true);
        stylePinEdit(true);
        refreshBuySellStyle();
        refreshPrice(true);
        refreshQty(true);
    }

    /**
     * Builds the price edit text and the order-type label and posts them with DeferredUiUpdate.
     * Any call other than updtdb true in inputMode 1 shows the committed price, and this is how
     * commitInput and cancelInput make the edit show the stored value. Unpriced order types show a
     * single space in place of a price.
     */
    public final void refreshPrice(boolean updtdb) {
        String priceMode = (inputMode == 1) ? pendingPriceMode : this.priceMode;
        boolean orderTypeInvisible = !UiUtils.isPricedOrderType(priceMode);

        // Exchange 1 is passed for the VN_MODE type code when there is no quote.
        short tradeExchange = (quote != null) ? quote.tradeExchange : (short) 1;

        String str_TP = "";
        // NaN or a non-positive price leaves the text empty.
        if (!Double.isNaN(price) && price > 0)
            str_TP = ValueFormatter.formatDefaultValue(FormatType.TicketPrice, price);
        if (!e_2.n(str_TP)) str_TP = formatPriceText(str_TP);

        String this_priceText = formatPriceText(priceText);

        String str_OT = "";
        // VN_MODE always asks ValueFormatter for a type code. Elsewhere only type "01" gets the
        // market-price label, and other types get none.
        if (VN_MODE) {
            str_OT = ValueFormatter.toOrderTypeCode(priceMode, tradeExchange);
        } else if (!e_2.n(priceMode) && priceMode.equals("01")) {
            str_OT = UiUtils.getString(StringRes.LBL_MARKET_PRICE);
        }

        // the typed text stays while the price pad is in use
        if (orderTypeInvisible) {
            str_TP = " ";
            this_priceText = str_TP;
        } else if (!updtdb || inputMode != 1) {
            this_priceText = str_TP;
        }
        // The order-type label is shown only for unpriced types where !e_2.n(str_OT).
        int orderTypeVisibility = (orderTypeInvisible && !e_2.n(str_OT)) ? View.VISIBLE : View.GONE;
        boolean v7 = isFuturesOrder();

        UiUtils.runOnUiThread(new DeferredUiUpdate(this, v7, this_priceText, str_OT, orderTypeVisibility), activity);

        // The order amount depends on the price, so it is redrawn together with it.
        refreshOrderAmount();
    }

    /**
     * Replays every watched quote field with flashEnabled off. When there is no quote, the fields
     * are drawn from an empty Quote("").
     */
    public final void refreshQuote() {
        Quote s = quote;
        if (s == null) s = new Quote("");
        flashEnabled = false;
        for (OrderField f : (ArrayList<OrderField>) priceFields) {
            onQuoteChanged(f, s);
        }
        flashEnabled = true;
    }

    /**
     * Redraws one quote field. Some cases share code: the trade-currency caption case falls into
     * the rounding-code cases, and the market-info cases fall into the lot-size case. Every case
     * that ends in return stops there.
     */
    public final void onQuoteChanged(OrderField field, Quote s) {
        if (s == null || field == OrderField.None) return;

        String str_sz = "-";
        AmendViewHolder holder = views;
        switch (field.ordinal()) {
            case 385: {
                // Caption order: "KVND" in VN_MODE or "-" otherwise, then the price label for
                // futures, or else the trade currency with a "K" prefix in VN_MODE. For example,
                // currency HKD gives "HKD" outside VN_MODE.
                placeholderText = VN_MODE ? "KVND" : str_sz;
                if (isFuturesOrder()) {
                    placeholderText = UiUtils.getString(StringRes.LBL_PRICE);
                } else if (!e_2.n(s.tradeCurrency)) {
                    placeholderText = (VN_MODE ? "K" : "") + s.tradeCurrency;
                }
                UiUtils.runOnUiThread(new AmendUpdateTask(this, 1), activity);
                // the rounding code is refreshed as well
            }
            case 216:
            case 384: {
                // tradeSpreadCode takes precedence. spreadCode is used only when there is no trade
                // code, and an empty one keeps the previous rounding code.
                if (!e_2.n(s.tradeSpreadCode)) {
                    roundingCode = s.tradeSpreadCode;
                } else {
                    String code = s.spreadCode;
                    if (!e_2.n(code)) {
                        roundingCode = code;
                    }
                }
                // The committed price is snapped again at once in the multiplied scale, so a price
                // entered under the old code is rounded with the new one before refreshPrice
                // redraws it.
                double rd = s.priceMultiplier;
                price = appConfig.spreadTable.roundPrice(roundingCode, price * rd) / rd;
                refreshPrice(true);
                return;
            }

            case 202:
            case 389: {
                // Market info is looked up once per quote, because setQuote clears it whenever the
                // quote changes. The bid and ask queue views receive the same market info.
                if (marketInfo == null) {
                    MarketInfo info = account.getMarketInfo(s.exchange);
                    marketInfo = info;
                    if (info != null) {
                        info.addListener(this, OrderField.MktStatus);

                        if (holder.bidQueueView != null) {
                            holder.bidQueueView.setDataContextExchgInfo(marketInfo);
                        }
                        if (holder.askQueueView != null) {
                            holder.askQueueView.setDataContextExchgInfo(marketInfo);
                        }
                    }
                }
                // the lot size is refreshed as well
            }
            case 386: {
                long sz = s.tradeLotSize;
                // A missing or zero lot size becomes 1. Only sizes above 1 are printed, so a lot
                // size of 1 shows "-" on both labels.
                if (sz == Long.MIN_VALUE || sz < 1L) sz = 1L;
                this.lotSize = sz;

                if (sz > 1L) str_sz = ValueFormatter.formatDefaultValue(FormatType.FormatLotsize, sz);
                setLabelText(holder.lblLotSize, str_sz);
                setLabelText(holder.lblLotSizePad, str_sz);
                refreshQty(false);
                return;
            }

            case 379: {
                View barView = holder.bidOfferBar;
                // The bar splits by bid ratio. NaN uses the default color for both sides and an
                // even 0.5 split.
                double ratio = s.bidRatio;
                boolean n = Double.isNaN(ratio);
                int bar0clr = UiUtils.getColor(n ? ColorIds.BGCOLOR_BAR_DEF : ColorIds.BGCOLOR_BAR_BID);
                int bar1clr = UiUtils.getColor(n ? ColorIds.BGCOLOR_BAR_DEF : ColorIds.BGCOLOR_BAR_ASK);

                // even split when there is no ratio
                double rd = n ? 0.5 : ratio;

                setBgDrawable(barView, new BarColors(bar0clr, bar1clr, (float) rd));
                return;
            }

            case 251:
            case 392: {
                // An auction flag replaces the price with the exchange's auction label. Otherwise
                // the price flashes only when field is OrderField.BidPrice and flashEnabled is on,
                // so replays and other fields redraw without flashing.
                if (s.bidAuction) {
                    setStyledText(holder.lblBid0, ValueFormatter.getAuctionLabel(s.exchange), TextStyle.StyleVal);
                    return;
                }
                TextStyle sty = VN_MODE ? TextStyle.FlagUpDownNoChg : TextStyle.StyleDefWhite;
                String str_Bid = ValueFormatter.formatDefaultValue(FormatType.BidAskPrice, s.bidPrice);
                setFlaggedText(holder.lblBid0, str_Bid, sty, s.bidFlag, field == OrderField.BidPrice && flashEnabled);
                return;
            }

            case 252:
            case 393: {
                // Same rules as the bid side, using the ask price, the ask flag and lblAsk0.
                if (s.askAuction) {
                    setStyledText(holder.lblAsk0, ValueFormatter.getAuctionLabel(s.exchange), TextStyle.StyleVal);
                    return;
                }
                TextStyle sty = VN_MODE ? TextStyle.FlagUpDownNoChg : TextStyle.StyleDefWhite;
                String str_Ask = ValueFormatter.formatDefaultValue(FormatType.BidAskPrice, s.askPrice);
                setFlaggedText(holder.lblAsk0, str_Ask, sty, s.askFlag, field == OrderField.AskPrice && flashEnabled);
                return;
            }

            case 387:// Floor
                setLabelText(holder.lblFloor, ValueFormatter.formatDefaultValue(FormatType.Floor, s.floorPrice));
                return;

            case 388:// Ceiling
                setLabelText(holder.lblCeiling, ValueFormatter.formatDefaultValue(FormatType.Ceiling, s.ceilingPrice));
                return;

            // Reloads the position, since loadPosition looks it up from the quote's symbol and raw
            // trade exchange.
            case 390:
                loadPosition();
                return;

            default:
                return;
        }
    }

    /**
     * Shows or hides the PIN row for the two handled account fields. View.INVISIBLE keeps the
     * row's space in the layout, where GONE would not.
     */
    public final void onAccountChanged(OrderField field, Account acc) {
        if (acc != null && field != OrderField.None) {
            switch (field.ordinal()) {
                case 66:
                case 67:
                    int v7 = isAmendAllowed() ? View.VISIBLE : View.INVISIBLE;
                    UiUtils.runOnUiThread(new PinRowVisibilityTask(this, v7, 4), activity);
                    break;

                default:
            }
        }
    }

    public final void onAccountDataChanged(OrderField field, AccountData va) {
        // Only one field is drawn: the buying power, into lblTP with the buying-power style.
        if (va != null && field != OrderField.None && field.ordinal() == 715) {
            setValueText(views.lblTP, ValueFormatter.formatDefaultValue(FormatType.FormatBuyPower, va.buyingPower), TextStyle.StyleBuyPwr, va.buyingPower);
        }
    }

    /**
     * Units and captions follow isHsc and showExcessEquity so they match where refreshBalance
     * writes each value. Under HSC the BP row shows excess equity or cash balance, the debt-ratio
     * row shows purchasing power, and the available-balance row shows margin ratio.
     */
    public final void refreshBalanceCaptions() {
        AmendViewHolder holder = views;
        setLabelText(holder.lblBPUnit, VN_MODE ? "VND" : "HKD");
        setLabelText(holder.lblDebtRatioUnit, VN_MODE && isHsc ? "VND" : "");
        setLabelText(holder.lblAvailBalUnit, VN_MODE ? !isHsc ? "VND" : "" : "HKD");

        // bal cap
        setLabel(holder.lblCapBP, isHsc ? showExcessEquity ? StringRes.LBL_EXCESS_EQUITY : StringRes.LBL_CASH_BALANCE : StringRes.LBL_BUYING_POWER);
        setLabel(holder.lblCapDebtRatio, isHsc ? StringRes.LBL_PURCHASING_POWER : StringRes.LBL_DEBT_RATIO);
        setLabel(holder.lblCapAvailBal, isHsc ? StringRes.LBL_MARGIN_RATIO : StringRes.LBL_AVAIL_BALANCE);
    }

    /**
     * Redraws the balance rows from accountSummary, or from an empty AccountBalance(0) before any
     * reply. HSC accounts move values between rows: buying power goes to lblDebtRatio and cash to
     * lblBP, so each value sits under the caption refreshBalanceCaptions chose.
     */
    public final void refreshBalance() {
        AccountBalance s = accountSummary;
        if (s == null) s = new AccountBalance(0);

        flashEnabled = false;
        for (OrderField field : (ArrayList<OrderField>) balanceFields) {
            if (field == OrderField.None) continue;

            boolean hsc = isHsc;
            TextView tv;
            double adv;
            switch (field.ordinal()) {
                case 715:// BP
                    tv = hsc ? views.lblDebtRatio : views.lblBP;
                    adv = s.buyingPower;
                    setValueText(tv, ValueFormatter.formatDefaultValue(FormatType.FormatBuyPower, adv), TextStyle.StyleBuyPwr, adv);
                    break;

                case 716:// BP CNY
                    tv = views.lblBPCny;
                    adv = s.buyingPowerCny;
                    setValueText(tv, ValueFormatter.formatDefaultValue(FormatType.FormatBuyPower, adv), TextStyle.StyleBuyPwr, adv);
                    break;

                case 656:// Bal, Cash Bal
                    // With excess equity shown, lblBP belongs to the excess-equity case, so the
                    // cash value is not written.
                    if (hsc && showExcessEquity) break;

                    tv = hsc ? views.lblBP : views.lblAvailBal;
                    adv = s.availCash;
                    setValueText(tv, ValueFormatter.formatDefaultValue(FormatType.FormatAvailCash, adv), TextStyle.StyleAvailCash, adv);
                    break;

                case 734:
                    setLabelText(views.lblDebtRatio, s.debtRatio);
                    break;

                case 679:
                    setLabelText(views.lblAvailBal, s.marginRatio);
                    break;

                case 726:
                    // Excess equity is drawn only when the account info reported it in
                    // setAccountNo.
                    if (!showExcessEquity) break;

                    tv = views.lblBP;
                    adv = s.excessEquity;
                    setValueText(tv, ValueFormatter.formatDefaultValue(FormatType.FormatCashAmount, adv), TextStyle.DownOnlyBlack, adv);
                    break;

                default:
                    break;
            }
        }
        flashEnabled = true;
    }

    /**
     * Replays the quantity fields. With no position, they are drawn from an empty Position for
     * this account.
     */
    public final void refreshPosition() {
        Position s = position;
        if (s == null) {
            s = new Position(accountNo, "");
        }
        flashEnabled = false;
        for (OrderField field : (ArrayList<OrderField>) qtyFields) {
            onPositionChanged(field, s);
        }
        flashEnabled = true;
    }

    /**
     * Finds the position matching the current quote's symbol and raw trade exchange. With no quote
     * there is no lookup, and setPosition(null) detaches the old position.
     */
    public final void loadPosition() {
        Quote s = quote;
        Position pp = null;
        String exchangeRaw = s != null ? s.tradeExchangeRaw : null;
        String symbol;
        if (s != null) {
            symbol = UiUtils.formatSymbol(s.symbol, 2);
        } else {
            symbol = null;
        }
        if (!e_2.n(symbol)) {
            pp = account.getPosition(accountNo, symbol, exchangeRaw, true);
        }
        setPosition(pp);
    }

    /**
     * A tap on a queue row sets the order price to that row's price, rounded. The bid queue view
     * reads quote.bidQueue and any other view reads the ask queue; negative or too-large positions
     * are ignored.
     */
    @Override
    public final void onQueueItemClick(UCOrderQueueView view, int pos) {
        Quote s = quote;
        if (s == null || e_2.n(s.symbol) || pos < 0) return;

        ArrayList queue;
        if (view == views.bidQueueView) {
            queue = quote.bidQueue;
        } else {
            queue = quote.askQueue;
        }

        if (pos >= queue.size()) return;
        QuoteEvent item = (QuoteEvent) queue.get(pos);
        double pr = item.price;
        setOrderValues(isBuy, pr, qty, true);

        refreshBuySellStyle();
    }

    /**
     * Draws sellable quantity and net position. Example for the sellable case: available 1000 and
     * a pending sell of 500 give 1500. A buy order, or a missing, Long.MIN_VALUE or zero available
     * quantity, adds nothing.
     */
    public final void onPositionChanged(OrderField field, Position pp) {
        if (pp == null || field == OrderField.None) return;
        TextView tv;
        switch (field.ordinal()) {
            case 526:// Available Qty
                ticketQty = 0L;

                long rqtr = pp.availQty;
                if (rqtr != Long.MIN_VALUE && rqtr > 0)
                    ticketQty = rqtr + 0L;

                // a sell order's own qty can be sold again
                OrderRecord s = orderInfo;
                if (s != null) {
                    long orderQty = s.qty;
                    if (orderQty != Long.MIN_VALUE && orderQty > 0 && s.bsType == BsType.Sell) {
                        ticketQty += orderQty;
                    }
                }

                tv = views.lblSellableQty;
                setLabelText(tv, ValueFormatter.formatDefaultValue(FormatType.TicketQty, ticketQty));
                break;

            case 619:// Net Qty
                tv = views.lblPosition;
                setLabelText(tv, ValueFormatter.formatDefaultValue(FormatType.FormatQty, pp.netQty));
                break;

            default:
                break;
        }
    }

    /**
     * Redraws order fields. Some ordinals only redirect: one reposts the futures state, one
     * updates the ORN, and two recompute sellable quantity through onPositionChanged, which
     * returns at once when position is null.
     */
    public final void onOrderChanged(OrderField field, OrderRecord s) {
        if (s == null || field == OrderField.None) return;

        int ordinal = field.ordinal();
        if (ordinal == 203) {
            boolean v7 = isFuturesOrder();
            UiUtils.runOnUiThread(new StateUpdater(this, v7, 2), activity);
            return;
        }
        if (ordinal == 482) {// Order Ref No.
            orderRefNo = s.orn;
            refreshOrn();
            return;
        }
        if (ordinal == 484 || ordinal == 523) {
            onPositionChanged(OrderField.AvailQty, position);
            return;
        }

        AmendViewHolder holder = views;
        if (ordinal == 517) {
            priceMode = s.orderType;
            // isPriceMode becomes true only for a priced type with a positive order price. Without
            // it, the price steppers and setOrderValues leave the price alone.
            isPriceMode = UiUtils.isPricedOrderType(priceMode) && !Double.isNaN(s.price) && s.price > 0.0;
            UiUtils.runOnUiThread(new AmendUiTask(this, 1), activity);
            refreshPrice(false);
            // With RD set, the order-type label is redrawn in the app's current language.
            if (RD) {
                String mode = this.priceMode;
                ButtonLabelData language = appConfig.language;
                String label = account.getOrderTypeLabel(language, mode);
                setLabelText(holder.lblOrderType, label);
            }
            return;
        }

        // VN_MODE lists the detailed status field in orderFields and other modes the plain one.
        // Both are drawn here the same way.
        if (ordinal == 487 || ordinal == 488) {// Status, Status Detail
            OrderStatus y;
            if (field == OrderField.StatusDetail) {
                y = s.statusDetail;
            } else {
                y = s.status;
            }

            setLabelText(holder.lblStatus, ValueFormatter.getOrderStatusLabel(y, false));

            // The status and the order are also handed to UiTask(this, y, s, 7) on the UI thread.
            UiUtils.runOnUiThread(new UiTask(this, y, s, 7), activity);
        }
    }

    /**
     * Builds "<ORN label>: <number>" with Locale.US, using "-" when e_2.n(orderRefNo) holds.
     */
    public final void refreshOrn() {
        String str_ORN = String.format(Locale.US, "%s: %s", UiUtils.getString(StringRes.LBL_ORN), !e_2.n(orderRefNo) ? orderRefNo : "-");
        setLabelText(views.lblOrn, str_ORN);
    }

    /**
     * Pushes the buffers into the visible pad. In the price index, the price pad gets the
     * committed price as its initial value and the typed text, parsed and rounded, as its value.
     * The qty index does the same for quantity. The number pad then gets the typed text and the
     * committed value, or the stored PIN in the PIN index; any other index changes nothing.
     */
    public final void updatePadValues() {
        int index = c2_2.b(inputMode);
        AmendViewHolder holder = views;
        NumPadView numPad;
        String input;
        String current;

        switch (index) {
            case 0: {
                // price input mode
                String txtAmount = formatPrice(parsePrice(priceText, Boolean.TRUE));
                String txtPrice = formatPrice(this.price);
                refreshPrice(true);
                if (holder != null && holder.pricePad != null) {
                    holder.pricePad.initialValue = txtPrice;
                    holder.pricePad.value = txtAmount;
                }
                if (holder == null || holder.numPadView == null) return;
                numPad = holder.numPadView;
                input = priceText;
                current = String.valueOf(this.price);
                break;
            }

            case 1: {
                // qty input mode
                long qtyInput = ParseUtils.parseLong(0L, qtyText, false);
                long v5 = lotSize;
                long lots = qtyInput / v5;
                // Rounds down to a lot multiple as commitInput does. With lot 100, 250 becomes
                // 200, and 50 becomes 0 when RD is set but stays 50 otherwise.
                if (RD || qtyInput >= v5) qtyInput = lots * v5;
                refreshQty(true);
                if (holder != null && holder.qtyPad != null) {
                    holder.qtyPad.initialValue = Long.toString(qty);
                    holder.qtyPad.value = Long.toString(qtyInput);
                    ParseUtils.checkValue(holder.qtyPad.value);
                }
                if (holder == null || holder.numPadView == null) return;
                numPad = holder.numPadView;
                input = qtyText;
                current = String.valueOf(qty);
                break;
            }

            case 2:
                // pin input mode
                refreshKeyboard();
                if (holder == null || holder.numPadView == null) return;
                numPad = holder.numPadView;
                input = pinText;
                current = account.tradePin;
                break;

            default:
                return;
        }
        numPad.restoreBuffers(input, current);
    }

    /**
     * Posts the quantity redraw as ViewUpdateTask(this, updtdb, 5) and refreshes the order amount,
     * which depends on qty.
     */
    public final void refreshQty(boolean updtdb) {
        UiUtils.runOnUiThread(new ViewUpdateTask(this, updtdb, 5), activity);
        refreshOrderAmount();
    }

    /**
     * The amount is price × qty × multiplier, e.g. 10.5 × 2000 × 1.0 = 21000. Zero, negative or
     * NaN results print nothing, since NaN > 0 is false.
     */
    public final void refreshOrderAmount() {
        double calcRate = (quote == null) ? 1.0 : quote.priceMultiplier;
        double amt = price * qty * calcRate;
        String amount = "";
        if (amt > 0) amount = ValueFormatter.formatDefaultValue(FormatType.FormatCharges, Double.valueOf(amt));

        setLabelText(views.lblOrderAmount, amount);
    }

    /**
     * Formats only the part before the decimal point and then appends the typed decimals. For
     * "12." Java's split drops the trailing empty piece, so spl has one entry, fmt_num keeps the
     * dot, isVal is false and the text is returned as typed. Text such as "12.5" becomes the
     * formatted 12 followed by ".5".
     */
    public final String formatPriceText(String input) {
        // groups the integer part and keeps the typed decimals
        String[] spl;
        if (input != null && (spl = input.split("\\.")) != null) {
            String fmt_num = input;

            if (spl.length > 1) {
                fmt_num = String.format(Locale.US, "%s", spl[0]);
            }
            double val = parsePrice(fmt_num, Boolean.FALSE);
            boolean isVal = !Double.isNaN(val) && val > 0 && !fmt_num.endsWith(".");
            if (isVal) {
                if (spl.length > 1) {
                    String txt_z = ValueFormatter.formatDefaultValue(FormatType.AmountRAW, Double.valueOf(val));
                    input = String.format(Locale.US, "%s.%s", txt_z, spl[1]);
                } else {
                    input = ValueFormatter.formatDefaultValue(FormatType.AmountRAW, val);
                }
            }
        } else {
            input = null;
        }
        return e_2.n(input) ? "" : input;
    }

    /**
     * Empty for NaN or non-positive prices, which the pads and edits show as blank.
     */
    public final String formatPrice(double price) {
        // no currency sign attached
        if (!Double.isNaN(price) && price > 0)
            return ValueFormatter.formatDefaultValue(FormatType.TicketPrice, Double.valueOf(price));
        return "";
    }

    /**
     * Plain digits with Locale.US and no grouping, so 1500 gives "1500". Long.MIN_VALUE and
     * non-positive values give "".
     */
    public final String formatQty(long qty) {
        String txt = "";
        if (qty != Long.MIN_VALUE && qty > 0) {
            txt = String.format(Locale.US, "%d", Long.valueOf(qty));
        }
        return txt;
    }

    /**
     * With isP true the parsed value is snapped to the spread table in the multiplied scale. With
     * false it is returned as parsed, which formatPriceText uses for display only. 0.0 is the
     * first argument passed to ParseUtils.parseDouble.
     */
    public final double parsePrice(String txt_num, Boolean isP) {
        double calcRate = (quote == null) ? 1.0 : quote.priceMultiplier;
        double val = ParseUtils.parseDouble(0.0, txt_num, true);
        if (isP.booleanValue()) {
            val = appConfig.spreadTable.roundPrice(roundingCode, val * calcRate) / calcRate;
        }
        return val;
    }

    /**
     * Text from the price pad is taken only in the price index. The order type being edited resets
     * to the committed one.
     */
    @Override
    public final void onPriceText(String priceText) {
        if (c2_2.b(inputMode) == 0) {
            pendingPriceMode = priceMode;
            this.priceText = priceText;
            refreshPrice(true);
        }
    }

    /**
     * In the price index the step is written as priceText with %f (0.05 gives "0.050000") and the
     * pad moves to mode 2. commitInput, running before the mode changes, parses that text into
     * price. In other indexes the lot pad (5) is shown.
     */
    @Override
    public final void onPriceStep(double step) {
        int i;
        if (c2_2.b(inputMode) != 0) {
            i = 5;
        } else {
            priceText = String.format(Locale.US, "%f", Double.valueOf(step));
            qtyText = formatQty(qty);
            i = 2;
        }

        if (inputMode != i) {
            commitInput();
            setInputMode(i);
            updatePadValues();
        }
    }

    /**
     * Text from the qty pad is buffered only in the qty index. commitInput later rounds it to a
     * lot.
     */
    @Override
    public final void onQtyPadInput(String qtyText) {
        if (c2_2.b(inputMode) == 1) {
            this.qtyText = qtyText;
            refreshQty(true);
        }
    }

    /**
     * Routes text reported by the pad by the current index. In the price index the text is kept as
     * price text; RD then moves to qty entry with the qty text seeded, and otherwise to the lot
     * pad. In the qty index RD returns to the lot pad, and otherwise price entry follows, with the
     * price text seeded in VN_MODE. In the PIN index the text becomes the PIN and the lot pad
     * follows. commitInput stores the buffer before each switch.
     */
    @Override
    public final void onQtyText(String qtyText) {
        int m = inputMode;
        int i = 2;

        switch (c2_2.b(m)) {
            case 0:
                priceText = qtyText;
                if (RD) {
                    this.qtyText = formatQty(qty);
                } else {
                    i = 5;
                }
                break;

            case 1:
                this.qtyText = qtyText;
                i = RD ? 5 : 1;

                if (VN_MODE) {
                    priceText = formatPrice(price);
                    pendingPriceMode = priceMode;
                }
                break;

            case 2:
                pinText = qtyText;
                i = 5;
                break;

            default:
                i = 5;
                break;
        }

        if (inputMode != i) {
            commitInput();
            setInputMode(i);
            updatePadValues();
        }
    }

    /**
     * With RD the value counts lots: qtx 3 with lot 100 sets qty to 300, and a lot of 1 leaves qty
     * unchanged. Without RD qtx is added, so 300 plus 50 gives 350. Nothing happens unless
     * isQtyMode.
     */
    @Override
    public final void onQtyStep(int qtx) {
        if (!isQtyMode) return;

        if (RD) {
            long s2 = lotSize;
            if (s2 > 1) {
                qty = qtx * s2;
            }
        } else {
            qty += (long) qtx;
        }

        styleQtyEdit(true);
        stylePriceEdit(true);
        stylePinEdit(true);
        refreshQty(true);
    }

    /**
     * In the qty index, the value from the pad becomes the qty text. The price pad follows when
     * isPriceMode is set without RD, and the lot pad follows otherwise; commitInput stores the
     * quantity before the switch.
     */
    @Override
    public final void onQtyValue(long qtyValue) {
        int i = 5;
        if (c2_2.b(inputMode) == 1) {
            this.qtyText = String.format(Locale.US, "%d", Long.valueOf(qtyValue));
            if (isPriceMode && !RD) {
                i = 1;
                priceText = formatPrice(price);
                pendingPriceMode = priceMode;
            }
        }

        if (inputMode != i) {
            commitInput();
            setInputMode(i);
            updatePadValues();
        }
    }

    /**
     * Commits the pad text, as the pad's confirm key does, and returns to the lot pad.
     */
    @Override
    public final void onNumPadDone(NumPadView view, String text) {
        commitInput();
        setInputMode(5);
    }

    /**
     * The PIN edit uses the gray drawables, while the qty and price edits use the white ones.
     */
    public final void stylePinEdit(boolean updtdb) {
        String hint = UiUtils.getString(StringRes.LBL_PIN);
        int res = DrawableRes.bg_edit_text_gray_round;
        int resH = DrawableRes.bg_edit_text_gray_round_highlight;
        int resE = DrawableRes.bg_edit_text_gray_round_red;

        styleEditText(views.txtPin, updtdb, hint, res, resH, resE);
    }

    /**
     * Futures orders get no qty hint.
     */
    public final void styleQtyEdit(boolean updtdb) {
        String hint = isFuturesOrder() ? "" : UiUtils.getString(StringRes.LBL_QTY);
        int res = DrawableRes.bg_edit_text_white_round;
        int resH = DrawableRes.bg_edit_text_white_round_highlight;
        int resE = DrawableRes.bg_edit_text_white_round_red;

        styleEditText(views.txtQty, updtdb, hint, res, resH, resE);
    }

    /**
     * Mirrors live typing into the buffer for the current index. Price text is taken only with
     * isPriceMode, and qty text only with isQtyMode. In the price index the edited type becomes
     * priceMode with RD and "04" otherwise. PIN text is also echoed into txtPin.
     */
    @Override
    public final void onInputChanged(String text) {
        int index = c2_2.b(inputMode);
        if (index != 0) {
            if (index != 1) {
                if (index != 2) return;
                pinText = text;
                AmendViewHolder holder = views;
                if (holder != null && holder.txtPin != null) {
                    holder.txtPin.setText(text);
                }
                return;
            }
        } else if (isPriceMode) {
            pendingPriceMode = RD ? priceMode : "04";
            priceText = text;
            refreshPrice(true);
        }
        if (index == 1 && isQtyMode) {
            qtyText = text;
            refreshQty(true);
        }
    }

    @Override
    public final void onEditDone(CustEditText editText) {}

    /**
     * Focusing an edit opens its pad: price 1, qty 2, PIN 3, and other ids keep the current mode.
     * Only on a real change is the old pad committed and the new buffer seeded from the committed
     * value; the PIN always starts empty.
     */
    @Override
    public final void onEditBegin(CustEditText editText) {
        if (editText == null) return;
        int i = inputMode;
        int id = editText.getId();
        if (id == ViewIds.txt_Price) {
            i = 1;
        } else if (id == ViewIds.txt_Qty) {
            i = 2;
        } else if (id == ViewIds.txt_Pin) {
            i = 3;
        }

        if (inputMode != i) {
            commitInput();
            setInputMode(i);
            int input_mode = c2_2.b(i);
            switch (input_mode) {
                case 0:
                    priceText = formatPrice(price);
                    pendingPriceMode = priceMode;
                    break;

                case 1:
                    qtyText = formatQty(qty);
                    break;

                case 2:
                    boolean savePin = account.savePin;
                    pinText = "";
                    break;

                default:
                    break;
            }

            updatePadValues();
        }
    }

    @Override
    public final void onEditEnd(CustEditText editText) {
        // Drops the focus highlight and restyles the edit.
        if (editText == null) return;

        editText.setHighlight(false);
        editText.refreshStyle();
    }

    /**
     * Clearing an edit empties its buffer and opens its pad. Unlike onEditBegin, the pads are
     * refreshed even when the mode is unchanged, so they show the empty text.
     */
    @Override
    public final void onTextCleared(CustEditText editText) {
        if (editText == null) return;
        int i;
        int id = editText.getId();

        if (id == ViewIds.txt_Price) {
            priceText = "";
            pendingPriceMode = RD ? priceMode : "04";
            i = 1;
        } else if (id == ViewIds.txt_Qty) {
            qtyText = "";
            i = 2;
        } else if (id == ViewIds.txt_Pin) {
            pinText = "";
            i = 3;
        } else {
            i = 5;
        }

        if (inputMode != i) {
            commitInput();
            setInputMode(i);
        }

        updatePadValues();
    }

    /**
     * Stores the typed text and shows the lot pad (5).
     */
    @Override
    public final void onPadSubmit() {
        commitInput();
        setInputMode(5);
    }

    /**
     * Drops the typed text by restoring the buffers from the committed values, then shows the lot
     * pad.
     */
    @Override
    public final void onPadCancel() {
        cancelInput();
        setInputMode(5);
    }

    /**
     * Sets the mode and restyles all three edits. It then posts two UI tasks: one told whether the
     * mode is 1, 2 or 3, and one told which of the price, qty, bid/offer or lot pad modes is
     * active, plus the futures flag. It does not commit, so callers run commitInput first.
     */
    public final void setInputMode(int mode) {
        inputMode = mode;
        styleQtyEdit(true);
        stylePriceEdit(true);
        stylePinEdit(true);

        int m = inputMode;
        UiUtils.runOnUiThread(new ModeVisibilityUpdater(this, m == 1, m == 2, m == 3), activity);

        int current = inputMode;
        boolean qtyPadMode = current == 2;
        boolean pricePadMode = current == 1;
        boolean bidOfferMode = current == 6;
        boolean lotPadMode = current == 5;
        boolean futures = isFuturesOrder();
        UiUtils.runOnUiThread(new VisibilityTask(this, futures, pricePadMode, qtyPadMode, bidOfferMode, lotPadMode, 0), activity);
    }

    /**
     * Posts a VisibilityUpdateTask with whether the PIN pad (mode 3) is open. Unlike the other
     * posts in this class, it passes no activity.
     */
    public final void refreshKeyboard() {
        boolean isPinMode = (inputMode == 3);

        UiUtils.runOnUiThread(new VisibilityUpdateTask(this, isPinMode, 9));
    }

    // stores what was typed on the current pad
    public final void commitInput() {
        // Price index: the edited type becomes priceMode. Unpriced types force price 0, and others
        // parse and round the text through the spread table. The text is then formatted again from
        // the stored price, and it is empty for unpriced types.
        switch (c2_2.b(inputMode)) {
            case 0:
                price = !UiUtils.isPricedOrderType(priceMode = pendingPriceMode) ? 0.0 : parsePrice(priceText, Boolean.TRUE);
                priceText = !UiUtils.isPricedOrderType(inputMode == 1 ? pendingPriceMode : priceMode) ? "" : formatPrice(price);
                refreshPrice(false);
                break;

            case 1:
                // Qty index: rounds down to a lot as updatePadValues does, so lot 100 and text
                // "250" store 200, and the text becomes "200".
                long min = ParseUtils.parseLong(0L, qtyText, false);
                long v5 = lotSize;
                long lots = min / v5;
                if (RD || min >= v5) {
                    min = lots * v5;
                }

                qty = min;
                qtyText = formatQty(min);
                refreshQty(false);
                break;

            case 2:
                // PIN index: the PIN is stored on the shared account, where onConfirmClick and the
                // number pad read it.
                account.tradePin = pinText;
                refreshKeyboard();
                break;

            default:
                break;
        }
    }

    // drops what was typed on the current pad
    public final void cancelInput() {
        // Restores each buffer from the committed state. The edited type returns to priceMode, the
        // price and qty text are formatted again, and the PIN text is reloaded from the account.
        switch (c2_2.b(inputMode)) {
            case 0:
                pendingPriceMode = priceMode;
                priceText = formatPrice(price);
                refreshPrice(false);
                break;

            case 1:
                qtyText = formatQty(qty);
                refreshQty(false);
                break;

            case 2:
                pinText = account.tradePin;
                refreshKeyboard();
                break;

            default:
                break;
        }
    }

    @Override
    public final void onTextChanged(CustEditText editText, String text) {}

    /**
     * Redraws captions and button labels for the current language. Futures orders use contract
     * captions and no qty placeholder. The final call replays the order-type field through
     * onOrderChanged, which returns at once when orderInfo is null.
     */
    @Override
    public final void applyLabels(ButtonLabelData labels) {
        AmendViewHolder holder = views;
        updateTitle();

        boolean futuresOrder = isFuturesOrder();

        CustEditText qty = holder.txtQty;
        if (qty != null) {
            qty.setCapText(futuresOrder ? StringRes.LBL_NUM_OF_CONTRACT_S : StringRes.LBL_SHARE);
            holder.txtQty.setPlaceHolder(futuresOrder ? "" : UiUtils.getString(StringRes.LBL_QTY));
        }

        CustEditText pin = holder.txtPin;
        if (pin != null) {
            pin.setPlaceHolder(StringRes.LBL_PIN);
        }

        setLabel(holder.lblCapOrderAmount, StringRes.LBL_ORDER_AMOUNT);
        setLabel(holder.lblCapSellableQty, StringRes.LBL_SELLABLE_QTY);

        setLabel(holder.lblCapLotSize, StringRes.LBL_TRADE_LOT_SIZE);
        setLabel(holder.lblCapLotSizePad, StringRes.LBL_TRADE_LOT_SIZE);

        setLabel(holder.btnConfirm, StringRes.BTN_CONFIRM);

        setLabel(holder.btnClear, StringRes.BTN_CLEAR);

        setLabel(holder.btnFuturesConfirm, StringRes.BTN_CONFIRM);

        setLabel(holder.btnFuturesClear, StringRes.BTN_CLEAR);

        refreshBalanceCaptions();

        setLabel(holder.btnLotPad, VN_MODE ? futuresOrder ? StringRes.LBL_NUM_OF_CONTRACT_S : StringRes.LBL_SHARE : StringRes.BTN_TAB_LOT);
        setLabel(holder.btnNumPad, StringRes.BTN_TAB_PAD);

        setLabel(holder.btnBidOffer, StringRes.BTN_BID_ASK);
        setLabel(holder.btnAdvancePad, StringRes.BTN_TAB_ADVANCE);

        setLabel(holder.lblCapOrderBid, StringRes.LBL_BID);
        setLabel(holder.lblCapOrderOffer, StringRes.LBL_ASK);

        setLabel(holder.lblCapOrderBidVol, StringRes.LBL_BID_QTY);
        setLabel(holder.lblCapOrderOfferVol, StringRes.LBL_ASK_QTY);

        setLabel(holder.lblCapTP, StringRes.LBL_PURCHASING_POWER);
        setLabel(holder.lblCapPosition, StringRes.LBL_POSITION);

        onOrderChanged(OrderField.OrderType, orderInfo);
    }

    @Override
    public final void h1(Context context) {
        super.h1(context);
    }

    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
    }

    /**
     * Inflates the VN or the default layout, fills the view holder and wires the click handlers.
     * Each wiring is guarded, so a layout without a given view still inflates.
     */
    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        int layoutID = (VN_MODE) ? LayoutIds.amendorder_vn_view_ctrl : LayoutIds.amendorder_view_ctrl;
        View view = inflater.inflate(layoutID, container, false);

        ViewGroup viewLotPad = (ViewGroup) view.findViewById(ViewIds.view_LotPad);
        views.viewLotPad = viewLotPad;
        views.viewNumPad = (ViewGroup) view.findViewById(ViewIds.view_NumPad);
        views.pricePad = (PricePadView) view.findViewById(ViewIds.view_PricePad);
        views.qtyPad = (QtyPadView) view.findViewById(ViewIds.view_QtyPad);
        views.viewBidOfferPad = (ViewGroup) view.findViewById(ViewIds.view_BidOfferPad);
        views.viewAdvancePad = (ViewGroup) view.findViewById(ViewIds.view_AdvancePad);
        views.qtyPadInfoContainer = (ViewGroup) view.findViewById(ViewIds.container_QtyPadAdditionalInfo);

        views.viewBP = (ViewGroup) view.findViewById(ViewIds.view_BP);
        views.viewBPCny = (ViewGroup) view.findViewById(ViewIds.view_BP_CNY);
        views.viewAvailBal = (ViewGroup) view.findViewById(ViewIds.view_AvailBal);

        views.viewConfirm = (ViewGroup) view.findViewById(ViewIds.view_Confirm);
        if (views.viewConfirm != null) views.viewConfirm.setOnClickListener(new ActionClickD(this, 1));

        views.viewTP = (ViewGroup) view.findViewById(ViewIds.view_TP);
        views.viewLoadingBP = view.findViewById(ViewIds.view_LoadingBP);
        if (views.viewLoadingBP != null) views.viewLoadingBP.setOnClickListener(new ActionClickA(this, 2));

        views.loadingBPBar = (ProgressBar) view.findViewById(ViewIds.pBar_LoadingBP);
        views.txtPrice = (CustEditText) view.findViewById(ViewIds.txt_Price);
        views.txtQty = (CustEditText) view.findViewById(ViewIds.txt_Qty);

        views.btnLotPad = (Button) view.findViewById(ViewIds.btn_LotPad);
        if (views.btnLotPad != null) views.btnLotPad.setOnClickListener(new ActionClickG(this, 1));

        views.btnNumPad = (Button) view.findViewById(ViewIds.btn_NumPad);
        if (views.btnNumPad != null) views.btnNumPad.setOnClickListener(new ActionClickA(this, 3));

        views.btnBidOffer = (Button) view.findViewById(ViewIds.btn_BidOffer);
        if (views.btnBidOffer != null) views.btnBidOffer.setOnClickListener(new ActionClickB(this, 2));

        views.btnAdvancePad = (Button) view.findViewById(ViewIds.btn_AdvancePad);
        if (views.btnAdvancePad != null) views.btnAdvancePad.setOnClickListener(new ActionClickC(this, 1));

        views.btnConfirm = (Button) view.findViewById(ViewIds.btn_Confirm);
        if (views.btnConfirm != null) views.btnConfirm.setOnClickListener(new ActionClickD(this, 2));

        views.btnFuturesConfirm = (Button) view.findViewById(ViewIds.btn_FuturesConfirm);
        if (views.btnFuturesConfirm != null) views.btnFuturesConfirm.setOnClickListener(new ActionClickE(this, 1));

        views.btnClear = (Button) view.findViewById(ViewIds.btn_Clear);
        if (views.btnClear != null) views.btnClear.setOnClickListener(new ActionClickF(this, 1));

        views.btnFuturesClear = (Button) view.findViewById(ViewIds.btn_FuturesClear);
        if (views.btnFuturesClear != null) views.btnFuturesClear.setOnClickListener(new ActionClickA(this, 0));

        views.btnPriceUp = (CustImageButton) view.findViewById(ViewIds.btn_PriceUp);
        // The "U" and "D" tags are what onPriceStepClick and onQtyStepClick read for the step
        // direction.
        if (views.btnPriceUp != null) {views.btnPriceUp.setTag("U");views.btnPriceUp.setOnClickListener(new ActionClickB(this, 0));}

        views.btnPriceDown = (CustImageButton) view.findViewById(ViewIds.btn_PriceDown);
        if (views.btnPriceDown != null) {views.btnPriceDown.setTag("D");views.btnPriceDown.setOnClickListener(new ActionClickC(this, 0));}

        views.btnQtyUp = (CustImageButton) view.findViewById(ViewIds.btn_QtyUp);
        if (views.btnQtyUp != null) {views.btnQtyUp.setTag("U");views.btnQtyUp.setOnClickListener(new ActionClickD(this, 0));}

        views.btnQtyDown = (CustImageButton) view.findViewById(ViewIds.btn_QtyDown);
        if (views.btnQtyDown != null) {views.btnQtyDown.setTag("D");views.btnQtyDown.setOnClickListener(new ActionClickE(this, 0));}

        views.viewLotPad = (ViewGroup) view.findViewById(ViewIds.view_LotPad);
        views.lotPadView = (UCFlexiblePadView) view.findViewById(ViewIds.ucview_LotPad);
        views.numPadView = (NumPadView) view.findViewById(ViewIds.ucview_NumPad);

        views.viewNumPad = (ViewGroup) view.findViewById(ViewIds.view_NumPad);
        views.viewAdvancePad = (ViewGroup) view.findViewById(ViewIds.view_AdvancePad);
        views.advancePadLine = view.findViewById(ViewIds.view_AdvancePadLine);

        views.containerFc = (RelativeLayout) view.findViewById(ViewIds.container_fc);

        views.lblOrn = (TextView) view.findViewById(ViewIds.lblVal_ORN);
        views.lblStatus = (CustTextView) view.findViewById(ViewIds.lblVal_Status);

        views.lblFloor = (TextView) view.findViewById(ViewIds.lblVal_Floor);
        views.lblCeiling = (TextView) view.findViewById(ViewIds.lblVal_Ceiling);

        views.editOrderType = (TextView) view.findViewById(ViewIds.edit_OrderType);

        views.lblCapDebtRatio = (TextView) view.findViewById(ViewIds.lblCap_BP_DebtRatio);
        views.lblDebtRatio = (TextView) view.findViewById(ViewIds.lblVal_BP_DebtRatio);
        views.lblDebtRatioUnit = (TextView) view.findViewById(ViewIds.lblVal_DebtRatioUnit);

        views.lblCapOrderAmount = (TextView) view.findViewById(ViewIds.lblCap_OrderAmount);
        views.lblOrderAmount = (TextView) view.findViewById(ViewIds.lblVal_OrderAmount);

        views.lblCapSellableQty = (TextView) view.findViewById(ViewIds.lblCap_SellableQty);
        views.lblSellableQty = (TextView) view.findViewById(ViewIds.lblVal_SellableQty);

        views.lblCapLotSize = (TextView) view.findViewById(ViewIds.lblCap_LotSize);
        views.lblLotSize = (TextView) view.findViewById(ViewIds.lblVal_LotSize);

        views.lblLot = (TextView) view.findViewById(ViewIds.lblVal_Lot);
        views.lblOrderType = (TextView) view.findViewById(ViewIds.lblVal_OrderType);

        views.lblCapBP = (TextView) view.findViewById(ViewIds.lblCap_BP);
        views.lblBP = (TextView) view.findViewById(ViewIds.lblVal_BP);

        views.lblBPCny = (TextView) view.findViewById(ViewIds.lblVal_BP_CNY);
        views.lblBPUnit = (TextView) view.findViewById(ViewIds.lblVal_BPUnit1);

        views.lblCapAvailBal = (TextView) view.findViewById(ViewIds.lblCap_AvailBal);
        views.lblAvailBal = (TextView) view.findViewById(ViewIds.lblVal_AvailBal);

        views.lblAvailBalUnit = (TextView) view.findViewById(ViewIds.lblVal_ABalUnit);

        views.lblCapLotSizePad = (TextView) view.findViewById(ViewIds.lblCap_LotSizePad);
        views.lblLotSizePad = (TextView) view.findViewById(ViewIds.lblVal_LotSizePad);
        TextView lotPadTxt = (TextView) view.findViewById(ViewIds.lblVal_LotPad);

        views.lblCapTP = (TextView) view.findViewById(ViewIds.lblCap_TP);
        views.lblTP = (TextView) view.findViewById(ViewIds.lblVal_TP);

        views.lblCapPosition = (TextView) view.findViewById(ViewIds.lblCap_Position);
        views.lblPosition = (TextView) view.findViewById(ViewIds.lblVal_Position);

        views.bidQueueView = (UCOrderQueueView) view.findViewById(ViewIds.wsview_OrderBidQ);
        views.askQueueView = (UCOrderQueueView) view.findViewById(ViewIds.wsview_OrderAskQ);

        views.bgDirectBuy = (CustLinearLayout) view.findViewById(ViewIds.view_bg_directBuy);

        if (views.bgDirectBuy != null) {
            // The "B0" and "S0" tags are read by onDirectOrderClick, which prices a "B" row at the
            // ask.
            views.bgDirectBuy.setTag("B0");
            views.bgDirectBuy.setBorder(0, UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT));

            views.bgDirectBuy.setOnClickListener(new ActionClickF(this, 0));
        }

        views.bgDirectSell = (CustLinearLayout) view.findViewById(ViewIds.view_bg_directSell);

        if (views.bgDirectSell != null) {
            views.bgDirectSell.setTag("S0");
            views.bgDirectSell.setBorder(0, UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT));

            views.bgDirectSell.setOnClickListener(new ActionClickG(this, 0));
        }

        views.lblCapSell = (TextView) view.findViewById(ViewIds.lblCap_Sell);
        views.lblCapBuy = (TextView) view.findViewById(ViewIds.lblCap_Buy);

        views.lblBid0 = (TextView) view.findViewById(ViewIds.lblVal_Bid0);
        views.lblAsk0 = (TextView) view.findViewById(ViewIds.lblVal_Ask0);

        views.lblCapOrderBid = (TextView) view.findViewById(ViewIds.lblCap_OrderBid);
        views.lblCapOrderOffer = (TextView) view.findViewById(ViewIds.lblCap_OrderOffer);

        views.lblCapOrderBidVol = (TextView) view.findViewById(ViewIds.lblCap_OrderBVol);
        views.lblCapOrderOfferVol = (TextView) view.findViewById(ViewIds.lblCap_OrderOVol);

        views.bidAskSep = view.findViewById(ViewIds.view_BidAsk_sep);
        views.bidQueueSep = view.findViewById(ViewIds.wsview_OrderBidQ_sep);

        views.txtPin = (CustEditText) view.findViewById(ViewIds.txt_Pin);

        views.numPadContainer = (RelativeLayout) view.findViewById(ViewIds.container_NumPad);

        // bid/offer bg
        views.bgBid = (CustLinearLayout) view.findViewById(ViewIds.view_bg_Bid);
        views.bgOffer = (CustLinearLayout) view.findViewById(ViewIds.view_bg_Offer);

        views.bidOfferBar = view.findViewById(ViewIds.view_BidOfferBar);

        return view;
    }

    @Override
    public final void l1() {
        // Detaches this fragment from the price and qty edits before the superclass runs.
        AmendViewHolder holder = views;
        CustEditText editText = holder.txtPrice;
        if (editText != null) {
            editText.listener = null;
        }
        if ((editText = holder.txtQty) != null) {
            editText.listener = null;
        }
        super.l1();
    }

    @Override
    public final void m1() {
        // Drops the quote and, through reset, every other data source, then forgets the host and
        // sets E.
        setQuote(null);
        reset();
        host = null;
        E = true;
    }

    @Override
    public final void k1() {
        E = true;
    }

    @Override
    public final void o1() {
        super.o1();
    }

    @Override
    public final void p1() {
        super.p1();
        refreshLabels();
    }

    @Override
    public final void r1() {
        // Registers for both PIN-need flags so onAccountChanged can update the PIN row. s1 removes
        // the same two registrations before its superclass call.
        super.r1();
        Account acc = account;
        acc.addListener(this, OrderField.IsNeedTradePIN);
        acc.addListener(this, OrderField.IsNeedFuturesTradePIN);
    }

    @Override
    public final void s1() {
        Account acc = account;
        acc.removeListener(this, OrderField.IsNeedTradePIN);
        acc.removeListener(this, OrderField.IsNeedFuturesTradePIN);
        super.s1();
    }

    /**
     * Full redraw. It replays the quote, position, order and balance, then the PIN row, side
     * styling, price, qty and keyboard, and finally applies the current mode's visibility again
     * through setInputMode.
     */
    public final void refreshLabels() {
        refreshQuote();
        refreshPosition();
        refreshOrder();
        refreshBalance();
        refreshBalanceCaptions();
        refreshOrn();
        Account acc = account;
        onAccountChanged(OrderField.IsNeedTradePIN, acc);
        onAccountChanged(OrderField.IsNeedFuturesTradePIN, acc);
        refreshBuySellStyle();
        refreshPrice(true);
        refreshQty(true);
        refreshKeyboard();
        setInputMode(inputMode);
    }

    /**
     * Detaches the quote, position, order and account data and redraws each from an empty record.
     * It then restores the default order values with the lot pad (5) as the mode. The quote goes
     * first, so every redraw here sees no quote and a multiplier of 1.0.
     */
    public final void reset() {
        setQuote(null);

        setPosition(null);

        DataSource order = orderInfo;
        if (order != null) {
            order.removeListener(this);
            orderInfo = null;
        }

        refreshOrder();

        setAccountData(null);

        accountSummary = null;

        refreshBalance();

        orderRefNo = "";

        isBuy = true;

        price = 0.0;
        qty = 0L;
        lotSize = 1L;
        roundingCode = null;
        priceMode = RD ? account.defaultOrderType : "04";

        inputMode = 5;
        priceText = "";
        qtyText = "";
        pendingPriceMode = "";
        pinText = "";

        isPriceMode = RD;
        isQtyMode = true;

        stylePriceEdit(true);
        styleQtyEdit(true);
        stylePinEdit(true);
        refreshPrice(true);
        refreshQty(true);
    }

    /**
     * Swaps the quote. The old quote and its market info stop notifying this fragment, then the
     * new quote is registered for priceFields and its market for MktStatus. Online state defaults
     * to true without a market. The queue views get the new queues, and every quote field is
     * replayed.
     */
    public final void setQuote(Quote s) {
        boolean isOnline;
        DataSource current = quote;
        if (current != null) {
            current.removeListener(this);
            quote = null;

            DataSource market = marketInfo;
            if (market != null) {
                market.removeListener(this);
                marketInfo = null;
            }
        }

        AmendViewHolder holder = views;
        Account b = account;

        if (s != null) {
            quote = s;
            marketInfo = b.getMarketInfo(s.exchange);
            quote.addListener(this, priceFields);

            if (marketInfo != null) {
                marketInfo.addListener(this, OrderField.MktStatus);
            }

            MarketInfo m = marketInfo;
            isOnline = m != null ? m.online : true;
        } else {
            isOnline = true;
        }

        MarketInfo m = null;
        s = quote;

        if (s != null) m = b.getMarketInfo(s.exchange);

        if (holder.bidQueueView != null) {
            holder.bidQueueView.setQueueItems(s == null ? null : s.bidQueue, m);
        }
        if (holder.askQueueView != null) {
            holder.askQueueView.setQueueItems(s == null ? null : s.askQueue, m);
        }

        refreshQuote();

        // In VN_MODE an offline market disables qty editing for non-futures orders, while futures
        // orders always allow it.
        if (VN_MODE) {
            isQtyMode = !isFuturesOrder() ? isOnline : true;
            UiUtils.runOnUiThread(new AmendUpdateTask(this, 2), activity);
        }
    }

    /**
     * Picks side colors and drawables. Futures orders use neutral ones and hide both side markers;
     * other orders use the buy or sell variants, with only the current side's marker visible.
     */
    public final void refreshBuySellStyle() {
        boolean futurcol = isFuturesOrder();

        int btn_res = StringRes.BTN_CONFIRM;

        int drawable_bg = futurcol ? ColorIds.DRAW_BG_VIEW_TP
                : isBuy ? ColorIds.DRAW_TICKET_VIEW_SWITCH_BUY : ColorIds.DRAW_TICKET_VIEW_SWITCH_SELL;

        int container_bg = futurcol ? ColorIds.DRAW_TICKET_VIEW_BOX_White
                : isBuy ? ColorIds.DRAW_TICKET_VIEW_BOX_SWITCH_BUY : ColorIds.DRAW_TICKET_VIEW_BOX_SWITCH_SELL;

        int visitu = (isBuy && !futurcol) ? View.VISIBLE : View.GONE;
        int visit7 = (!isBuy && !futurcol) ? View.VISIBLE : View.GONE;

        int ic_bgRes = isBuy ? DrawableRes.btn_buy : DrawableRes.btn_sell;

        int colorRes = futurcol ? ColorIds.FGCOLOR_TEXT_BLACK
                : isBuy ? ColorIds.FGCOLOR_TEXT_BUY : ColorIds.FGCOLOR_TEXT_SELL;

        UiUtils.runOnUiThread(new PadStyleUpdater(this, futurcol, btn_res, ic_bgRes, drawable_bg, container_bg, colorRes, visitu, visit7), activity);
    }

    public final void stylePriceEdit(boolean updtdb) {
        boolean isFuturesOrder = isFuturesOrder();
        String hint = isFuturesOrder ? "" : UiUtils.getString(StringRes.LBL_PRICE);
        int res = DrawableRes.bg_edit_text_white_round;
        int resH = DrawableRes.bg_edit_text_white_round_highlight;
        int resE = DrawableRes.bg_edit_text_white_round_red;

        styleEditText(views.txtPrice, updtdb, hint, res, resH, resE);
    }

    public final void styleEditText(CustEditText editText, boolean updtdb, String hint, int res, int resH, int resErr) {
        // Missing edits are skipped. The style is applied on the UI thread with the normal, error
        // and highlight drawables and the hint.
        if (editText == null) return;
        UiUtils.runOnUiThread(new EditTextStyler(editText, updtdb, res, resErr, resH, hint), activity);
    }

    @Override
    public final void onEvent(BaseEvent event) {
        if (!(event instanceof OrderEvent)) return;

        // replies to this command carry the account balance
        if (((OrderEvent) event).command.ordinal() == 38) {
            accountSummary = (AccountBalance) event;

            refreshBalance();

            UiUtils.runOnUiThread(new AmendUpdateTask(this, 0), activity);
        }
    }

    @Override
    public final void onQuoteLoaded(BaseEvent event, Quote quote) {
        setQuote(quote);
    }

    /**
     * Routes each data source's change to its handler by type. A MarketInfo change matters only
     * for the current quote's exchange, and it replays the Exchange and both auction-flag fields
     * through onQuoteChanged.
     */
    @Override
    public final void onDataChanged(DataSource source, OrderField field) {
        super.onDataChanged(source, field);
        if (source instanceof Quote) {
            onQuoteChanged(field, (Quote) source);
        } else if (source instanceof MarketInfo) {
            MarketInfo info = (MarketInfo) source;
            Quote s = quote;
            if (s != null && s.exchange == info.exchange) {
                onQuoteChanged(OrderField.Exchange, s);
                onQuoteChanged(OrderField.ATFlagBid, quote);
                onQuoteChanged(OrderField.ATFlagAsk, quote);
            }
        } else if (source instanceof Position) {
            onPositionChanged(field, (Position) source);
        } else if (source instanceof OrderRecord) {
            onOrderChanged(field, (OrderRecord) source);
        } else if (source instanceof AccountData) {
            onAccountDataChanged(field, (AccountData) source);
        } else if (source instanceof Account) {
            onAccountChanged(field, (Account) source);
        }
    }

    /**
     * Wires the inflated views. The bid/offer tab and pad are hidden on handsets or when
     * layoutType is not 3, and containerFc shows only when layoutType is 3. Queue taps are enabled
     * per SettingsManager, and the pads and edits report to this fragment.
     */
    @Override
    public final void t1(View view, Bundle savedInstanceState) {
        super.t1(view, savedInstanceState);
        boolean isHandset = isHandset();
        AppConfig config = this.appConfig;
        boolean hideBidOffer = isHandset || config.layoutType != 3;

        AmendViewHolder holder = views;
        if (holder.btnBidOffer != null) holder.btnBidOffer.setVisibility(hideBidOffer ? View.GONE : View.VISIBLE);
        if (holder.viewBidOfferPad != null) holder.viewBidOfferPad.setVisibility(hideBidOffer ? View.GONE : View.VISIBLE);
        if (holder.containerFc != null) holder.containerFc.setVisibility(config.layoutType != 3 ? View.GONE : View.VISIBLE);

        // order book rows
        if (holder.bgBid != null) {
            holder.bgBid.setTag("B");
            holder.bgBid.setOnClickListener(new ActionClickA(this, 1));
        }
        if (holder.bgOffer != null) {
            holder.bgOffer.setTag("S");
            holder.bgOffer.setOnClickListener(new ActionClickB(this, 1));
        }

        boolean bookOrderClickable = SettingsManager.isQueueClickable();

        if (holder.bidQueueView != null) {
            holder.bidQueueView.callback = this;
            holder.bidQueueView.setClickable(bookOrderClickable);
        }

        if (holder.askQueueView != null) {
            holder.askQueueView.callback = this;
            holder.askQueueView.setClickable(bookOrderClickable);
        }

        if (holder.lotPadView != null) {
            holder.lotPadView.listener = this;
            refreshLotPad();
        }

        if (holder.numPadView != null) {
            holder.numPadView.listener = this;
        }

        if (holder.pricePad != null) {
            holder.pricePad.listener = this;
        }
        if (holder.qtyPad != null) {
            holder.qtyPad.listener = this;
        }

        if (holder.txtPrice != null) {
            holder.txtPrice.listener = this;
        }
        if (holder.txtQty != null) {
            holder.txtQty.listener = this;
        }
        if (holder.txtPin != null) {
            holder.txtPin.listener = this;
        }
    }

    /**
     * Lot pad presets: the larger set is used unless RD is set or the order is futures.
     */
    public final void refreshLotPad() {
        boolean futuresOrder = isFuturesOrder();
        ArrayList values = new ArrayList();

        if (!RD && !futuresOrder) {
            // 100 / 500 / 1000 / 5000 / 10000 / 20000 / 50000 / 100000
            values.add(Integer.valueOf(100));
            values.add(Integer.valueOf(500));
            values.add(Integer.valueOf(1000));
            values.add(Integer.valueOf(5000));
            values.add(Integer.valueOf(10000));
            values.add(Integer.valueOf(20000));
            values.add(Integer.valueOf(50000));
            values.add(Integer.valueOf(100000));
        } else {
            // 1 / 5 / 10 / 50 / 100 / 200 / 500 / 1000
            values.add(Integer.valueOf(1));
            values.add(Integer.valueOf(5));
            values.add(Integer.valueOf(10));
            values.add(Integer.valueOf(50));
            values.add(Integer.valueOf(100));
            values.add(Integer.valueOf(200));
            values.add(Integer.valueOf(500));
            values.add(Integer.valueOf(1000));
        }

        if (views.lotPadView != null) views.lotPadView.setValue(values);
    }

    /**
     * Replays the order fields, drawing from an empty OrderRecord(null) when there is no order.
     */
    public final void refreshOrder() {
        OrderRecord s = orderInfo;
        if (s == null) s = new OrderRecord(null);
        flashEnabled = false;
        for (OrderField f : (ArrayList<OrderField>) orderFields) {
            onOrderChanged(f, s);
        }
        flashEnabled = true;
    }

    /**
     * Applies the theme's colors and drawables with flashEnabled off. It then redraws side
     * styling, balance rows and the best bid and ask, so their colors follow the theme without
     * flashing.
     */
    @Override
    public final void applyTheme(ThemeConfig settings) {
        super.applyTheme(settings);

        flashEnabled = false;
        AmendViewHolder holder = views;

        setTextColorId(holder.lblOrn, ColorIds.FGCOLOR_TEXT_DEF_WHITE);

        setTextColorId(holder.lblCapOrderAmount, ColorIds.FGCOLOR_TEXT_ORDER_AMOUNT);
        setTextColorId(holder.lblOrderAmount, ColorIds.FGCOLOR_TEXT_ORDER_AMOUNT);

        // sellable
        setTextColorId(holder.lblCapSellableQty, ColorIds.FGCOLOR_TEXT_SELLABLE);
        setTextColorId(holder.lblSellableQty, ColorIds.FGCOLOR_TEXT_SELLABLE);

        // lot size
        setTextColorId(holder.lblCapLotSize, ColorIds.FGCOLOR_TEXT_CAP);
        setTextColorId(holder.lblLotSize, ColorIds.FGCOLOR_TEXT_CAP);

        setTextColorId(holder.lblDebtRatio, ColorIds.FGCOLOR_TEXT_DEF_BLACK);

        int res = ColorIds.DRAW_BTN_TAB;

        // tabs
        applyDrawable(holder.btnLotPad, res);
        applyDrawable(holder.btnNumPad, res);
        applyDrawable(holder.btnBidOffer, res);
        applyDrawable(holder.btnAdvancePad, res);
        applyBackground(null, ColorIds.BDCOLOR_VIEW_TAB);

        res = ColorIds.DRAW_BG_TICKET_QTYPAD;

        applyDrawable(holder.lotPadView, res);
        if (holder.lotPadView != null) holder.lotPadView.updateBackground();

        applyDrawable(holder.qtyPad, res);
        if (holder.qtyPad != null) holder.qtyPad.applyKeyBackground();

        applyDrawable(holder.pricePad, res);

        if (holder.pricePad != null) holder.pricePad.applyKeyBackground();

        applyDrawable(holder.numPadContainer, res);
        if (holder.numPadView != null) holder.numPadView.refresh();

        applyDrawable(holder.viewBidOfferPad, res);
        applyDrawable(holder.viewAdvancePad, res);

        applyBackground(holder.advancePadLine, ColorIds.BDCOLOR_ADVANCEPAD_LINE);

        // bid ask header
        int bid_brushRes = VN_MODE ? ColorIds.FGCOLOR_TEXT_BID : ColorIds.FGCOLOR_TEXT_DEF_GRAY;
        int ask_brushRes = VN_MODE ? ColorIds.FGCOLOR_TEXT_ASK : ColorIds.FGCOLOR_TEXT_DEF_GRAY;

        setTextColorId(holder.lblCapSell, bid_brushRes);
        setTextColorId(holder.lblCapBuy, ask_brushRes);

        if (holder.bgDirectBuy != null) holder.bgDirectBuy.setBorder(0, UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT));

        if (holder.bgDirectSell != null) holder.bgDirectSell.setBorder(0, UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT));

        if (holder.bgBid != null) holder.bgBid.setBorder(0, UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT));

        if (holder.bgOffer != null) holder.bgOffer.setBorder(0, UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT));

        int sepRes = UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF);
        applyBackgroundColor(holder.bidAskSep, sepRes);
        applyBackgroundColor(holder.bidQueueSep, sepRes);

        applyBackground(holder.bidQueueView, VN_MODE ? ColorIds.TRANSPARANT : ColorIds.BGCOLOR_VIEW_DEF);
        if (holder.bidQueueView != null) holder.bidQueueView.applyTheme(settings);

        applyBackground(holder.askQueueView, VN_MODE ? ColorIds.TRANSPARANT : ColorIds.BGCOLOR_VIEW_DEF);
        if (holder.askQueueView != null) holder.askQueueView.applyTheme(settings);

        int color = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        // order book
        setTextColor(holder.lblCapOrderBid, color);

        setTextColor(holder.lblCapOrderBidVol, color);

        setTextColor(holder.lblCapOrderOffer, color);

        setTextColor(holder.lblCapOrderOfferVol, color);

        refreshBuySellStyle();

        refreshBalance();

        Quote s = quote;
        if (s == null) s = new Quote(null);

        onQuoteChanged(OrderField.BidPrice, s);
        onQuoteChanged(OrderField.AskPrice, s);

        flashEnabled = true;
    }

    /**
     * Gives each queue view its measured size after layout.
     */
    @Override
    public final void onLayoutReady() {
        AmendViewHolder holder = views;

        View view = holder.bidQueueView;
        if (view != null) {
            int w = view.getMeasuredWidth();
            int h = holder.bidQueueView.getMeasuredHeight();
            holder.bidQueueView.setSize(w, h);
        }
        View askView = holder.askQueueView;
        if (askView != null) {
            int w = askView.getMeasuredWidth();
            int h = holder.askQueueView.getMeasuredHeight();
            holder.askQueueView.setSize(w, h);
        }
    }
}
