/*
 * Applies one boolean-driven visibility or state change, chosen by kind, to a target cast to the
 * type that kind expects. Kind 0 runs a CCOG info stream login for a TradeStreamHolder. It builds
 * the same broker-based client id as the info stream step in ViewUpdateTask and connects with
 * login type 2 and no sub type. It then sets the account's CCOG state to Send or calls
 * onCcogFailed, and doubles the CCOG retry delay. The other kinds show or hide biometric controls,
 * amend panels, a price arrow, a table's empty layout, loading states, quote icons, a PIN text,
 * item views, an overlay and subscription ticket fields.
 */
package app.listeners;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.media.e_2;
import android.support.v4.media.g_2;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.uicomponent.wsview.UCPriceChgViewV2;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.velnotor.VelnoTorFragment;
import app.item.ItemFragment;
import app.login.LoginFragment2;
import app.network.InfoStreamHandler;
import app.trade.amend2.AmendOrderFragment2;
import app.trade.amend.AmendOrderFragment;
import app.torlazo.ItemHolder;
import app.trade.ui.QuoteHKFragment;
import dralatra.view.DralaTraFragment;
import app.rightsub.ui.SubTicketFragment;
import app.types.ConnectionState;

import java.util.Locale;

public final class VisibilityUpdateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public VisibilityUpdateTask(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                boolean flag = this.flag;
                TradeStreamHolder holder = (TradeStreamHolder) this.target;
                // Goes ahead only while CCOG is Connecting; any other state calls g_2.h and skips
                // the delay update.
                if (holder.session.ccogState != ConnectionState.Connecting) {
                    g_2.h("AppDelegate", "CCOG Info Stream [Connecting] DEAD???=");
                } else {
                    InfoStreamHandler handler = holder.infoHandler;
                    // As in the info stream step, Send, or End with flag false, skips the login
                    // while the delay still doubles.
                    if (handler.account.ccogState == ConnectionState.Send || (!flag && handler.account.ccogState == ConnectionState.End)) {
                        // State changed, cancel any attempt
                    } else {
                        String userId = handler.account.userId;
                        // Unlike the info stream step, this always uses the live password, never
                        // the saved one, whatever flag is.
                        String password = handler.account.password;
                        String prefix = String.format(Locale.US, "MO%s_", handler.config.getPrefix());
                        Locale locale = Locale.US;
                        Object[] args = new Object[4];
                        args[0] = prefix;
                        args[1] = handler.config.brokerCode;
                        args[2] = handler.config.accountCode;
                        args[3] = handler.config.accountType;
                        final String clientId = String.format(locale, "%s%s_%s_A%s", args);
                        // prepareCcog runs even when there is no network; offline, nothing else
                        // happens and no error is reported here.
                        handler.prepareCcog();
                        if (handler.config.hasNetwork) {
                            boolean connected;
                            g_2.s("NetworkMgr", "connecting CCOG InfoStream...");

                            // If either credential fails the e_2.n check, it counts as a failed
                            // connect, so onCcogFailed is called without opening the client.
                            if (!(e_2.n(userId) || e_2.n(password))) {
                                handler.ccogClient.serverAddress = handler.config.serverAddress;
                                connected = handler.ccogClient.connect(2, userId, password, clientId, null);
                            } else {
                                connected = false;
                            }

                            if (connected) {
                                handler.account.setCcogState(ConnectionState.Send);
                            } else {
                                g_2.r("NetworkMgr", String.format(locale, "Fail to connect CCOGInfoStream..."));
                                handler.onCcogFailed();
                            }
                        }
                    }
                    // Double the retry delay, capped at 60
                    int retryDelay = Math.min((holder.session.ccogRetryDelay * 2), 60);
                    // Example: a delay of 32 becomes 60 rather than 64, and 60 stays at 60.
                    holder.session.ccogRetryDelay = retryDelay;
                }
            }
            return;
            case 1: {
                boolean flag = this.flag;
                // This kind targets the LoginFragment2 in app.login2, not the imported app.login
                // one used by kind 8.
                app.login2.LoginFragment2 fragment = (app.login2.LoginFragment2) this.target;
                View actionButton = (Button) fragment.viewHolder.biometricButton;
                if (actionButton != null) {
                    // 0 is VISIBLE and 8 is GONE, so the biometric button, label and image appear
                    // or collapse together.
                    actionButton.setVisibility(flag ? 0 : 8);
                }
                View hintLabel = (TextView) fragment.viewHolder.biometricLabel;
                if (hintLabel != null) {
                    hintLabel.setVisibility(flag ? 0 : 8);
                }
                ImageView hintIcon = (ImageView) fragment.viewHolder.biometricImage;
                if (hintIcon != null) {
                    hintIcon.setVisibility(flag ? 0 : 8);
                }
            }
            return;
            case 2: {
                boolean flag = this.flag;
                AmendOrderFragment fragment = (AmendOrderFragment) this.target;
                // The two panels exclude each other: flag true shows the enabled panel and removes
                // the disabled one, and false does the reverse.
                if (fragment.views.enabledPanel != null) {
                    View panel = fragment.views.enabledPanel;
                    int visibility = (flag) ? 0 : 8;
                    panel.setVisibility(visibility);
                }
                if (fragment.views.disabledPanel != null) {
                    View panel = fragment.views.disabledPanel;
                    int visibility = (flag) ? 8 : 0;
                    panel.setVisibility(visibility);
                }
            }
            return;
            case 3: {
                boolean flag = this.flag;
                UCPriceChgViewV2 priceView = (UCPriceChgViewV2) this.target;
                // Nothing changes when views is null or flag already equals showArrow, so
                // repeating a value is a no-op. showArrow is still updated when arrowView is
                // missing.
                if (priceView.views != null && priceView.showArrow != flag) {
                    priceView.showArrow = flag;
                    if (priceView.views.arrowView != null) {
                        View arrowView = priceView.views.arrowView;
                        int visibility = (flag) ? 0 : 4;
                        arrowView.setVisibility(visibility);
                    }
                }
            }
            return;
            case 4: {
                boolean flag = this.flag;
                View emptyLayout = (RelativeLayout) ((TableBaseView) this.target).views.emptyLayout;
                if (emptyLayout != null) {
                    // The logic is inverted here: the empty layout is VISIBLE when flag is false
                    // and GONE when it is true.
                    emptyLayout.setVisibility(!flag ? 0 : 8);
                }
            }
            return;
            case 5: {
                boolean flag = this.flag;
                VelnoTorFragment fragment = (VelnoTorFragment) this.target;
                // The table state follows isSnapshotMode before the loading state is set from
                // flag.
                fragment.tableView.applyState(fragment.isSnapshotMode());
                fragment.setLoading(flag);
            }
            return;
            case 6: {
                boolean flag = this.flag;
                QuoteHKFragment fragment = (QuoteHKFragment) this.target;
                if (fragment.views.swipeRefresh != null) {
                    // Pull to refresh follows isSnapshotMode, while the spinner follows flag.
                    fragment.views.swipeRefresh.setEnabled(fragment.isSnapshotMode());
                    fragment.views.swipeRefresh.setRefreshing(flag);
                }
                // applyLoading gets the same flag and runs even when swipeRefresh is null.
                fragment.applyLoading(flag);
            }
            return;
            case 7: {
                boolean flag = this.flag;
                DralaTraFragment fragment = (DralaTraFragment) this.target;
                if (fragment.views.myQuoteImage != null) {
                    View statusIcon = fragment.views.myQuoteImage;
                    int visibility;
                    if (flag) {
                        visibility = 0;
                    } else {
                        visibility = 4;
                    }
                    statusIcon.setVisibility(visibility);
                }
                if (fragment.views.addToMyQuoteButton != null) {
                    View placeholder = fragment.views.addToMyQuoteButton;
                    // Icon and add button swap: flag true shows the icon and makes the button
                    // INVISIBLE, keeping its space; false does the reverse.
                    int visibility = (flag) ? 4 : 0;
                    placeholder.setVisibility(visibility);
                }
            }
            return;
            case 8: {
                boolean flag = this.flag;
                LoginFragment2 fragment = (LoginFragment2) this.target;
                if (fragment.viewHolder.switchButton != null) {
                    // Activation picks the state drawable of the switch image. An animated state
                    // is started explicitly.
                    fragment.viewHolder.switchButton.setActivated(flag);
                    Drawable current = fragment.viewHolder.switchButton.getDrawable().getCurrent();
                    if (current instanceof AnimationDrawable) {
                        ((AnimationDrawable) current).start();
                    }
                }
            }
            return;
            case 9: {
                boolean flag = this.flag;
                AmendOrderFragment2 fragment = (AmendOrderFragment2) this.target;
                if (fragment.views.txtPin != null) {
                    CustEditText pinInput = fragment.views.txtPin;
                    // A true flag fills the PIN from the fragment's pinText; false uses the
                    // account's defaultPin.
                    String pin = (flag) ? fragment.pinText : fragment.account.defaultPin;
                    pinInput.setText(pin);
                }
            }
            return;
            case 10: {
                boolean flag = this.flag;
                ItemHolder holder = (ItemHolder) this.target;
                if (holder.rootHolder.activeView != null) {
                    View activeView = holder.rootHolder.activeView;
                    // Active and inactive views swap using INVISIBLE (4), so both keep their
                    // layout space.
                    int visibility = (flag) ? 0 : 4;
                    activeView.setVisibility(visibility);
                }
                if (holder.rootHolder.inactiveView != null) {
                    View inactiveView = holder.rootHolder.inactiveView;
                    int visibility = (flag) ? 4 : 0;
                    inactiveView.setVisibility(visibility);
                }
            }
            return;
            case 11: {
                boolean flag = this.flag;
                View overlayLayout = (RelativeLayout) ((ItemFragment) this.target).views.overlayLayout;
                if (overlayLayout != null) {
                    int visibility;
                    // Unlike the item views, the hidden overlay uses GONE (8) and gives up its
                    // space.
                    if (flag) {
                        visibility = 0;
                    } else {
                        visibility = 8;
                    }
                    overlayLayout.setVisibility(visibility);
                }
            }
            return;
            default: {
                boolean flag = this.flag;
                SubTicketFragment fragment = (SubTicketFragment) this.target;
                if (fragment.views.titleView != null) {
                    View titleView = fragment.views.titleView;
                    // All four ticket fields follow one rule: VISIBLE when flag is true and
                    // INVISIBLE otherwise, each skipped if its view is null.
                    int visibility = (flag) ? 0 : 4;
                    titleView.setVisibility(visibility);
                }
                if (fragment.views.workspace != null) {
                    View labelView = fragment.views.workspace;
                    int visibility = (flag) ? 0 : 4;
                    labelView.setVisibility(visibility);
                }
                View inputField = (CustEditText) fragment.views.categoryView;
                if (inputField != null) {
                    int visibility = (flag) ? 0 : 4;
                    inputField.setVisibility(visibility);
                }
                View actionButton = (CustButton) fragment.views.dateTimeView;
                if (actionButton != null) {
                    int visibility = (flag) ? 0 : 4;
                    actionButton.setVisibility(visibility);
                }
            }
            return;
        }
    }
}
