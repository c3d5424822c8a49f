/*
 * Runnable whose case 0 does a one-time layout load; any other caseId calls applyState(host,
 * true). When a custom layout directory is set, the load reads LayoutDefault.xml from the
 * account's layout folder. If that gives no data, it uses a bundled raw layout. It then parses the
 * result. When parsing succeeds, it posts pane updates and the selected layout index to the UI
 * thread, dismisses the progress dialog and sets the info bar items. It then posts an activity
 * finish task and, if the account has PIN enabled but not set, shows a system info message.
 */
package app.listeners;

import android.app.Activity;

import app.dock.BottomBarFragment;
import app.session.Account;
import app.config.AppConfig;
import app.dialog.DialogHelper;
import helpers.LayoutLoader;
import app.infobar.InfobarFragment;
import layout.LayoutParser;
import app.config.ConfigUtils;
import panes.PaneUpdateTask;
import app.text.ParseUtils;
import app.format.UiUtils;

import java.util.ArrayList;

public final class LayoutLoadRunnable implements Runnable {
    public final int caseId;
    public final TradeStreamHolder host;

    public LayoutLoadRunnable(TradeStreamHolder holder, int i) {
        caseId = i;
        host = holder;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (caseId) {
            case 0:
                AppConfig config = host.config;
                // Moving layoutState from 2 to 3 before the work means a later run with the same
                // config skips the load; any other state returns at once without touching the UI.
                if (config.layoutState == 2) {
                    config.layoutState = 3;
                    Activity activity = host.activity;
                    activity.getClass();
                    activity.runOnUiThread(new androidx.fragment.app.r_2(activity, null, 3));
                    LayoutLoader layoutLoader = host.layoutLoader;
                    String accountKey = host.account.defaultDir;
                    layoutLoader.getClass();
                    // When this check on path fails, the whole read and parse step is skipped, but
                    // the finish task and PIN check below still run.
                    String path = UiUtils.getLayoutFolder(accountKey);
                    if (!android.support.v4.media.e_2.n(path)) {
                        String path2 = path + "LayoutDefault.xml";
                        AppConfig loaderConfig = LayoutLoader.config;
                        String layoutDir = loaderConfig.customLayoutDir;
                        boolean hasData = true;
                        // Read the saved layout file first; a missing file, or one that is no valid layout, falls
                        // back to the bundled raw resource.
                        byte[] data = layoutDir != null && layoutDir.length() > 0 ? LayoutLoader.readLayout(path2) : null;
                        AppCoreHost coreHost = LayoutLoader.coreHost;
                        if (data == null) {
                            coreHost.configUtils.getClass();
                            boolean largeScreen = ConfigUtils.isLargeScreen();
                            // deviceType 3 chooses between layout_t_def and layout_b_def, any
                            // other type between layout_tp_def and layout_ip_def, taking the first
                            // of each pair on a large screen; for example deviceType 1 on a small
                            // screen loads layout_ip_def.
                            int layoutRes = loaderConfig.deviceType == 3 ? largeScreen ? RawResources.layout_t_def : RawResources.layout_b_def
                                    : largeScreen ? RawResources.layout_tp_def : RawResources.layout_ip_def;
                            data = ParseUtils.readRawResource(AppCoreHost.appContext, layoutRes);
                        }
                        if (data != null) {
                            // A zero-length file or resource counts as no data, so nothing is
                            // parsed and the UI keeps its current layout.
                            if (data.length <= 0) {
                                hasData = false;
                            }
                            if (hasData) {
                                LayoutParser parser = new LayoutParser();
                                boolean parsed = parser.parse(data);
                                // Both the parse result and the parser's valid flag must be true,
                                // or none of the UI updates in this block happen, including the
                                // progress dialog dismissal.
                                if (parsed && parser.valid) {
                                    Activity activity2 = coreHost.activity;
                                    ArrayList paneList = parser.panes;
                                    activity2.getClass();
                                    if (paneList != null && paneList.size() != 0) {
                                        activity2.runOnUiThread(new PaneUpdateTask(activity2, paneList, 1));
                                    }
                                    BaseActivityHost baseActivityHost = coreHost.activity;
                                    int selected = parser.selectedIndex;
                                    // The selected index is applied only when it lies in 0 to
                                    // LAYOUT_COUNT - 1; a negative or too large value leaves the
                                    // current selection.
                                    if (selected > -1) {
                                        baseActivityHost.getClass();
                                        if (selected < ContextHolder.LAYOUT_COUNT) {
                                            baseActivityHost.runOnUiThread(new DeferredTask(baseActivityHost, selected));
                                        }
                                    }
                                    androidx.fragment.app.q_2 progressDialog = baseActivityHost.progressDialog;
                                    // The reference is cleared after the call, so the dialog is
                                    // handled at most once.
                                    if (progressDialog != null) {
                                        progressDialog.F1(false, false);
                                        baseActivityHost.progressDialog = null;
                                    }
                                    BaseActivityHost baseActivityHost2 = coreHost.activity;
                                    int primary = parser.primaryItem;
                                    int secondary = parser.secondaryItem;
                                    BottomBarFragment bottomBarFragment = baseActivityHost2.bottomBar;
                                    // Info bar updates need both the bottom bar and its info bar
                                    // fragment; if either is null the parsed items are dropped.
                                    if (!(bottomBarFragment == null || bottomBarFragment.infobarFragment == null)) {
                                        InfobarFragment infoBarFragment = bottomBarFragment.infobarFragment;
                                        // A parsed item replaces the current one only when it is
                                        // zero or above. refreshItems runs either way.
                                        if (!(primary == Integer.MIN_VALUE || primary < 0)) {
                                            infoBarFragment.primaryItem = primary;
                                        }
                                        if (!(secondary == Integer.MIN_VALUE || secondary < 0)) {
                                            infoBarFragment.secondaryItem = secondary;
                                        }
                                        infoBarFragment.refreshItems();
                                    }
                                }
                            }
                        }
                    }
                    BaseActivityHost finishHost = host.activity;
                    finishHost.getClass();
                    finishHost.runOnUiThread(new ActivityFinishTask(finishHost, 1));
                    Account account = host.account;
                    // The message appears only when PIN is enabled for the account but not yet
                    // set, and only if its text passes the same check used for the layout path.
                    if (account.pinEnabled && !account.pinSet) {
                        String message = UiUtils.getString(Labels.MSG_PIN_SETUP_REQUIRED);
                        AppConfig dialogConfig = DialogHelper.settings;
                        if (!android.support.v4.media.e_2.n(message)) {
                            DialogHelper.showMessageWithCallback(UiUtils.getString(Labels.LBL_SYSTEM_INFO), message, null);
                        }
                    }
                    return;
                }
                return;
            default:
                TradeStreamHolder.applyState(host, true);
                return;
        }
    }
}
