/*
 * Runs the cash transfer screen for one client. It shows a table of withdrawable balances and
 * daily transfer limits, embeds a bank-account child fragment and a confirm child fragment, and
 * sends query, transfer and OTP requests. Switching accounts goes through setAccount, which
 * rebinds listeners, resets inputs and calls requestRefresh. refreshData then sends a bank-account
 * range request for cash accounts, or a cash-transfer query for other accounts. Replies reach
 * onEvent, which sets isAllowed and hasPendingOtp, recomputes canTransfer through
 * updateTransferState, and fills the table through setTransferInfo. The loading state turned on in
 * refreshData is cleared by onEvent, by a request that could not be built, or by onPause.
 */
package cashtransfer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.media.d_2;
import android.support.v4.media.e_2;
import android.support.v4.media.f_2;

import androidx.fragment.app.a_2;
import androidx.fragment.app.c1_2;
import androidx.fragment.app.z1_2;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.customctrl.VScrollView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.ArrayList;
import java.util.Date;

import app.session.Account;
import app.session.OrderManager;

import common.AccountFormat;
import app.format.SessionState;
import app.format.UiUtils;

import app.config.ConfigUtils;

import app.ui.tasks.DataSource;

import app.dialog.DialogHelper;

import app.infobar.ClickDispatcher;

import app.dock.BaseFragment;

import app.event.BaseEvent;
import app.event.OrderEvent;

import app.holding.ui.ColumnEntry;
import holding.HoldingTableAdapter;

import app.labels.ButtonLabelData;

import app.login.ClickRouter;

import market.MarketInfo;

import app.types.AccountKind;
import app.model.BrokerType;
import app.types.ClientTab;
import types.FragmentState;
import app.types.MarketType;
import app.model.OrderField;
import app.model.ThemeConfig;

import app.newsstory.ClickListener;

import offsets.OffsetTask;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.Request;
import app.request.RequestBuilder;
import protocol.RequestKey;
import app.request.RequestMode;
import app.request.RequestParams;
import app.request.RequestType;

import quotes.QuoteTask;

import app.data.AccountData;
import records.AccountItem;
import app.data.ContactInfo;

import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;

import rest.RangeRequest;
import app.trade.derivatives.RangeType;

import app.table2.TableAdapter;

import tasks.FragmentTask;

import app.trade.ui.ClearListener;

import transfer.TransferArgs;
import transfer.TransferDetails;

import app.derivatives.FragmentUpdateTask;

import app.text.ParseUtils;

public class CashTransferFragment extends BaseFragment {
    /**
     * Assigned 0 in the static initializer below rather than at the declaration.
     */
    public static final int DEFAULT_FLAGS;

    // row height and section spacing, converted by UiUtils.dpToPx
    private final static int TITLE_SPACING = 35;
    private final static int SECTION_SPACING = 10;

    /**
     * Holds every view looked up in onCreateView. Any of them can be null when the inflated layout
     * lacks that id, which is why later methods null-check each one.
     */
    public final IndexPicker views;
    /**
     * Child shown inside containerFrame. Created once in onAttachContext with host pointing back
     * here, and then kept across reattachments.
     */
    public BankTransferFragment accountFragment;
    /**
     * Confirm child, created once in onAttachContext with presenter set to this fragment. It
     * receives successful events for request ordinal 20 and has its secKey cleared by
     * resetTransfer.
     */
    public CashTransferConfirmFragment transferFragment;
    public TableBaseView tableView;
    public HoldingTableAdapter listAdapter;
    /**
     * Table model: each inner list is one section whose first entry is a blank OrderField.None
     * header. buildSections refills it and updateListHeight sizes the table from it.
     */
    public final ArrayList<ArrayList<ColumnEntry>> sections;
    /**
     * Data last shown in the table. setTransferInfo replaces it, and a null value makes the table
     * show an empty AccountData instead.
     */
    public AccountData currentTransfer;

    public ContactInfo accountInfo;
    public AccountItem selectedAccount;
    /**
     * True when appConfig.layoutMode is 3 or the account kind is Half. It selects the compact
     * layout in onCreateView, so it must be computed before inflation.
     */
    public boolean compactLayout;
    public boolean isLoading;
    /**
     * reloadData sets this to false. While it is true, onResume skips the reload and account sync,
     * and onPause keeps inputs unless asked to clear.
     */
    public boolean isRefreshPending;
    /**
     * Derived only in updateTransferState from the contact permission, isAllowed, the config flags
     * and hasPendingOtp. It gates whether the bank-account child shows defaults and whether inputs
     * survive data changes.
     */
    public boolean canTransfer;
    /**
     * Server or setup permission for the current client. refreshData sets it to true directly for
     * cash accounts, and the ordinal 55 reply sets it from the reply's success flag.
     */
    public boolean isAllowed;
    /**
     * Set in the ordinal 56 reply to whether the client has at least one active bank account.
     * updateTransferState ORs it into canTransfer.
     */
    public boolean hasPendingOtp;

    public String transRemark;
    public String limitCode;
    /**
     * NaN means no amount has been entered. queryCashTransfer sends 0.0 in that case, while
     * sendTransfer and sendOtpRequest pass it through unchanged.
     */
    public double transAmount;
    public String accountNoInput;
    /**
     * Starts at 1, and sendOtpRequest refuses to build a request for that value. Only 2 and 3 get
     * a named transType there.
     */
    public int transMode;

    /**
     * In-flight guard for the estimated CIA query. It is set in startEstCiaQuery and cleared
     * either when that send fails or when the EST_CIA-tagged reply arrives in onEvent.
     */
    public boolean estCiaRequested;
    /**
     * Computed from the client id in setAccount. It switches refreshData, buildSections and
     * startEstCiaQuery to their cash-account paths.
     */
    public boolean isCashAccount;

    static {
        DEFAULT_FLAGS = 0;
    }

    public CashTransferFragment() {
        super();

        views = new IndexPicker();
        accountFragment = null;
        transferFragment = null;
        tableView = null;
        listAdapter = null;
        sections = new ArrayList<ArrayList<ColumnEntry>>();
        currentTransfer = null;
        accountInfo = null;
        selectedAccount = null;
        compactLayout = false;
        isLoading = false;
        isRefreshPending = false;
        canTransfer = false;
        isAllowed = false;
        hasPendingOtp = false;

        transRemark = null;
        limitCode = null;
        transAmount = Double.NaN;
        accountNoInput = null;
        transMode = 1;

        estCiaRequested = false;
        isCashAccount = false;

        // This tab value is passed to ConfigUtils.isAllowed together with fragmentState in
        // onDataChanged and isCashTransferEnabled.
        clientTab = ClientTab.CashTransfer;
    }

    @Override
    public final void onAttachContext(Context context) {
        super.onAttachContext(context);

        // frame layout mode
        compactLayout = (appConfig.layoutMode == 3 || accountKind == AccountKind.Half);

        // The null checks keep the same child instances, and their entered state, when the
        // fragment is attached again.
        if(accountFragment == null) {
            accountFragment = new BankTransferFragment();
            accountFragment.host = this;
        }
        if(transferFragment == null) {
            transferFragment = new CashTransferConfirmFragment();
            transferFragment.presenter = this;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // use inflater to inflate layout
        final View v = inflater.inflate(compactLayout ?
                LayoutIds.cashtransfer_root_compact_view_ctrl : LayoutIds.cashtransfer_root_view_ctrl, container, false);

        // save views
        views.rootView = v;
        // The casts assume each id maps to the named widget type in both root layouts. An id
        // missing from a layout simply yields null.
        views.scrollView = (VScrollView)v.findViewById(ViewIds.scrollView_V);
        views.queryButton = (Button)v.findViewById(ViewIds.btn_Query);
        views.queryIcon = (ImageButton)v.findViewById(ViewIds.btn_Query_Icon);
        views.backButton = (Button)v.findViewById(ViewIds.btn_Back);
        views.floatPanel = (RelativeLayout)v.findViewById(ViewIds.view_Float);
        views.floatSeparator = v.findViewById(ViewIds.view_Float_sep);
        views.noteText = (TextView)v.findViewById(ViewIds.lblVal_Note1);
        views.refreshIcon = (ImageView)v.findViewById(ViewIds.btn_Refresh);
        views.loadingPanel = (RelativeLayout)v.findViewById(ViewIds.view_Loading_Panel);
        views.loadingBar = (ProgressBar)v.findViewById(ViewIds.pBar_Loading_Panel);
        views.containerFrame = (FrameLayout)v.findViewById(ViewIds.frame_container);
        views.drawerButton = (CustImageButton)v.findViewById(ViewIds.btn_Drawer);
        // The table view is kept outside the views holder because updateListHeight, onPause and
        // onDetachView work on it directly.
        tableView = (TableBaseView)v.findViewById(ViewIds.view_TableContent);
        views.footerView = v.findViewById(ViewIds.view_Footer);
        return v;
    }

    @Override
    public final void bindListeners(View v, Bundle saved) {
        super.bindListeners(v, saved);

        // assign click listeners
        if(views.queryButton != null) {
            views.queryButton.setOnClickListener(new ClickRouter(this, 7));
        }
        if(views.queryIcon != null) {
            views.queryIcon.setOnClickListener(new ClearListener(this, 12));
        }
        if(views.backButton != null) {
            views.backButton.setOnClickListener(new ClickListener(this, 15));
        }
        if(views.loadingPanel != null) {
            ClickDispatcher listener = new ClickDispatcher(19, this);
            views.loadingPanel.setOnClickListener(listener);
        }
        if(views.drawerButton != null) {
            // applyTheme unboxes this tag as a Boolean to choose the drawer icon, so the tag has
            // to be set before theming runs.
            views.drawerButton.setTag(Boolean.TRUE);
            views.drawerButton.setOnClickListener(new app.trade.ui.ClickDispatcher(this, 14));
        }

        // listAdapter only exists after this point. Until then, refreshAdapter, updateListHeight
        // and setTransferInfo do nothing to the table.
        if(tableView != null) {
            // create list adapter
            listAdapter = new HoldingTableAdapter(activity, (CustListView) tableView.listHolder.listView);

            tableView.setAdapter(listAdapter);
        }
        // Both the frame and the child are required, because the compact and full layouts may
        // differ in whether the frame exists.
        if(views.containerFrame != null && accountFragment != null) {
            // place the bank transfer fragment inside the frame
            final c1_2 fm = U0();
            final a_2 ft = new a_2(fm);

            ft.c();
            ft.k(views.containerFrame.getId(), accountFragment);
            ft.e(false);
        }
    }

    @Override
    public final void applyLabels(ButtonLabelData labelData) {
        // set header
        updateTitle();

        // set button label
        if(views.queryButton != null) {
            views.queryButton.setText(StringRes.LBL_QUERY);
        }
        if(views.backButton != null) {
            views.backButton.setText(StringRes.BTN_BACK);
        }

        // set label text
        if(views.noteText != null) {
            views.noteText.setText(StringRes.LBL_CASH_TRANS_NOTE);
        }

        // modify header labels
        buildSections();
        updateListHeight();
        refreshAdapter(); // adapter title
    }

    @Override
    public final void onLayoutChanged() {
        if(views.containerFrame != null) {
            // Copies the measured width into the frame's layout params, so the frame keeps that
            // width on later layout passes.
            final int controlWidth = views.containerFrame.getMeasuredWidth();
            ViewGroup.LayoutParams rvLayoutParam = views.containerFrame.getLayoutParams();
            if (rvLayoutParam != null) {
                rvLayoutParam.width = controlWidth;
            }
        }

        // refresh record count and list height
        updateListHeight();
    }

    @Override
    public final void applyTheme(ThemeConfig theme) {
        super.applyTheme(theme);

        // header
        if(views.rootView != null) {
            views.rootView.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_VIEW_WS));
        }
        if(views.queryButton != null) {
            views.queryButton.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_BTN_UDRLY));
        }
        if(views.queryIcon != null) {
            views.queryIcon.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_BTN_UDRLY));
        }
        if(views.backButton != null) {
            views.backButton.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_BTN_UDRLY));
        }

        // Float Bar
        final int bgPanel = UiUtils.getColor(ColorIds.BGCOLOR_PANEL);
        if(views.floatPanel != null) {
            views.floatPanel.setBackgroundColor(bgPanel);
        }
        if(views.floatSeparator != null) {
            views.floatSeparator.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL_SEP));
        }

        // header colors
        UiUtils.getColor(ColorIds.BGCOLOR_PANEL_BAR);
        UiUtils.getColor(ColorIds.BGCOLOR_PANEL_SEP);

        final int hdrText = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
        if(views.noteText != null) {
            views.noteText.setTextColor(hdrText);
        }

        // label color
        UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);

        // drawer button image
        final CustImageButton btnView = views.drawerButton;
        if(btnView != null) {
            // A tag of TRUE selects the expand-right drawable, and FALSE selects expand-left.
            final boolean isOpen = (Boolean) btnView.getTag();
            final int id = isOpen ? ColorIds.DRAW_BTN_EXPAND_RIGHT : ColorIds.DRAW_BTN_EXPAND_LEFT;
            final int imgId = UiUtils.getDrawableId(id);
            views.drawerButton.setBackgroundResource(imgId);
        }

        // reset table colors
        refreshAdapter();
        if(tableView != null) {
            tableView.applyTheme(theme);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Recomputes the bottom offset and rebuilds the table layout on every resume, before the
        // listeners are attached.
        refreshBalance();
        buildSections();
        updateListHeight();
        refreshAdapter();

        // join on start
        account.addListener(this, OrderField.CurrClientID);
        account.addListener(this, OrderField.ClientGroups);
        account.addListener(this, OrderField.ClientFuturesGroups);

        orderManager.addListener(this, OrderField.BankAccounts);
        appConfig.configUtils.addListener(this, OrderField.NeedOTPList);
        // These listeners are registered on the contact bound before resuming. setAccount below
        // drops them and then registers them on the contact of the current account id.
        if(accountInfo != null) {
            accountInfo.addListener(this, OrderField.IsAllowOCT);
            accountInfo.addListener(this, OrderField.IsAllowOCW);
        }

        // Syncing to account.currentAccountId triggers requestRefresh through setAccount, so a
        // resume normally sends a fresh query.
        if(!isRefreshPending) {
            // refresh layout
            reloadData(true);

            // ensure account synced
            setAccount(account.currentAccountId);

            if(accountFragment != null) {
                accountFragment.onResume();
            }
            if(transferFragment != null) {
                transferFragment.onResume();
            }
        }
    }

    @Override
    public final void onPause(boolean clear) {
        super.onPause(clear);

        // leave on stop
        account.removeListener(this, OrderField.CurrClientID);
        account.removeListener(this, OrderField.ClientGroups);
        account.removeListener(this, OrderField.ClientFuturesGroups);

        orderManager.removeListener(this, OrderField.BankAccounts);
        appConfig.configUtils.removeListener(this, OrderField.NeedOTPList);
        if(accountInfo != null) {
            // Only the listener is passed here, unlike the field-specific registration calls.
            accountInfo.removeListener(this);
        }

        // A clear request always wipes state, even when a refresh is pending. Otherwise, state is
        // wiped only when no refresh is pending.
        if(!isRefreshPending || clear) {
            if(clear) {
                // clear user id
                clientId = "";

                f_2.c(cachedState);
            }
            // reset inputs and clear table
            resetTransfer(true);

            if(tableView != null) {
                tableView.reset();
            }
            if(accountFragment != null) {
                accountFragment.onPause(clear);
            }
            if(transferFragment != null) {
                transferFragment.onPause(clear);
            }
        }
        // Runs on every pause path, so a request still in flight never leaves the loading panel
        // up.
        setLoading(false);
    }

    @Override
    public final void refreshData() {
        // Tracks whether a request went out. If it stays false, control reaches the final
        // setLoading(false) instead of returning with loading on.
        boolean sent = true;
        // A full reset also clears canTransfer, isAllowed and hasPendingOtp, so every refresh
        // re-derives permission from new replies.
        resetTransfer(true);
        setLoading(true);
        if(isCashAccount) {
            // Cash accounts skip the permission query, so isAllowed is granted here and the flow
            // goes straight to the bank-account lookup.
            isAllowed = true;
            if(!e_2.n(clientId)) {
                // query bank accounts of cash account
                String accountNo = AccountFormat.getAccountNo(clientId);
                RangeRequest request;
                // When no account number can be derived from clientId, no request is built, and
                // the branch falls through to clear loading.
                if(e_2.n(accountNo)) {
                    request = null;
                } else {
                    JSONObject body = new JSONObject();
                    d_2.e(body, "accNo", accountNo);
                    request = new RangeRequest(RangeType.BankAccount);
                    request.body = body;
                }
                if(request != null) {
                    sendRequest(request, new TransferArgs(clientId));
                } else {
                    sent = false;
                }
            } else {
                sent = false;
            }
            if(sent) {
                return;
            }
        } else if(queryCashTransfer(clientId, false)) {
            return;
        }
        setLoading(false);
    }

    @Override
    public final void onEvent(BaseEvent event) {
        OrderEvent orderEvent = (OrderEvent) event;
        // Drops replies for any client other than the current one, including replies that arrive
        // after an account switch.
        if(e_2.n(orderEvent.clientId) || !orderEvent.clientId.equals(this.clientId)) {
            return;
        }
        RequestType type;
        // Three range-type ordinals are mapped to request types, so range and classic replies
        // share the switch below. Every other event keeps its own requestType.
        switch(orderEvent.rangeType.ordinal()) {
            case 24:
                type = RequestType.BankAccount;
                break;
            case 25:
                type = RequestType.CashTransfer;
                break;
            case 26:
                type = RequestType.QueryOTP;
                break;
            default:
                type = orderEvent.requestType;
                break;
        }
        int ordinal = type.ordinal();
        boolean clearInputs = true;
        // Ordinal 20 replies are not handled here. Successes go to the confirm child and failures
        // show a dialog, and both paths fall through to setLoading(false).
        if(ordinal != 20) {
            switch(ordinal) {
                case 55:
                    // A tagged reply belongs to startEstCiaQuery. It only releases that guard and
                    // posts the QuoteTask with false, and it does not touch permission or loading.
                    if(!e_2.n(orderEvent.tag) && orderEvent.tag.equals("EST_CIA")) {
                        // estimated CIA query finished
                        if(!orderEvent.success) {
                            DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_CASH_TRANSFER),
                                    orderEvent.errorCode, orderEvent.errorMessage, true);
                        }
                        estCiaRequested = false;
                        UiUtils.post(new QuoteTask(this, false, 4), activity);
                        return;
                    }
                    // The untagged ordinal 55 reply decides permission. updateTransferState runs
                    // at once so canTransfer reflects the new isAllowed before the bank-account
                    // query.
                    isAllowed = orderEvent.success;
                    updateTransferState();
                    if(isAllowed) {
                        setLoading(true);
                        // query bank accounts
                        boolean sent = false;
                        if(!e_2.n(this.clientId)) {
                            String clientId = this.clientId;
                            RequestParams params = new RequestParams();
                            params.put(RequestKey.CLIENT_ID, clientId);
                            RequestBuilder builder = new RequestBuilder(RequestMode.DEFAULT);
                            builder.addParams(params, false);
                            Request request = new Request(RequestType.BankAccount);
                            request.addBuilder(builder);
                            sendRequest(request, new TransferArgs(this.clientId));
                            sent = true;
                        }
                        if(sent) {
                            // Inputs are kept and loading stays on while the bank-account reply is
                            // pending. The return below skips the final setLoading(false).
                            clearInputs = false;
                        } else {
                            setLoading(false);
                        }
                    } else {
                        DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_CASH_TRANSFER), orderEvent.errorCode,
                                UiUtils.getString(StringRes.MSG_NOT_ALLOW_TRANSFER), true);
                        setLoading(false);
                    }
                    if(clearInputs) {
                        // Uses a partial reset so that the isAllowed value just stored survives.
                        resetTransfer(false);
                    }
                    return;
                case 56: {
                    // check registered bank accounts of this client
                    boolean hasAccounts = false;
                    if(orderEvent.success) {
                        OrderManager manager = orderManager;
                        String clientId = this.clientId;
                        if(!e_2.n(clientId)) {
                            int count = 0;
                            // Locks the manager's list while counting. Only entries for this
                            // client that are not inactive are counted, so one active account out
                            // of three registered gives a count of 1 and hasAccounts true.
                            synchronized(manager.bankAccounts) {
                                for(AccountItem item : manager.bankAccounts) {
                                    if(clientId.equals(item.clientId) && !item.inactive) {
                                        count++;
                                    }
                                }
                            }
                            hasAccounts = count > 0;
                        }
                    }
                    hasPendingOtp = hasAccounts;
                    updateTransferState();
                    // When transfers are allowed, the child is told which client's accounts to
                    // show and the table is filled from the manager's account data. Otherwise a
                    // not-allowed dialog is shown and the inputs are cleared.
                    if(canTransfer) {
                        if(accountFragment != null) {
                            accountFragment.onDataReceived(this.clientId);
                        }
                        setTransferInfo(orderManager.getAccountData(orderEvent.clientId, false));
                        clearInputs = false;
                    } else {
                        DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_CASH_TRANSFER), orderEvent.errorCode,
                                UiUtils.getString(StringRes.MSG_NOT_ALLOW_TRANSFER), true);
                    }
                    if(clearInputs) {
                        resetTransfer(false);
                    }
                    break;
                }
                case 57:
                    // A successful ordinal 57 reply starts a full refresh and leaves the loading
                    // state to that new cycle.
                    if(orderEvent.success) {
                        requestRefresh();
                        return;
                    }
                    DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_CASH_TRANSFER),
                            orderEvent.errorCode, orderEvent.errorMessage, true);
                    break;
                // Unhandled ordinals return without touching loading.
                default:
                    return;
            }
        } else if(orderEvent.success) {
            if(transferFragment != null) {
                transferFragment.onEvent(event);
            }
        } else {
            DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_CASH_TRANSFER),
                    orderEvent.errorCode, orderEvent.errorMessage, true);
        }
        setLoading(false);
    }

    /**
     * Both flags are cleared first. This lets a later onResume or onPause treat the fragment as
     * having no refresh pending.
     */
    public final void reloadData(boolean isReset) {
        isLoading = false;
        isRefreshPending = false;

        // refresh header
        UiUtils.post(new FragmentTask(8, this), activity);

        // rebuild layout
        FragmentUpdateTask task = new FragmentUpdateTask(this, isReset, 3);
        UiUtils.post(task, activity);
    }

    /**
     * Rebinds the contact listeners, resets entered values while keeping permission flags,
     * switches clientId, rebuilds the table, and then starts a refresh.
     */
    public final void setAccount(String newAccount) {
        // unregister old observers
        if(accountInfo != null) {
            accountInfo.removeListener(this);
            accountInfo = null;
        }
        // An empty id leaves accountInfo null and skips updateTransferState. The rest of the
        // method still runs with the empty id.
        if(!e_2.n(newAccount)) {
            accountInfo = orderManager.getContactInfo(newAccount, false);

            if(accountInfo != null) {
                accountInfo.addListener(this, OrderField.IsAllowOCT);
                accountInfo.addListener(this, OrderField.IsAllowOCW);
            }
            // Runs while clientId still holds the previous value, because clientId is assigned
            // only further down.
            updateTransferState();
        }
        // refresh layout
        reloadData(true);

        // reset input values
        resetTransfer(false);

        // set default account
        clientId = newAccount;
        isCashAccount = UiUtils.isCash(newAccount);

        // generate field list and save entries
        buildSections();

        // update adapter title
        updateListHeight();
        refreshAdapter();

        // refresh icon is hidden for cash accounts
        views.refreshIcon.setVisibility(isCashAccount ? View.INVISIBLE : View.VISIBLE);

        // start refresh
        requestRefresh();
    }

    @Override
    public final void onDetachView() {
        // detach from layout
        if(tableView != null) {
            // Detaches the adapter so the table no longer references it once the view is gone.
            tableView.setAdapter(null);
        }
        superCalled = true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onHidden() {
        super.onHidden();
    }

    @Override
    public final void onStartRefresh() {
        super.onStartRefresh();

        // update header
        refreshBalance();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField field) {
        super.onDataChanged(source, field);

        // For Account changes, field ordinal 8 rebinds to the account's current id, and ordinals
        // 143 and 144 only recompute the bottom offset. Other fields are ignored.
        if(source instanceof Account) {
            final Account ds = (Account) source;
            final int ordinal = field.ordinal();
            if(ordinal != 8) {
                if(ordinal == 143 || ordinal == 144) {
                    refreshBalance();
                }
            } else {
                // update account
                setAccount(ds.currentAccountId);
            }
            return;
        }
        // Only field ordinal 167 from the order manager matters. Inputs are kept when the
        // recomputed canTransfer is true and cleared otherwise.
        if(source instanceof OrderManager) {
            if(field.ordinal() != 167) {
                return;
            }
            updateTransferState();
            if(canTransfer) {
                return;
            }
        } else {
            if(source instanceof ConfigUtils) {
                final boolean isEnabled = ConfigUtils.isAllowed(this.clientTab, this.fragmentState);
                final int ordinal = field.ordinal();
                // Config field ordinal 87 rebuilds the table layout. Ordinal 170 tells the confirm
                // child whether a key is required, based on ConfigUtils.isAllowed for this tab and
                // state.
                if(ordinal == 87) {
                    buildSections();
                    updateListHeight();
                    refreshAdapter();
                } else if(ordinal == 170) {
                    if(transferFragment != null) {
                        transferFragment.setKeyRequired(isEnabled);
                    }
                }
                return;
            }
            if(!(source instanceof ContactInfo)) {
                return;
            }
            final int ordinal = field.ordinal();
            // Contact fields 808 and 810 re-check the transfer state. If transfers are no longer
            // possible, control falls through to the partial reset below.
            if(ordinal != 808 && ordinal != 810) {
                return;
            }
            updateTransferState();
            if(canTransfer) {
                return;
            }
        }
        // reset input values
        resetTransfer(false);
    }

    public final void buildSections() {
        sections.clear();

        ArrayList<ColumnEntry> section1 = new ArrayList<ColumnEntry>();
        ArrayList<ColumnEntry> section2 = new ArrayList<ColumnEntry>();

        // Read on every rebuild, so a config change followed by buildSections picks up the new
        // value.
        boolean estCIA = appConfig.configUtils.estCiaEnabled;

        // When SHOW_SECTIONS is false, both lists stay empty. sections ends up empty and
        // updateListHeight computes a zero height.
        if(SHOW_SECTIONS) {
            if(isCashAccount) {
                // Available Row
                section1.add(new ColumnEntry(OrderField.None, ""));
                String label = UiUtils.getString(account.brokerType == BrokerType.HSC
                        ? StringRes.LBL_MAX_WITHDRAWABLE_AMT_CT : StringRes.LBL_MAX_WITHDRAWABLE_BAL);
                section1.add(new ColumnEntry(OrderField.MaxWithdrawBalance, label));

                // Daily Transfer Row
                section2.add(new ColumnEntry(OrderField.None, ""));
                label = UiUtils.getString(StringRes.LBL_MIN_TRAN_AMT);
                section2.add(new ColumnEntry(OrderField.MinDailyTranAmt, label));
                label = UiUtils.getString(StringRes.LBL_USED_DAILY_TRAN_AMT);
                section2.add(new ColumnEntry(OrderField.UsedDailyTranAmt, label));
                label = UiUtils.getString(StringRes.LBL_MAX_DAILY_TRAN_AMT);
                section2.add(new ColumnEntry(OrderField.MaxDailyTranAmt, label));
            }
            else {
                // Example: a broker other than HSC with estCIA false gives the MaxWithdrawBalance
                // field and the withdrawable-balance labels. With estCIA true, the field becomes
                // MaxWithdrawableAmt and two extra estimate rows are added.
                final Boolean isCltBased = (account.brokerType == BrokerType.HSC || estCIA);

                // Available Row
                section1.add(new ColumnEntry(OrderField.None, ""));
                String label = UiUtils.getString(isCltBased ? StringRes.LBL_MAX_WITHDRAWABLE_AMT_CT : StringRes.LBL_MAX_WITHDRAWABLE_BAL);
                OrderField field1 = isCltBased ? OrderField.MaxWithdrawableAmt : OrderField.MaxWithdrawBalance;
                section1.add(new ColumnEntry(field1, label));

                label = UiUtils.getString(isCltBased ? StringRes.LBL_CASH_BALANCE_CT : StringRes.LBL_WITHDRAWABLE_BAL);
                section1.add(new ColumnEntry(OrderField.WithdrawBalance, label));

                if(estCIA) { // add estimated CIA amount and fee if enabled
                    label = UiUtils.getString(StringRes.LBL_EST_CIA_AMT);
                    section1.add(new ColumnEntry(OrderField.EstCIAAmt, label));
                    label = UiUtils.getString(StringRes.LBL_EST_CIA_FEE);
                    section1.add(new ColumnEntry(OrderField.EstCIAFee, label));
                }
                // Daily Transfer Row
                section2.add(new ColumnEntry(OrderField.None, ""));
                label = UiUtils.getString(StringRes.LBL_MIN_TRAN_AMT);
                section2.add(new ColumnEntry(OrderField.MinDailyTranAmt, label));
                label = UiUtils.getString(StringRes.LBL_USED_DAILY_TRAN_AMT);
                section2.add(new ColumnEntry(OrderField.UsedDailyTranAmt, label));
                label = UiUtils.getString(StringRes.LBL_MAX_DAILY_TRAN_AMT);
                section2.add(new ColumnEntry(OrderField.MaxDailyTranAmt, label));
            }
        }

        // save output
        if(section1.size() > 0)
            sections.add(section1);
        if(section2.size() > 0)
            sections.add(section2);
    }

    public final void refreshAdapter() {
        // update adapter with new sections
        if(listAdapter != null) {
            // Passes the shared sections list itself, so later changes made by buildSections show
            // up on the next call.
            listAdapter.setItems(null, sections, false);
        }
    }

    /**
     * Entry point for a full reload: it clears the child's errors, reposts the layout tasks, and
     * then sends the queries through refreshData.
     */
    public final void requestRefresh() {
        if(isPaused) return;

        // clear old values
        if(accountFragment != null) {
            accountFragment.clearErrors();
        }
        // refresh layout
        reloadData(true);
        refreshData();
    }

    public final void updateListHeight() {
        synchronized(sections) {
            if(tableView != null && listAdapter != null) {
                int rows = 0;

                // count rows and sections
                for(ArrayList<ColumnEntry> section : sections) {
                    if(section.size() > 0) {
                        // Subtracts one per section for the blank OrderField.None header that
                        // buildSections puts first in each section.
                        rows += (section.size() - 1);
                    }
                }
                // adjust header view height
                final int spacing = sections.size() > 1 ? (sections.size() - 1) * SECTION_SPACING : 0;
                final int listHeight = rows * TITLE_SPACING + spacing;
                final int tblHeight = UiUtils.dpToPx(listHeight);

                // set width and set height
                final int listWidth = tableView.getMeasuredWidth();
                ViewGroup.LayoutParams tblLayoutParam = tableView.getLayoutParams();
                if(tblLayoutParam != null) {
                    tblLayoutParam.height = tblHeight;
                }
                listAdapter.setColumnSize(listWidth, tblHeight);

                // The loading panel covers the table plus the refresh icon's measured height, so
                // it overlays both while a query runs.
                int rcdHeight = tblHeight;

                if(views.refreshIcon != null) {
                    final int formHeight = views.refreshIcon.getMeasuredHeight();
                    rcdHeight += formHeight;
                }

                if(views.loadingPanel != null) {
                    ViewGroup.LayoutParams loadingLayoutParams = views.loadingPanel.getLayoutParams();
                    if(loadingLayoutParams != null) {
                        loadingLayoutParams.height = rcdHeight;
                    }
                }
            }
        }
    }

    public final void setTransferInfo(AccountData account) {
        // destroy old info
        if(currentTransfer != null) {
            currentTransfer = null;
        }
        if(account != null) {
            currentTransfer = account;
        }
        // When nothing is set, a fresh AccountData(null) is shown, so the table cells render as
        // empty rather than keeping old values.
        AccountData info = currentTransfer;
        if(info == null) {
            // empty values when no entry is set
            info = new AccountData(null);
        }
        final TableAdapter adapter = listAdapter;
        if(adapter != null) {
            // The table update is posted to the adapter's activity instead of being applied
            // inline, so it runs later on that activity's queue.
            UiUtils.post(new z1_2(adapter, info, 14), adapter.activity);
        }
    }

    /**
     * A true argument also drops canTransfer, isAllowed and hasPendingOtp. A false argument keeps
     * them, which is why the permission and data-change paths use false after updateTransferState.
     */
    public final void resetTransfer(boolean bAutoDeposit) {
        if(bAutoDeposit) {
            // reset deposit flag
            canTransfer = false;
            isAllowed = false;
            hasPendingOtp = false;
        }
        limitCode = null;
        transRemark = null;
        accountNoInput = null;
        transAmount = Double.NaN;
        // Clears every entered value that sendTransfer and sendOtpRequest check, so neither can
        // send until the user selects and enters again.
        selectedAccount = null;

        setTransferInfo(null);

        if(accountFragment != null) {
            accountFragment.onDataReceived(null);
            accountFragment.resetInputs();
        }
        if(transferFragment != null) {
            transferFragment.secKey = "";
            // The security key is cleared both in the child's field and in its input view, so the
            // stored key and the visible text stay in step.
            transferFragment.setLabelText(transferFragment.views.secKeyInput, "");
        }
        refreshAdapter();
    }

    public final void startEstCiaQuery() {
        // Returns before touching anything while a previous estimate is still outstanding, which
        // prevents duplicate queries.
        if(estCiaRequested)
            return;

        if(accountFragment != null) {
            accountFragment.clearErrors();
        }
        // Errors are cleared even for cash accounts, but no estimate is requested for them.
        if(isCashAccount) { // cannot query est cia for cash account
            return;
        }
        estCiaRequested = true;
        // The QuoteTask with true is posted before sending. If the send fails, it is undone here
        // with false, and otherwise the EST_CIA reply undoes it.
        UiUtils.post(new QuoteTask(this, true, 4), activity);

        boolean bSuccess = queryCashTransfer(clientId, true);
        if(!bSuccess) {
            estCiaRequested = false;
            UiUtils.post(new QuoteTask(this, false, 4), activity);
        }
    }

    /**
     * Reports the same ConfigUtils.isAllowed result for this tab and fragment state that
     * onDataChanged passes to the confirm child.
     */
    public final boolean isCashTransferEnabled() {
        final ConfigUtils config = appConfig.configUtils;
        final ClientTab clientTab = this.clientTab;
        final FragmentState fragmentState = this.fragmentState;
        return ConfigUtils.isAllowed(clientTab, fragmentState);
    }

    public final void updateTransferState() {
        final String id = clientId;

        boolean bNewState = false;
        boolean isAvailable = false;

        // Without a client id or a contact record, isAvailable stays false, so canTransfer ends up
        // false.
        if(!e_2.n(id)) {
            ContactInfo contact = orderManager.getContactInfo(id, false);
            if(contact != null) {
                isAvailable = contact.isCashAllowed;
            }
        }
        // Example: a non-cash account whose contact allows cash, with isAllowed true and
        // canTransferNonCash false, yields true only if hasPendingOtp is true.
        if(isAvailable && isAllowed) {
            // allowed by config, or when registered bank accounts exist
            bNewState = isCashAccount ? appConfig.configUtils.canTransferCash : appConfig.configUtils.canTransferNonCash;
            bNewState = bNewState || hasPendingOtp;
        }

        // refresh form if flag changed
        if(canTransfer != bNewState) {
            canTransfer = bNewState;
            // update default flag
            if(accountFragment != null) {
                accountFragment.showDefault = bNewState;
                accountFragment.resetInputs(); // reset default selection
                accountFragment.loadAccounts(accountFragment.orderManager);
            }
            // refresh layout
            reloadData(false);
        }
    }

    /* Client query function */
    public final boolean queryCashTransfer(String clientId, boolean isEstData) {
        // check user id
        if(clientId == null) {
            clientId = this.clientId;
        }
        if(e_2.n(clientId)) // customer id cannot be null
            return false;

        final MarketType mktType = appConfig.market;
        final String custodianId = account.getCustodianId();
        final double amount = this.transAmount;

        Request cashRequest = null;
        // A custodian id is also required. Without one, no request is built and the method returns
        // false, which makes refreshData clear the loading state.
        if(!e_2.n(clientId) && !e_2.n(custodianId)) {
            RequestParams params = new RequestParams();
            params.put(RequestKey.CLIENT_ID, clientId);
            params.put(RequestKey.RECORD_ACTION, "0");
            params.put(RequestKey.COUNTRY, SessionState.getCountryCode(mktType));
            params.put(RequestKey.CHANNEL_ID, SessionState.channel.getId());
            // A NaN amount, meaning nothing entered, goes out as 0.0. Right after resetTransfer,
            // the query therefore asks with a zero amount.
            params.setAmount(Double.isNaN(amount) ? 0.0 : amount);
            RequestBuilder builder = new RequestBuilder(RequestMode.DEFAULT);
            builder.addParams(params, false);
            cashRequest = new Request(RequestType.QueryCashTransfer);
            cashRequest.addBuilder(builder);
        }
        if(cashRequest != null) {
            // send request
            TransferArgs args = new TransferArgs(clientId);
            if(isEstData) {
                // flag to indicate an estimated CIA request
                args.tag = "EST_CIA";
            }
            sendRequest(cashRequest, args);
            return true;
        }
        return false;
    }

    public final boolean sendTransfer() {
        // A transfer needs a client, a selected account, and an account number, taken either from
        // the selected account or from the typed input.
        if(e_2.n(clientId)
                || selectedAccount == null
                || (!selectedAccount.hasAccountNo() && e_2.n(accountNoInput)))
            return false;

        // send transfer request
        final Request request = SessionState.buildRequest(clientId, transMode, 1);
        if(request != null) {
            TransferDetails details = new TransferDetails(clientId);
            // A stored account supplies all four bank fields. A typed-in account supplies only the
            // number, leaving the other details fields as constructed.
            if(selectedAccount.hasAccountNo()) {
                details.bankCode = selectedAccount.bankCode;
                details.accountType = selectedAccount.accountType;
                details.accountName = selectedAccount.accountName;
                details.accountNo = selectedAccount.accountNo;
            } else
                details.accountNo = accountNoInput;

            details.transAmount = transAmount;
            details.remark = transRemark;
            sendRequest(request, details);
            return true;
        }
        return false;
    }

    public final boolean sendOtpRequest() {
        if(e_2.n(clientId)
                || selectedAccount == null
                || (!selectedAccount.hasAccountNo() && e_2.n(accountNoInput)))
            return false;

        final Account acc = account;
        final MarketInfo marketInfo = acc.getMarketInfo("SI_G2FF");
        final int mode = transMode;
        final Date businessDate = marketInfo.businessDate;
        final int timeZone = acc.timeZoneOffset;
        final String accountNo = AccountFormat.getAccountNo(clientId);

        RangeRequest otpRequest = null;
        // The default transMode of 1 builds no request, so this method returns false until a
        // different mode is chosen. An empty derived account number also returns false.
        if(!e_2.n(accountNo) && mode != 1) {
            JSONObject body = new JSONObject();
            d_2.e(body, "accNo", accountNo);

            // mode 2 is OCW, mode 3 is OCT
            int modeValue;
            // Example: mode 3 sends transMode 1 with transType OCT. Any mode other than 2 or 3
            // sends 0 with an empty transType.
            String transType;
            if(mode == 2) {
                modeValue = 2;
                transType = "OCW";
            } else if(mode == 3) {
                modeValue = 1;
                transType = "OCT";
            } else {
                modeValue = 0;
                transType = null;
            }
            d_2.d(body, "transMode", modeValue);
            d_2.e(body, "transType", transType == null ? "" : transType);
            // The business date is formatted as yyyyMMdd using the account's time zone offset. It
            // is left out of the body when the market info has no date.
            if(businessDate != null) {
                String dateText = ParseUtils.formatDate(timeZone, "yyyyMMdd", businessDate);
                try {
                    body.put("businessDate", dateText);
                } catch(JSONException e) {
                    e.printStackTrace();
                }
            }
            otpRequest = new RangeRequest(RangeType.CashTranOTP);
            otpRequest.body = body;
        }
        if(otpRequest != null) {
            // send request
            TransferDetails details = new TransferDetails(clientId);
            // Fills the details the same way sendTransfer does, so the OTP request and the
            // transfer request carry matching account data.
            if(selectedAccount.hasAccountNo()) {
                details.bankCode = selectedAccount.bankCode;
                details.accountType = selectedAccount.accountType;
                details.accountName = selectedAccount.accountName;
                details.accountNo = selectedAccount.accountNo;
            } else
                details.accountNo = accountNoInput;

            details.transAmount = transAmount;
            details.remark = transRemark;
            sendRequest(otpRequest, details);
            return true;
        }
        return false;
    }

    public final void refreshBalance() {
        // The offset is the bottom bar height for this account kind when a header is shown, and 0
        // otherwise. It is applied through a posted OffsetTask.
        final int offset = showsHeader() ? UiUtils.getBottomBarHeight(accountKind) : 0;
        UiUtils.post(new OffsetTask(offset, 3, this), activity);
    }
}
