/*
 * Runs the bottom toolbar: the order book, stock holding, layout and settings buttons, a
 * connection signal icon, a company logo, and an embedded infobar fragment. The constructor gets
 * the infobar from the shared fragment factory, j1 inflates the views, and t1 places the infobar
 * and wires the button clicks. r1 registers this fragment for the theme field on AppConfig and for
 * four connection fields on Account, and s1 removes those registrations. Changes arrive in
 * onDataChanged, which passes connection changes to updateConnectionIcon; that method posts the
 * icon update to the UI thread. p1 sets button visibility from permissions and starts a logo
 * refresh timer, which o1 cancels.
 */
package app.dock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.c1_2;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import java.util.Date;
import java.util.Timer;

import app.config.AppConfig;
import app.listeners.ContextHolder;
import app.listeners.LayoutIds;
import app.listeners.ViewClickListener;
import app.listeners.ViewIds;

import app.dock.BaseFragment;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import app.format.UiUtils;

import app.compat.FragmentTransactions;

import app.cell.PhoneCellViewFragment;

import app.viewctrl.CellView;

import app.access.Permissions;

import app.session.Account;
import app.config.AppConfig;

import app.infobar.InfobarFragment;

import app.functions.TapListener;

import app.widgets.UiTask;

import model.LimitInfo;

import types.ChartPage;
import app.types.ClientTab;
import app.types.ConnectionState;
import types.FragmentState;
import app.model.OrderField;
import app.model.ThemeConfig;

import tasks.BalanceRefreshTask;
import app.runnables.ButtonClickListener;
import app.runnables.ClickListener;

public class BottomBarFragment extends BaseFragment implements DataListener, DateListener {
    public ContextHolder contextHolder;
    public Activity activity;
    public ViewGroup bottomArea;
    public InfobarFragment infobarFragment;
    public CustImageButton orderBookButton;
    public CustImageButton stockHoldingButton;
    public CustImageButton layoutButton;
    public CustImageButton settingsButton;
    public ImageButton signalButton;
    public ImageView companyLogo;
    /**
     * Two AppConfig references are read in different ways, one from the static instance field and
     * one from getInstance(). appContext supplies the fragment factory and permissions, and
     * appModel supplies connection mode, layout mode and listener registration.
     */
    public final AppConfig appContext = (AppConfig) AppConfig.instance;
    public final AppConfig appModel = AppConfig.getInstance();
    public final Account tradeModel = Account.getInstance();
    /**
     * Stays null until p1 runs with a company logo present. o1 cancels it, and each such p1 call
     * replaces it with a new Timer.
     */
    public Timer refreshTimer = null;

    /**
     * Acts only for a non-null account and a field whose ordinal is 25, 26, 28 or 30, so
     * OrderField.None and every other field are ignored. In connection mode 3 the icon shows
     * infoState only when the trade state matches it, and also the extra and secondary states when
     * those connections exist. Any mismatch shows Connecting. In every other mode infoState is
     * shown directly. Example: in mode 3 with an extra connection, if infoState equals tradeState
     * but extraConnState differs, the icon shows Connecting.
     */
    public final void updateConnectionIcon(OrderField field, Account account) {
        ConnectionState state;
        if (account != null && field != OrderField.None) {
            boolean relevant = false;
            switch (field.ordinal()) {
                case 25:
                case 26:
                case 28:
                case 30:
                    relevant = true;
                    break;
            }

            if (relevant) {
                boolean enabled;
                if (appModel.connectionMode == 3) {
                    enabled = false;
                    if (account.infoState == account.tradeState) {
                        AppConfig config = appContext;
                        boolean extraConnection = Permissions.hasExtraConnection();
                        boolean matches = true;
                        // The extra connection state is compared only when Permissions reports
                        // that such a connection exists.
                        if (extraConnection && account.infoState != account.extraConnState) {
                            matches = false;
                        }

                        enabled = matches;
                        // The secondary state is checked only after the earlier checks matched,
                        // and only when the permissions flag for a secondary connection is set.
                        if (matches && config.permissions.hasSecondaryConnection && account.infoState != account.secondaryConnState) {
                            enabled = false;
                        }
                    }
                } else {
                    enabled = true;
                }

                if (enabled) {
                    state = account.infoState;
                } else {
                    state = ConnectionState.Connecting;
                }

                ImageButton signalButton = this.signalButton;
                // The icon change goes through UiUtils.runOnUiThread with the activity because
                // this method is reached from data-change callbacks as well as from p1.
                Runnable uiTask = new UiTask(this, signalButton, state, 5);
                UiUtils.runOnUiThread(uiTask, activity);
            }
        }
    }

    @Override
    public final void onPageStatus(ClientTab tabPage, FragmentState ps, String text) {
        ContextHolder contextHolder = this.contextHolder;
        if (contextHolder != null) {
            PhoneCellViewFragment cellPanel = contextHolder.cellPanel;
            if (cellPanel != null) {
                CellView cell = cellPanel.getCell(0);
                if (cell != null) {
                    cell.showInfo(tabPage, ps, null, null, text, true);
                }
            }
        }
    }

    @Override
    public final void onDateChanged(Date date, boolean b) {
        ContextHolder contextHolder = this.contextHolder;
        if (contextHolder != null) {
            throw null;
        }
    }

    @Override
    public final void o1() {
        E = true;
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public final void p1() {
        E = true;
        View orderBookButton = this.orderBookButton;
        // 0 and 8 are View.VISIBLE and View.GONE, so each button stays visible only while
        // Permissions allows its tab.
        orderBookButton.setVisibility(Permissions.isAllowed(ClientTab.Orderbook, FragmentState.None) ? 0 : 8);
        View stockHoldingButton = this.stockHoldingButton;
        stockHoldingButton.setVisibility(!Permissions.isAllowed(ClientTab.StockHolding, FragmentState.None) ? 8 : 0);
        // Passes InfoConnStatus and the shared account, so the icon can refresh now rather than
        // waiting for a change event. updateConnectionIcon acts only if that field's ordinal is
        // one of its four handled values.
        updateConnectionIcon(OrderField.InfoConnStatus, tradeModel);
        View companyLogo = this.companyLogo;
        if (companyLogo != null) {
            companyLogo.setTag(Integer.valueOf(1));
            // The timer runs LogoRefreshTask at once and then every 10000 ms (10 s) until o1
            // cancels it.
            LogoRefreshTask task = new LogoRefreshTask(this);
            refreshTimer = new Timer();
            refreshTimer.scheduleAtFixedRate(task, 0L, 10000L);
        }
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField orderField) {
        if (source instanceof AppConfig) {
            AppConfig model = (AppConfig) source;
            if (orderField.ordinal() == 5) {
                ThemeConfig theme = model.theme;
                Activity activity = this.activity;
                if (activity != null) {
                    Runnable balanceRefreshTask = new BalanceRefreshTask(23, this);
                    activity.runOnUiThread(balanceRefreshTask);
                    updateConnectionIcon(OrderField.InfoConnStatus, tradeModel);
                }
            }
        } else if (source instanceof Account) {
            updateConnectionIcon(orderField, (Account) source);
        }
    }

    @Override
    public final void r1() {
        E = true;
        // Resets the display metrics of V0()'s resources to the metrics stored in AppConfig before
        // the listeners are registered.
        V0().getResources().getDisplayMetrics().setTo(AppConfig.getInstance().displayMetrics);
        OrderField themeField = OrderField.CurrTheme;
        DataSource appConfigModel = appModel;
        // Both registrations are removed before being added again, so each r1 call starts with
        // this fragment unregistered instead of adding on top of earlier entries.
        appConfigModel.removeListener(this, themeField);
        DataSource tradeAccount = tradeModel;
        tradeAccount.removeListener(this);
        appConfigModel.addListener(this, themeField);
        // These four account fields are the connection changes this fragment hears about. s1
        // removes them all at once through the single-argument removeListener.
        tradeAccount.addListener(this, OrderField.TradeConnStatus);
        tradeAccount.addListener(this, OrderField.G2FFConnStatus);
        tradeAccount.addListener(this, OrderField.InfoConnStatus);
        tradeAccount.addListener(this, OrderField.CCOGInfoConnStatus);
    }

    @Override
    public final void s1() {
        E = true;
        OrderField themeField = OrderField.CurrTheme;
        appModel.removeListener(this, themeField);
        tradeModel.removeListener(this);
    }

    @Override
    public final void t1(View view, Bundle bundle) {
        if (infobarFragment != null) {
            c1_2 manager = U0();
            androidx.fragment.app.a_2 transaction = FragmentTransactions.beginTransaction(manager, manager);
            transaction.k(ViewIds.frame_infobar, infobarFragment);
            transaction.e(false);
        }
        View orderBookButton = this.orderBookButton;
        if (orderBookButton != null) {
            orderBookButton.setOnClickListener(new ViewClickListener(26, this));
        }
        View stockHoldingButton = this.stockHoldingButton;
        if (stockHoldingButton != null) {
            stockHoldingButton.setOnClickListener(new TapListener(21, this));
        }
        View layoutButton = this.layoutButton;
        if (layoutButton != null) {
            layoutButton.setOnClickListener(new ClickListener(21, this));
        }
        View settingsButton = this.settingsButton;
        if (settingsButton != null) {
            settingsButton.setOnClickListener(new ButtonClickListener(20, this));
        }
    }

    @Override
    public final void onLayoutChanged() {
    }

    @Override
    public final void onPageFocused(PageFragment page) {
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onVisibilityChanged(boolean status) {
    }

    @Override
    public final void onOpenPage(ChartPage targetPage, LimitInfo limit) {
    }

    @Override
    public final void h1(Context context) {
        super.h1(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
            activity.getResources().getDisplayMetrics().setTo(AppConfig.getInstance().displayMetrics);
        }
    }

    @Override
    public final void i1(Bundle bundle) {
        super.i1(bundle);
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup viewGroup) {
        int layoutId;
        if (appModel.layoutMode == 3) {
            layoutId = LayoutIds.bottom_area_compact_view_ctrl;
        } else {
            layoutId = LayoutIds.bottom_area_view_ctrl;
        }

        View view = inflater.inflate(layoutId, viewGroup, false);
        View area = view.findViewById(ViewIds.view_BottomArea);
        if (area instanceof ViewGroup) {
            bottomArea = (ViewGroup) area;
        }

        View orderBook = view.findViewById(ViewIds.btn_orderBook);
        if (orderBook instanceof CustImageButton) {
            orderBookButton = (CustImageButton) orderBook;
        }

        View stockHold = view.findViewById(ViewIds.btn_stockHold);
        if (stockHold instanceof CustImageButton) {
            stockHoldingButton = (CustImageButton) stockHold;
        }

        View layout = view.findViewById(ViewIds.btn_Layout);
        if (layout instanceof CustImageButton) {
            layoutButton = (CustImageButton) layout;
        }

        View settings = view.findViewById(ViewIds.btn_Settings);
        if (settings instanceof CustImageButton) {
            settingsButton = (CustImageButton) settings;
        }

        View signal = view.findViewById(ViewIds.btn_Signal);
        if (signal instanceof ImageButton) {
            signalButton = (ImageButton) signal;
        }

        companyLogo = (ImageView) view.findViewById(ViewIds.imgView_CompanyLogo);
        return view;
    }

    @Override
    public final void k1() {
        E = true;
    }

    @Override
    public final void l1() {
        E = true;
    }

    @Override
    public final void m1() {
        E = true;
    }

    public BottomBarFragment() {
        // appContext is set by its field initializer, which runs before this body, so the fragment
        // factory can be used here. The infobar gets this fragment as its listener, and t1 later
        // places it.
        if (infobarFragment == null) {
            InfobarFragment fragment = (InfobarFragment) appContext.fragmentFactory.create(ClientTab.Infobar, FragmentState.None, true);
            infobarFragment = fragment;
            infobarFragment.listener = this;
        }
    }

}
