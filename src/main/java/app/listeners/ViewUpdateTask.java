/*
 * Applies one boolean-driven update, chosen by kind, to a target that is cast to the type that
 * kind expects, so a mismatched target throws ClassCastException. Kind 0 runs an info stream login
 * for a TradeStreamHolder. It builds a client id from the broker config, picks a login path, sets
 * the account's info state, reports errors to the handler's host and doubles the retry delay. The
 * other kinds toggle price button clicks, refresh a chart, restyle a buy or sell confirm button,
 * scroll a table to the top, fill amend quantities, show a PIN input, set a check icon or show
 * ticket detail panels.
 */
package app.listeners;

import android.support.v4.media.g_2;
import android.view.View;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.network.ErrorCode;
import app.network.InfoStreamHandler;
import app.network.NetworkListener;
import app.trade.amend2.AmendOrderFragment2;
import app.torlazo.BaseAdapterHolder;
import app.torlazo.TorlaZoOrderFragment;
import app.landalix.LandaLixFragment;
import app.stream.InfoStreamClient;
import app.text.ParseUtils;
import app.order.ticket.TicketEquityConfirmView;
import app.ticket.OrderTicketFragment;
import app.types.ConnectionState;
import app.types.MarketType;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;

import java.util.Locale;

public final class ViewUpdateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public ViewUpdateTask(Object target, boolean flag, int kind) {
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
                // Runs only while info is still Connecting; otherwise it calls g_2.h and leaves
                // the retry delay as it is.
                if (holder.session.infoState != ConnectionState.Connecting) {
                    g_2.h("AppDelegate", "Info Stream [Connecting] DEAD???=");
                } else {
                    InfoStreamHandler handler = holder.infoHandler;
                    // No login is sent when one is already out (Send), or when the state is End
                    // and flag is false, so a true flag overrides End. The retry delay still
                    // doubles either way.
                    if (handler.account.infoState == ConnectionState.Send || (!flag && handler.account.infoState == ConnectionState.End)) {
                        // State changed, cancel any attempt
                    } else {
                        InfoStreamClient client;
                        boolean offline = false;
                        handler.prepareInfo();
                        String userId = handler.account.userId;
                        String prefix = String.format(Locale.US, "MO%s_", handler.config.getPrefix());
                        Locale locale = Locale.US;
                        Object[] args = new Object[4];
                        args[0] = prefix;
                        args[1] = handler.config.brokerCode;
                        args[2] = handler.config.accountCode;
                        args[3] = handler.config.accountType;
                        // Example: with getPrefix returning "X", broker "B1", account "123" and
                        // type "2", the prefix is "MOX_" and the id is "MOX_B1_123_A2".
                        final String clientId = String.format(locale, "%s%s_%s_A%s", args);
                        String subType = null;
                        // subType stays null unless useSubType is set; then loginMode 4 gives "6"
                        // and any other mode gives "4".
                        if (handler.useSubType) {
                            if (handler.config.loginMode == 4) {
                                subType = "6";
                            } else {
                                subType = "4";
                            }
                        }
                        ErrorCode error = ErrorCode.None;
                        boolean loginModeThree = (handler.config.loginMode == 3) ? true : false;
                        // Without network the connect is skipped, the info state is left unchanged
                        // and only ERR_NoInternet is reported.
                        if (!handler.config.hasNetwork) {
                            offline = true;
                            error = ErrorCode.ERR_NoInternet;
                        }
                        if (!offline) {

                            g_2.s("NetworkMgr", "connecting InfoStream...");
                            handler.infoClient.serverAddress = handler.config.serverAddress;
                            boolean connected;
                            // The HK path is taken only when flag is false, loginMode is 3 and the
                            // market is HK; it signs in with the HK user id, the hkAuth key and
                            // the HK password.
                            if (flag || !loginModeThree || handler.config.market != MarketType.HK) {
                                // Login type is 4 when flag is set, otherwise 1 for loginMode 3
                                // and 2 for other modes; flag also picks the live password over
                                // the saved one. Example: flag false, loginMode 3 and a non-HK
                                // market give type 1 with savedPassword.
                                int loginType = (flag) ? 4 : ((loginModeThree) ? 1 : 2);
                                client = handler.infoClient;
                                String password = flag ? handler.account.password : handler.account.savedPassword;
                                connected = client.connect(loginType, userId, password, clientId, subType);
                            } else {
                                connected = handler.infoClient.connectHk(handler.account.hkUserId, handler.hkAuth.getKey(), handler.account.hkPassword, clientId, subType);
                            }
                            // A failed connect marks the account Disconnected, disconnects the
                            // client and sets ERR_InfoLoginFail for the report below.
                            if (connected) {
                                handler.account.setInfoState(ConnectionState.Send);
                             } else {
                                handler.account.setInfoState(ConnectionState.Disconnected);
                                error = ErrorCode.ERR_InfoLoginFail;
                                handler.infoClient.disconnect();
                            }
                        }
                        // An error reaches the host only when a host is set, and the host is cast
                        // to NetworkListener.
                        if (!(error == ErrorCode.None || handler.host == null)) {
                            ((NetworkListener) handler.host).onResult(error, "", "");
                        }
                    }
                    // Double the retry delay, capped at 60
                    int retryDelay = Math.min((holder.session.infoRetryDelay * 2), 60);
                    holder.session.infoRetryDelay = retryDelay;
                }
            }
            return;
            case 1: {
                OrderQueueView view = (OrderQueueView) this.target;
                boolean flag = this.flag;
                // Both queue views take their row state from queueEnabled; flag only decides
                // whether the bid and ask price buttons are clickable.
                if (view.bidQueueView != null) {
                    view.bidQueueView.setRowEnabled(view.queueEnabled);
                }
                if (view.askQueueView != null) {
                    view.askQueueView.setRowEnabled(view.queueEnabled);
                }
                if (view.holder.bidPriceButton != null) {
                    view.holder.bidPriceButton.setClickable(flag);
                }
                if (view.holder.askPriceButton != null) {
                    view.holder.askPriceButton.setClickable(flag);
                }
            }
            return;
            case 2: {
                Object target = this.target;
                boolean flag = this.flag;
                // Only a true flag refreshes the chart; false does nothing.
                if (flag) {
                    LandaLixFragment fragment = (LandaLixFragment) target;
                    int pageMode = LandaLixFragment.DEFAULT_PAGE_MODE;
                    fragment.refreshChart();
                }
            }
            return;
            case 3: {
                boolean flag = this.flag;
                TicketEquityConfirmView confirmView = (TicketEquityConfirmView) this.target;
                if (confirmView.views.confirmButton != null) {
                    confirmView.views.confirmButton.setText(UiUtils.getString(flag ? Labels.LBL_BUY : Labels.LBL_SELL));
                    confirmView.views.confirmButton.setBackgroundResource(flag ? DrawableRes.bg_btn_buy : DrawableRes.bg_btn_sell);
                }
            }
            return;
            case 4: {
                Object target = this.target;
                boolean flag = this.flag;
                CustListView listView = (CustListView) ((TableBaseView) target).views.listView;
                // A true flag animates the scroll to row 0; false jumps there with setSelection,
                // and only when the list has items.
                if (flag) {
                    listView.smoothScrollToPosition(0);
                } else  if (listView.getCount() > 0) {
                    ((CustListView) ((TableBaseView) target).views.listView).setSelection(0);
                }
            }
            return;
            case 5: {
                boolean flag = this.flag;
                AmendOrderFragment2 fragment = (AmendOrderFragment2) this.target;
                long qty = fragment.qty;
                String empty = "";
                String lotsValue;
                String qtyValue;
                // Long.MIN_VALUE, zero or negative values leave both texts empty. Example: qty
                // 2500 with lotSize 500 shows "(5) " beside the formatted 2500; integer division
                // drops remainders, so 2600 also shows 5 lots.
                if (qty != Long.MIN_VALUE && qty > 0) {
                    long lotSize = fragment.lotSize;
                    if (lotSize != Long.MIN_VALUE && lotSize > 0 && qty != Long.MIN_VALUE && qty > 0) {
                        String lots = ValueFormatter.formatDefaultValue(FormatType.FormatQty, Long.valueOf(qty / lotSize));
                        lotsValue = String.format(Locale.US, "(%s) ", lots);
                    } else {
                        lotsValue = "";
                    }
                    qtyValue = ValueFormatter.formatDefaultValue(FormatType.FormatQty, fragment.qty);
                } else {
                    lotsValue = "";
                    qtyValue = "";
                }
                // With flag set and inputMode 2, the quantity text comes from qtyText parsed with
                // a default of 0, and a result of 0 or less blanks it. The lot text still comes
                // from qty.
                if (flag && fragment.inputMode == 2) {
                    long parsedQty = ParseUtils.parseLong(0L, fragment.qtyText, false);
                    if (parsedQty > 0) {
                        qtyValue = ValueFormatter.formatDefaultValue(FormatType.FormatQty, Long.valueOf(parsedQty));
                    } else {
                        qtyValue = empty;
                    }
                }
                if (fragment.views.txtQty != null) {
                    fragment.views.txtQty.setText(qtyValue);
                }
                if (fragment.views.lblLot != null) {
                    fragment.views.lblLot.setText(lotsValue);
                }
            }
            return;
            case 6: {
                boolean flag = this.flag;
                TorlaZoOrderFragment fragment = (TorlaZoOrderFragment) this.target;
                View pinInput = (CustEditText) fragment.rootHolder.pinInput;
                if (pinInput != null) {
                    // 0 is VISIBLE and 4 is INVISIBLE, so a hidden PIN input keeps its space; the
                    // stored pinText is shown again either way.
                    pinInput.setVisibility(flag ? 0 : 4);
                }
                fragment.showPinText(fragment.pinText);
            }
            return;
            case 7: {
                boolean flag = this.flag;
                BaseAdapterHolder holder = (BaseAdapterHolder) this.target;
                // checked is updated even when there is no icon view to redraw.
                holder.checked = flag;
                if (holder.checkViews.checkIcon != null) {
                    holder.checkViews.checkIcon.setImageResource(UiUtils.getDrawableId(flag ? ColorIds.DRAW_BTN_CHECKED : ColorIds.DRAW_BTN_UNCHECKED));
                }
            }
            return;
            default: {
                boolean flag = this.flag;
                OrderTicketFragment fragment = (OrderTicketFragment) this.target;
                if (fragment.views.detailPanel != null) {
                    View panel = fragment.views.detailPanel;
                    // 8 is GONE, so when flag is false the panel and divider take no layout space.
                    int visibility = (flag) ? 0 : 8;
                    panel.setVisibility(visibility);
                }
                if (fragment.views.detailDivider != null) {
                    fragment.views.detailDivider.setVisibility(flag ? 0 : 8);
                }
            }
            return;
        }
    }
}
