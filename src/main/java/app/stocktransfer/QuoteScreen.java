package app.stocktransfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import app.client.LoginViews;
import app.derivatives.FragmentUpdateTask;
import app.dock.BaseFragment;
import app.dock.RootHolder;
import app.dialog.DialogHelper;
import app.event.BaseEvent;
import app.event.OrderEvent;
import app.listeners.StringRes;
import app.listeners.UiUpdateTask;
import app.pending.PendingTask;
import app.trade.equities.OrderAction;
import app.format.SessionState;
import app.format.UiUtils;
import app.model.Holding;
import app.request.OrderRequest;
import app.search.StockEntry;
import app.messages.StockTransferMessage;
import app.portfolio.Position;
import app.portfolio.SettleLocation;
import app.quote.Quote;
import app.records.RefreshTaskResult;
import app.session.Account;
import app.status.OrderEventType;
import orderbook.SearchScope;

/**
 * The stock transfer screen. It shows the transfer form (transferFragment) and, once the form is
 * filled in, the confirmation (confirmFragment) in its container, and keeps what the transfer
 * sends: the position, the quantity, the payee, the settle location and the security key.
 */
public class QuoteScreen extends BaseFragment {
    public StockTransferFragment transferFragment;
    public StockTransferConfirmFragment confirmFragment;

    /** The settle locations a transfer may go to. */
    public final ArrayList settleLocations = new ArrayList();

    /** The stocks the account may transfer, and the one picked. */
    public final ArrayList stocks = new ArrayList();
    public RefreshTaskResult stock;
    public Account clientInfo = account;

    /** The stock list the quoted symbol is saved to. */
    public quote.StockGroup quoteList;

    public Quote quote;
    public Position position;
    public String payee;
    public SettleLocation settleLocation;
    public long transferQty;
    public long quantity;
    public String secKey;
    public boolean secKeyRequired;
    public String sessionId;
    public String loginId;
    public boolean isSubmitting;

    @Override
    public void onAttachContext(Context context) {
        if (transferFragment == null) {
            transferFragment = new StockTransferFragment();
            transferFragment.stockFilter = this;
        }
        if (confirmFragment == null) {
            confirmFragment = new StockTransferConfirmFragment();
            confirmFragment.transferController = this;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(View.generateViewId());
        rootHolder.container = frame;
        return frame;
    }

    /** Shows the form for the current account and asks for the account's holdings. */
    @Override
    public void onResumeFragment() {
        super.onResumeFragment();
        clientId = account.currentAccountId;
        accountId = clientId;
        transferFragment.accountId = clientId;
        showForm();
    }

    /** Shows the form in the container and asks for the account's holdings. */
    public void showForm() {
        UiUtils.runOnUiThread(new FragmentUpdateTask(this, true, 4), activity);
        StockEntry entry = SessionState.findEntry(clientId, SearchScope.CLIENT);
        if (entry != null) {
            sendRequest(entry, new OrderRequest(clientId));
        }
    }

    /**
     * The account's holdings came: the account is the sender, and each holding a stock it may
     * transfer. The one-time password query's reply shows the transfer to confirm; the transfer's
     * reply shows the form again, or the server's refusal.
     */
    @Override
    public void onEvent(BaseEvent event) {
        OrderEvent reply = (OrderEvent) event;
        if (reply.action == OrderAction.AccountDetail) {
            onHoldings(reply);
        } else if (isSubmitting) {
            isSubmitting = false;
            showLoading(false);
            UiUtils.post(new PendingTask(12, this), activity);
            if (reply.success) {
                showConfirmation();
            } else {
                showError(reply);
            }
        } else if (loading) {
            setLoading(false);
            if (reply.success) {
                showForm();
            } else {
                showError(reply);
            }
        }
    }

    public void onHoldings(OrderEvent event) {
        if (!event.success) {
            return;
        }
        transferFragment.senderInfo = new Position(clientId, "");
        transferFragment.stockItems.clear();
        stocks.clear();
        for (Holding holding : orderManager.getHoldings(clientId)) {
            Position held = orderManager.getPosition(holding, false);
            LoginViews item = new LoginViews();
            item.code = holding.symbol;
            item.stockCode = holding.symbol;
            item.availableQty = held.availQty;
            transferFragment.stockItems.add(item);
            stocks.add(new RefreshTaskResult(holding.symbol));
            if (findSettleLocation(held.settleLocationId) == null) {
                settleLocations.add(new SettleLocation(held.settleLocationId, held.settleLocationId));
            }
        }
        transferFragment.reload();
    }

    /** Shows the confirmation of the transfer the query went out for: its holding, the form's payee and the holding's settle location. */
    public void showConfirmation() {
        position = orderManager.getPosition(clientId, stock.code, null, false);
        payee = transferFragment.payeeName;
        settleLocation = position != null ? findSettleLocation(position.settleLocationId) : null;
        confirmFragment.secKeyRequired = true;
        UiUtils.runOnUiThread(new UiUpdateTask(15, this), activity);
    }

    public void showError(OrderEvent event) {
        DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_STOCK_TRANSFER), event.errorCode, event.errorMessage, true);
    }

    /** Whether the transfer must carry a security key. */
    public boolean needsSecKey() {
        return requiresSecKey;
    }

    /** The settle location with the given id, or null. */
    public SettleLocation findSettleLocation(String locationId) {
        if (locationId == null) {
            return null;
        }
        for (Object o : settleLocations) {
            SettleLocation location = (SettleLocation) o;
            if (locationId.equals(location.locationId)) {
                return location;
            }
        }
        return null;
    }

    /** The transferable stock with the given code, or null. */
    public RefreshTaskResult findStock(String code) {
        if (code == null) {
            return null;
        }
        for (Object o : stocks) {
            RefreshTaskResult item = (RefreshTaskResult) o;
            if (code.equals(item.code)) {
                return item;
            }
        }
        return null;
    }

    /** Whether the account confirms transfers with a one-time password. */
    public boolean hasOtp() {
        return secKeyRequired;
    }

    /** Empties the transfer form; the stock and quantity of the transfer to confirm stay. */
    public void clearInputs() {
        payee = null;
        settleLocation = null;
        transferQty = 0;
        secKey = null;
        if (transferFragment != null) {
            transferFragment.resetForm();
        }
    }

    /** Keeps the list on the device and subscribes its quotes. */
    public void refreshQuotes(quote.StockGroup group) {
        saveGroup(group);
        synchronized (group.codes) {
            for (String code : group.codes) {
                if (!activeCodes.contains(code)) {
                    activeCodes.add(code);
                }
            }
        }
        refreshQuotes();
    }

    /** The transfer the form holds, as the confirmation page shows it. */
    public StockTransferMessage getTransferInfo() {
        StockTransferMessage info = new StockTransferMessage();
        info.messageType = OrderEventType.OtpRequest;
        info.clientId = clientId;
        info.accountId = accountId;
        info.stockCode = stock != null ? stock.code : null;
        info.symbol = info.stockCode;
        info.quantity = quantity;
        info.payee = payee;
        info.locationId = settleLocation != null ? settleLocation.locationId : null;
        return info;
    }

    /** Submits the confirmed transfer; true when a request went out. */
    public boolean submitQuote() {
        if (confirmFragment == null) {
            return false;
        }
        confirmFragment.submitTransfer();
        return loading;
    }
}
