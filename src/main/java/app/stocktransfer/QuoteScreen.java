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
import app.event.BaseEvent;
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
        UiUtils.runOnUiThread(new FragmentUpdateTask(this, true, 4), activity);
        StockEntry entry = SessionState.findEntry(clientId, SearchScope.CLIENT);
        if (entry != null) {
            sendRequest(entry, new OrderRequest(clientId));
        }
    }

    /** The account's holdings came: the account is the sender, and each holding a stock it may transfer. */
    @Override
    public void onEvent(BaseEvent event) {
        if (!event.success) {
            return;
        }
        transferFragment.senderInfo = new Position(clientId, "");
        transferFragment.stockItems.clear();
        stocks.clear();
        for (Holding holding : orderManager.getHoldings(clientId)) {
            LoginViews item = new LoginViews();
            item.code = holding.symbol;
            item.stockCode = holding.symbol;
            item.availableQty = orderManager.getPosition(holding, false).availQty;
            transferFragment.stockItems.add(item);
            stocks.add(new RefreshTaskResult(holding.symbol));
        }
        transferFragment.reload();
    }

    /** Whether the transfer must carry a security key. */
    public boolean needsSecKey() {
        return secKeyRequired;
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

    /** Empties the transfer form. */
    public void clearInputs() {
        payee = null;
        settleLocation = null;
        transferQty = 0;
        quantity = 0;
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
                if (!subscribedCodes.contains(code)) {
                    subscribedCodes.add(code);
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
