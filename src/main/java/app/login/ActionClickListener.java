/*
 * Routes a view click to one of several host screens by a fixed action code, casting the shared
 * host to the type that code expects and calling that host's handler. Code 0 builds the product
 * information address from the login fragment's server host, language and bundle name. Codes 5, 8
 * and 11 forward a table cell's buy, detail or cancel button to its TableAdapter, and code 6
 * animates the side panel width. Any code without its own case closes the host as a BaseScreen, so
 * each code must be paired with a host of the type its case casts to, or the cast throws
 * ClassCastException.
 */
package app.login;

import android.animation.ValueAnimator;
import android.support.v4.media.e_2;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import java.util.Locale;

import app.trade.amend2.AmendOrderFragment;
import app.auth.OtpFragment;
import app.config.AppConfig;
import app.core.UiComponent;
import app.dialog.UrlBuilder;
import app.dock.BaseFragment2;
import app.dock.BaseScreen;
import app.format.UiUtils;
import app.holding.ui.ExpandAnimationListener;
import app.holding.ui.SidePanelFragment;
import app.holding.ui.WidthUpdateListener;
import app.listeners.ColorIds;
import app.model.OrderField;
import app.torlazo.BaseAdapterHolder;
import app.torlazo.ItemHolder;
import app.orderbook.CancelButtonHolder;
import app.orderdetails.OrderDetailsFragment;
import app.table2.TableAdapter;
import app.ticket.OrderTicketFragment;
import app.ui.tasks.DataListener;
import orderhistory.HistOrderbookFragment;
import ui.autoportfolio.BuyCellHolder;

public final class ActionClickListener implements View.OnClickListener
{
    /**
     * Screen that receives the click; its runtime type must match the type the action code casts
     * it to.
     */
    public final UiComponent host;
    /**
     * Case selector fixed at construction; values 0 to 12 have their own branch and every other
     * value closes the host.
     */
    public final int action;
    public ActionClickListener(final UiComponent host, final int action) {
      
        this.action = action;
        this.host = host;
    }
    
    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        final int n=this.action;
        final UiComponent o=this.host;
        switch (n) {
            case 0:
                {
                    // Build the product information page address from the server host and app settings
                    final BaseFragment2 loginFragment = (LoginFragment)o;
                    // Stays empty when the server-host check fails, and openUrl then receives an
                    // empty string.
                    final StringBuilder sb2 = new StringBuilder();
                    final String serverHost = loginFragment.serverInfo.serverAddress;
                    if (!e_2.n(serverHost)) {
                        sb2.append(String.format(Locale.US, "%s://%s/%s?", "http", serverHost, "iphone/LogonInfo.asp"));
                        final AppConfig appConfig = UrlBuilder.config;
                        final int ordinal = appConfig.language.ordinal();
                        // Language ordinal 1 sends lang=1 and 2 sends lang=2; every other ordinal,
                        // e.g. 3, falls back to lang=0.
                        sb2.append(String.format(Locale.US, "lang=%d", ordinal != 1 ? ordinal != 2 ? 0 : 2 : 1));
                        final String bundleBroker = appConfig.bundleName;
                        String bundleType = null;
                        // Each listed bundle name maps to one digit from 0 to 5; an unlisted name,
                        // or one that fails the check, leaves bundleType null.
                        if (!e_2.n(bundleBroker)) {
                            switch (bundleBroker) {
                                case "AFETradePro":
                                    bundleType = "5";
                                    break;
                                case "HKSMN":
                                    bundleType = "1";
                                    break;
                                case "HKSMNPro":
                                    bundleType = "3";
                                    break;
                                case "AFEBasic":
                                    bundleType = "0";
                                    break;
                                case "AFETrade":
                                    bundleType = "4";
                                    break;
                                case "AFEInfoPro":
                                    bundleType = "2";
                                    break;
                                default:
                                    bundleType = null;
                                    break;
                            }
                        }
                        // A null bundleType still emits the parameter with an empty value, ending
                        // the address in &bundleType=.
                        sb2.append(String.format(Locale.US, "&bundleType=%s", bundleType != null ? bundleType : ""));
                    }
                    loginFragment.openUrl(sb2.toString(), view);
                    break;
                }
            case 1:
                ((LoginFragment2)o).onLoginClick(view);
                break;
            case 2:
                ((LoginHkFragment)o).openUrl(((LoginHkFragment)o).serverInfo.helpUrl, view);
                break;
            case 3:
                final OtpFragment otpFragment;
                // Without a presenter the click does nothing.
                if ((otpFragment = (OtpFragment)o).presenter != null) {
                    // Upper-casing makes the comparison case-insensitive; a null token type counts
                    // as empty and so selects the notify scheme.
                    String p=((OtpFragment)o).account.tokenType;
                    if(p!=null)
                        p=p.toUpperCase();
                    else
                        p="";
                    otpFragment.presenter.loadPage(p.equals("Z") ? "otpclient://" : "notifyclient://");
                }
                break;
            case 4:
                AmendOrderFragment.fillPriceIfValid((AmendOrderFragment)o, view);
                break;
            case 5:
                final BuyCellHolder buyCellHolder;
                // Acts only for a Button click on a holder bound to an item whose adapter is also
                // set; all three cell branches pass Integer.MIN_VALUE as the last argument.
                if (view instanceof Button && (buyCellHolder = (BuyCellHolder)o).item != null) {
                    final TableAdapter tableViewAdapter2;
                    if ((tableViewAdapter2 = buyCellHolder.adapter) != null) {
                        tableViewAdapter2.dispatchCellClick(view, buyCellHolder.row, buyCellHolder.column, OrderField.BtnBuy, Integer.MIN_VALUE);
                    }
                    break;
                }
                break;
            case 6:
                // Toggle the side panel width with a short animation
                final SidePanelFragment sidePanel=(SidePanelFragment)o;
                // The clicked view's tag must hold a Boolean, since unboxing a null tag throws; it
                // records the current state and is inverted here.
                final boolean expanded = !(Boolean) view.getTag();
                final int n3=UiUtils.dpToPx(520);
                // Expanding runs from 0 to 520 dp in pixels and collapsing runs the reverse;
                // WidthUpdateListener applies each step and the end listener gets the arrow
                // drawable for the new state.
                final ValueAnimator ofInt = ValueAnimator.ofInt(new int[] { expanded ? 0 : n3, !expanded ? 0 : n3 });
                ofInt.addUpdateListener(new WidthUpdateListener(sidePanel));
                ofInt.addListener(new ExpandAnimationListener(sidePanel, expanded ? ColorIds.DRAW_BTN_EXPAND_RIGHT : ColorIds.DRAW_BTN_EXPAND_LEFT));
                ofInt.setDuration((long)100);
                ofInt.start();
                // The new state is stored on the panel's expand button, where the next click reads
                // it when that button is the clicked view.
                sidePanel.binding.expandButton.setTag(Boolean.valueOf(expanded));
                break;
            case 7:
                ((HistOrderbookFragment)o).showStatusMenu(view);
                break;
            case 8:
                final BaseAdapterHolder baseAdapterHolder;
                // Same guard as the buy cell, but the clicked view must be an ImageButton and the
                // field sent is BtnDetail.
                if (view instanceof ImageButton && (baseAdapterHolder = (BaseAdapterHolder)o).item != null) {
                    final TableAdapter tableViewAdapter3;
                    if ((tableViewAdapter3 = baseAdapterHolder.adapter) != null) {
                        tableViewAdapter3.dispatchCellClick(view, baseAdapterHolder.row, baseAdapterHolder.column, OrderField.BtnDetail, Integer.MIN_VALUE);
                    }
                    break;
                }
                break;
            case 9:
                ((ItemHolder)o).switchPage(1);
                break;
            case 10:
                ((OrderDetailsFragment)o).requestRefresh();
                break;
            case 11:
                final CancelButtonHolder cancelButtonHolder;
                // Unlike the buy and detail cells, no view type is checked; only the bound item
                // and the adapter are required.
                if ((cancelButtonHolder = (CancelButtonHolder)o).item != null) {
                    final TableAdapter tableViewAdapter4;
                    if ((tableViewAdapter4 = cancelButtonHolder.adapter) != null) {
                        tableViewAdapter4.dispatchCellClick(view, cancelButtonHolder.row, cancelButtonHolder.column, OrderField.BtnCancel, Integer.MIN_VALUE);
                    }
                }
                break;
            case 12:
                OrderTicketFragment.onBidOfferClick((OrderTicketFragment)o, view);
                break;
            default:
                // Every unlisted action lands here, so the host must be a BaseScreen; an already
                // closed screen is left alone.
                final BaseScreen dataScreen = (BaseScreen)o;
                if (!dataScreen.closed) {
                    dataScreen.close(true);
                }
                break;
        }
    }
}
