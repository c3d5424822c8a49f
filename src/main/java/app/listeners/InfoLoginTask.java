/*
 * Runs one of two delegate actions chosen by kind. Kind 0 starts the InfoStream login and then
 * doubles the retry delay; any other kind switches the root activity to the LoginStockOpts tab.
 * The login picks a call, mode and credential from the account and AppConfig, and passes any
 * failure code to the handler's reportError.
 */
package app.listeners;

import com.taltelin.mobilecore.AppCoreDelegate;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import app.session.Account;
import app.config.AppConfig;
import app.format.UiUtils;
import app.network.InfoStreamHandler;
import types.ChartPage;
import app.types.ConnectionState;
import app.types.MarketType;

public final class InfoLoginTask implements Runnable {
    public final int kind;
    public final AppCoreDelegate delegate;

    public InfoLoginTask(AppCoreDelegate appCoreDelegate, int kind) {
        this.kind = kind;
        this.delegate = appCoreDelegate;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AppCoreDelegate appCoreDelegate = this.delegate;
        switch (kind) {
            case 0:
                int defaultState = AppCoreDelegate.DEFAULT_STATE;
                InfoStreamHandler infoStreamHandler = appCoreDelegate.infoStreamHandler;
                Account account = infoStreamHandler.account;
                // A login is attempted only while the account is Connecting. The state moves to
                // Send first, so a later run skips the login. The retry delay below is doubled in
                // either case; for example, 8 becomes 16 and 40 becomes 60.
                if (account.infoState == ConnectionState.Connecting) {
                    account.setInfoState(ConnectionState.Send);
                    android.support.v4.media.g_2.s("NetworkMgr", "connecting InfoStream...");
                    boolean hasToken = !android.support.v4.media.e_2.n(infoStreamHandler.account.ssoToken);
                    infoStreamHandler.prepare();
                    AppConfig appConfig = infoStreamHandler.config;
                    // In the HK market, "6" is sent for platformType 4 and "4" for any other
                    // platform type; other markets send null.
                    String str = appConfig.market == MarketType.HK ? appConfig.platformType == 4 ? "6" : "4" : null;
                    String prefix = String.format("MO%s_", appConfig.getPrefix());
                    String loginId = UiUtils.formatLoginId(infoStreamHandler.account.loginId);
                    AppConfig appConfig2 = infoStreamHandler.config;
                    // For example, with prefix X, client name App, version 1.0 and client id 7,
                    // the tag is MOX_App_1.0_I7.
                    String clientTag = String.format("%s%s_%s_I%s", prefix, appConfig2.clientName, appConfig2.versionName, appConfig2.clientId);
                    AppConfig appConfig3 = infoStreamHandler.config;
                    boolean altPlatform = appConfig3.platformType == 3;
                    int result;
                    if (appConfig3.infoEnabled) {
                        boolean sent;
                        // The separate HK call is used only with no SSO token, on platformType 3,
                        // in the HK market. It sends the HK user id, the device id and the HK
                        // credential.
                        if (!hasToken && altPlatform && appConfig3.market == MarketType.HK) {
                            sent = infoStreamHandler.infoClient.loginHk(infoStreamHandler.account.hkUserId, infoStreamHandler.context.device.getId(), infoStreamHandler.account.hkCredential, clientTag, str);
                        } else {
                            // With an SSO token, mode 4 sends the token. Without one, the login
                            // password is sent with mode 1 on platformType 3, or mode 2 otherwise.
                            int mode = hasToken ? 4 : altPlatform ? 1 : 2;
                            Account current = infoStreamHandler.account;
                            String credential = hasToken ? current.ssoToken : current.loginPassword;
                            sent = infoStreamHandler.infoClient.login(mode, loginId, credential, clientTag, str);
                        }
                        // Result 1 means the call was sent. Both a refused call and a disabled
                        // info stream give 11, and any result other than 1 is reported.
                        if (sent) {
                            result = 1;
                        } else {
                            result = 11;
                        }
                    } else {
                        result = 11;
                    }
                    if (result != 1) {
                        infoStreamHandler.reportError(infoStreamHandler.infoClient, result, "Info Login Call Fail", null, null);
                    }
                }
                // Doubles the retry delay, capped at 60.
                appCoreDelegate.account.infoRetryDelay = Math.min(appCoreDelegate.account.infoRetryDelay * 2, 60);
                return;
            default:
                int fallbackState = AppCoreDelegate.DEFAULT_STATE;
                RootBaseActivity rootBaseActivity = appCoreDelegate.rootActivity;
                // With no root activity attached, the tab switch is skipped.
                if (rootBaseActivity != null) {
                    rootBaseActivity.switchTab(ChartPage.LoginStockOpts);
                    return;
                }
                return;
        }
    }
}
