package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.support.v4.media.e_2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.config.AppConfig;
import app.model.OrderField;
import app.network.DeviceInfo;
import app.network.ErrorCode;
import app.network.InfoStreamHandler;
import app.network.NetworkListener;
import app.session.Account;
import app.socket.WireMessage;
import app.types.ConnectionState;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;
import types.ChartPage;
import helpers.LayoutLoader;

/**
 * The app delegate's connection side: the session, the network handler (engine) with its server
 * links, the outcome of the last login, and the worker that runs the connect tasks and their
 * retries. While the app is active a link that drops is tried again; links dropped while it was
 * not come back when it is active again. The delegate (AppCoreDelegate) adds the steps that need
 * the activities.
 */
public abstract class TradeStreamHolder implements NetworkListener {
    public final Account account = Account.getInstance();
    public final Account session = this.account;
    public final AppConfig config = AppConfig.getInstance();
    public final LoginInfo loginInfo = new LoginInfo();
    public final DeviceInfo device;
    public final InfoStreamHandler infoHandler;
    public final InfoStreamHandler engine;
    public boolean active = true;
    public int retryCount;
    /** Time of the last tick that DispatchTimerTask recorded, and the intervals between ticks. */
    public java.util.Date lastTick;
    public final TickMonitor monitor = new TickMonitor();
    /** The workspace activity while it is shown, and the loader of its layout. */
    public BaseActivityHost activity;
    public final LayoutLoader layoutLoader = new LayoutLoader();

    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "AppDelegate");
        thread.setDaemon(true);
        return thread;
    });

    protected TradeStreamHolder(Context context) {
        this.device = new DeviceInfo(context);
        this.infoHandler = new InfoStreamHandler(this);
        this.engine = this.infoHandler;
    }

    /** Runs one info login attempt (InfoLoginTask kind 0) after delaySeconds. */
    public abstract void startInfoLogin(int delaySeconds);

    /** Shows the equities login page, or the derivatives one. */
    public abstract void showLogin(boolean derivatives);

    public abstract void startActivity(Intent intent);

    /** Logs the session's user in afresh: every link closes, then the info link logs in. */
    public final void login() {
        this.infoHandler.shutdown(true);
        this.loginInfo.stateCode = LoginInfo.NONE;
        this.account.infoRetryDelay = 1;
        this.account.setInfoState(ConnectionState.Connecting);
        startInfoLogin(0);
    }

    public final void schedule(Runnable task, int delaySeconds) {
        this.worker.schedule(task, delaySeconds, TimeUnit.SECONDS);
    }

    /**
     * After each answer to an info login: the next step runs (trade link or login page), and a
     * session with a derivatives account, or the derivatives login page's login, connects the G2FF
     * link.
     */
    public final void onInfoLogin(boolean accepted, int mode) {
        this.loginInfo.stateCode = accepted ? LoginInfo.ACCEPTED : LoginInfo.REFUSED;
        this.loginInfo.mode = mode;
        schedule(new ConnectTask(this, 1), 0);
        ConnectionState g2ff = this.account.g2ffState;
        if (accepted && !e_2.n(this.account.g2ffUserId) && g2ff != ConnectionState.Connected && g2ff != ConnectionState.Send) {
            this.account.setG2ffState(ConnectionState.Connecting);
            schedule(new ConnectTask(this, 0), 0);
        } else if (accepted && e_2.n(this.account.g2ffUserId) && AppConfig.currentActivity instanceof RootBaseActivity
                && ((RootBaseActivity) AppConfig.currentActivity).currentTab() == ChartPage.LoginDerivatives) {
            // the info login named no derivatives account: the derivatives server answers the login
            this.account.futuresLoginId = this.account.g2ffUserId = this.account.loginId;
            this.account.g2ffPassword = this.account.loginPassword;
            this.account.setG2ffState(ConnectionState.Connecting);
            schedule(new ConnectTask(this, 0), 0);
        }
    }

    /** Asks the servers for the status published under key; TradeReqStatus is the trade account's. */
    public void requestStatus(OrderField key) {
        if (key != OrderField.TradeReqStatus) {
            return;
        }
        this.infoHandler.requestAccount(this.account.tradeAccount, response -> {
            WireMessage reply = response.message();
            if (response.success && reply != null) {
                this.account.buyingPower = reply.getDouble("buyingPower");
            }
            this.account.setTradeReqState(response.success ? ConnectionState.Connected : ConnectionState.End);
        });
    }

    /** Keeps the message of the last error, for the screens that show it. */
    @Override
    public void onResult(ErrorCode error, String title, String message) {
        this.account.errorMessage = e_2.n(message) ? error.name() : message;
        app.log.FileLogger logger = AppConfig.getInstance().logger;
        if (logger != null) {
            logger.log(app.log.LogLevel.Warning, error.name(), this.account.errorMessage);
        }
    }

    public final boolean isActive() {
        return this.active;
    }

    public final boolean isConnected() {
        return this.session.infoState == ConnectionState.Connected;
    }

    /**
     * Tries the trade link again, at once or after its retry delay. It waits while the app is not
     * active or the info link is down; the login that follows brings it back.
     */
    public static void reconnect(TradeStreamHolder holder, boolean now) {
        if (!holder.active || holder.session.infoState != ConnectionState.Connected) {
            return;
        }
        holder.retryCount++;
        holder.session.setTradeState(ConnectionState.Connecting);
        holder.schedule(new TradeStreamTask(holder, 0), now ? 0 : holder.session.tradeRetryDelay);
    }

    /** Marks the app active or not; becoming active reconnects the links that dropped meanwhile. */
    public static void applyState(TradeStreamHolder holder, boolean active) {
        holder.active = active;
        if (!active) {
            return;
        }
        if (holder.session.infoState == ConnectionState.Disconnected) {
            holder.session.setInfoState(ConnectionState.Connecting);
            holder.startInfoLogin(0);
        } else if (holder.session.tradeState == ConnectionState.Disconnected) {
            reconnect(holder, true);
        }
    }
}
