/*
 * Implements one View.OnClickListener shared by many screens. The constructor fixes a DataListener
 * target and an integer type. onClick switches on the type, casts the target to the screen class
 * that branch expects and runs that screen's click logic: opening sized popups, toggling sliding
 * panels, saving settings or starting an order submission. A type paired with the wrong target
 * class throws ClassCastException on the first click. Types outside 0 to 20 fall to the default
 * branch, which treats the target as an OrderTicketFragment.
 */
package app.trade.ui;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.l1_2;

import app.auth.OtpCallback;
import app.auth.ChangePasswordFragment;
import app.auth.OtpFragment;
import app.auth.ParamRunnable;
import app.auth.TransferFragment;
import app.portfolio.derivatives.PortfolioViewHolder;
import app.dialog.DialogHelper;
import app.dock.DockSettings;
import app.dock.ScreenEvent;
import app.dock.ScreenLifecycle;
import app.format.UiUtils;
import app.holding.ui.LeftFragment;
import app.items.ItemClickHandler;
import app.ui.popover.Alignment;
import app.listeners.ColorIds;
import app.listeners.DialogClickListener;
import app.listeners.IndexedRunnable;
import app.listeners.SettingsHandler;
import app.listeners.StringRes;
import app.login.LoginFragment;
import app.login.LoginHkFragment;
import app.quote.Quote;
import quote.StockGroup;
import app.torlazo.ItemHolder;
import app.torlazo.TorlaZoOrderFragment;
import app.orderdetails.OrderDetailsFragment;
import orderhistory.HistOrderbookFragment;
import app.session.Account;
import app.config.AppConfig;
import app.settings.ClearCacheFragment;
import app.settings.PinPeriodSettingView;
import app.stocktransfer.StockTransferFragment;
import app.table2.TableAdapter;
import app.ticket.OrderConfirmFragment;
import app.ticket.OrderTicketFragment;
import app.tlog.TLogFragment;
import app.trade.amend2.AmendOrderFragment;
import app.types.CurrencyKind;
import app.model.OrderField;
import ui.autoportfolio.AutoPortfolioFragment;
import app.torlazo.BaseAdapterHolder;
import app.ui.autoportfolio.SlideAnimListener;
import app.ui.autoportfolio.SlideUpdateListener;
import app.ui.tasks.DataListener;
import app.ui.tasks.FragmentCallback;
import cashtransfer.BankTransferFragment;
import cashtransfer.CashTransferFragment;
import cashtransfer.IndexPicker;
import java.util.ArrayList;
import watchlist.ColumnPickerView;
import watchlist.WatchlistFragment;

// Routes a click to the screen that owns it; the handler index selects the screen.
public final class ClickDispatcher implements View.OnClickListener {
   /**
    * Fixed at construction, so each dispatcher serves one branch for its whole life.
    */
   public final int type;
   public final DataListener target;

   public ClickDispatcher(DataListener target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         QuoteHKFragment.onBrokerQueueCapClick(
            (QuoteHKFragment)this.target, view
         );
         break;
      // The day picker opens only when its container and dialog both exist. Its height is max(120,
      // count * 35) + 10: 2 days give max(120, 70) + 10 = 130, and 5 days give 175 + 10 = 185.
      // Chart panels are refreshed and the current day selected before the dialog is sized and
      // shown.
      case 1: {
         TLogFragment fragment = (TLogFragment)this.target;
         if (fragment.viewHolder.selectDayContainer != null && fragment.selectDayDialog != null) {
            ArrayList list = fragment.dayOptions;
            int height = Math.max(120, list.size() * 35) + 10;
            fragment.tlogChart.refreshPanels();
            fragment.tlogChart.setSelectedItem(fragment.selectedDay);
            fragment.selectDayDialog.setSize(150, height);
            fragment.selectDayDialog.show();
         }
         break;
      }
      // The column picker is 240 wide on deviceType 3 and 280 otherwise. Its height is max(180,
      // count * 35) + 10, so 8 profiles give 290. With no current list, null is passed as the
      // selected item.
      case 2: {
         WatchlistFragment fragment = (WatchlistFragment)this.target;
         if (fragment.columnPickerView != null && fragment.columnPickerDialog != null) {
            int width = fragment.appConfig.deviceType != 3 ? 280 : 240;
            ArrayList list = fragment.profiles;
            int height = Math.max(180, list.size() * 35) + 10;
            fragment.columnPickerView.setItems(list);
            ColumnPickerView picker = fragment.columnPickerView;
            StockGroup group = fragment.currentList;
            picker.setSelectedItem(group != null ? group.name : null);
            fragment.columnPickerDialog.setSize(width, height);
            fragment.columnPickerDialog.show();
         }
         break;
      }
      case 3:
         ItemClickHandler.handle(
            (ItemClickHandler)this.target, view, 0
         );
         break;
      // A null view, or a host that is not a SettingsHandler, makes the click do nothing.
      case 4: {
         LoginFragment fragment = (LoginFragment)this.target;
         if (view != null) {
            SettingsHandler handler = fragment.host instanceof SettingsHandler ? (SettingsHandler)fragment.host : null;
            if (handler != null) {
               handler.openSetting(view);
            }
         }
         break;
      }
      case 5: {
         LoginHkFragment fragment = (LoginHkFragment)this.target;
         fragment.dispatchClick(fragment.currentFragment, view);
         break;
      }
      // Only clicks on the two views held by the clear-cache binding open the confirmation
      // message; its DialogClickListener gets index 1 and this dispatcher.
      case 6: {
         l1_2 binding = ((ClearCacheFragment)this.target).clearCacheViews;
         if (view == (TextView)binding.a || view == (ImageView)binding.b) {
            DialogClickListener listener = new DialogClickListener(1, this);
            DialogHelper.showMessageWithCallback(UiUtils.getString(StringRes.LBL_CLEAR_CACHE), UiUtils.getString(StringRes.LBL_BROKER_LIST), listener);
         }
         break;
      }
      // The TextView's tag must hold the period as a Long. The account is changed, notified with
      // TradePINPeriod and the preferences saved only when the period differs. The views are
      // rebuilt and a TradeInfo event sent on every TextView click, even when nothing changed.
      // Other view types are ignored.
      case 7: {
         PinPeriodSettingView settingView = (PinPeriodSettingView)this.target;
         if (view instanceof TextView) {
            long period = (Long)((TextView)view).getTag();
            Account account = settingView.currentAccount;
            if (account.tradePinPeriod != period) {
               account.tradePinPeriod = period;
               account.notifyChanged(OrderField.TradePINPeriod);
               helper.PreferenceStore.save();
            }
            settingView.rebuildViews();
            ScreenLifecycle lifecycle = settingView.lifecycle;
            if (lifecycle != null) {
               lifecycle.onScreenEvent(ScreenEvent.TradeInfo);
            }
         }
         break;
      }
      case 8:
         ((ChangePasswordFragment)this.target).onSubmit(view);
         break;
      // Clears the entered code, posts a TransferFragment runnable with index 0 and updates the
      // form state. It then reports an empty result with FALSE to the callback, which must be an
      // OtpCallback.
      case 9: {
         OtpFragment fragment = (OtpFragment)this.target;
         fragment.enteredOtp = "";
         UiUtils.post(new TransferFragment(fragment, 0), fragment.activity);
         fragment.onFormStateChanged(true);
         FragmentCallback listener = fragment.callback;
         if (listener != null) {
            ((OtpCallback)listener).onOtpResult(fragment, "", Boolean.FALSE);
         }
         break;
      }
      // Checks run in a fixed order: an existing symbol is reported before validity is tested, and
      // validity before capacity. Only a new, valid symbol in a group with room is added and the
      // group saved. The saved notice appears only when DockSettings.showAddNotice is set.
      case 10: {
         AmendOrderFragment fragment = (AmendOrderFragment)this.target;
         if (fragment.watchGroup != null) {
            Quote quote = fragment.quote;
            if (quote != null) {
               String symbol = UiUtils.formatSymbol(quote.code, CurrencyKind.None, 2);
               if (fragment.watchGroup.contains(symbol)) {
                  DialogHelper.showQuoteExists(symbol);
               } else if (!UiUtils.isValidSymbol(symbol)) {
                  DialogHelper.showInvalidSymbol(symbol);
               } else if (fragment.watchGroup.isFull()) {
                  DialogHelper.showQuoteFullMessage();
               } else {
                  fragment.watchGroup.add(symbol);
                  fragment.saveGroup(fragment.watchGroup);
                  if (DockSettings.showAddNotice) {
                     DialogHelper.showQuoteSaved(symbol);
                  }
               }
            }
         }
         break;
      }
      // Only an ImageButton in a holder with an item forwards the click. It goes out as a
      // BtnDetail cell click at the holder's row and column, with Integer.MIN_VALUE as the last
      // argument.
      case 11: {
         BaseAdapterHolder holder = (BaseAdapterHolder)this.target;
         if (view instanceof ImageButton && holder.item != null) {
            TableAdapter listener = holder.adapter;
            if (listener != null) {
               listener.dispatchCellClick(view, holder.row, holder.column, OrderField.BtnDetail, Integer.MIN_VALUE);
            }
         }
         break;
      }
      // The button's Boolean tag holds the current expanded state, and each click flips it.
      // Expanding animates from 0 to the panel size and collapsing the reverse, over 100 ms. The
      // panel is 300dp, or 240dp in compact mode. The tag is updated right after start, so a click
      // during the animation reverses direction.
      case 12: {
         AutoPortfolioFragment fragment = (AutoPortfolioFragment)this.target;
         PortfolioViewHolder binding = fragment.views;
         if (binding.drawerButton != null) {
            boolean expand = !(Boolean)view.getTag();
            int panelSize = UiUtils.dpToPx(!fragment.compactMode ? 300 : 240);
            int from = expand ? 0 : panelSize;
            int to = !expand ? 0 : panelSize;
            int iconRes = expand ? ColorIds.DRAW_BTN_EXPAND_DOWN : ColorIds.DRAW_BTN_EXPAND_UP;
            ValueAnimator animator = ValueAnimator.ofInt(from, to);
            animator.addUpdateListener(new SlideUpdateListener(fragment, 0));
            animator.addListener(new SlideAnimListener(fragment, iconRes, 0));
            animator.setDuration(100);
            animator.start();
            binding.drawerButton.setTag(Boolean.valueOf(expand));
         }
         break;
      }
      // The account popup opens only with more than one account. Its height is count * 40 + 13 at
      // a fixed width of 105, so 3 accounts give 133; the list panel gets the same size.
      case 13: {
         LeftFragment fragment = (LeftFragment)this.target;
         if (fragment.accountListView != null && fragment.accountPopup != null) {
            ArrayList list = fragment.accountList;
            if (list.size() > 1) {
               int height = list.size() * 40 + 5 + 8;
               fragment.accountPopup.setSize(105, height);
               fragment.accountListView.setPanelSize(105, height);
               fragment.accountListView.setItems(list);
               fragment.accountListView.setSelectedItem(fragment.selectedAccount);
               fragment.accountPopup.show();
            }
         }
         break;
      }
      // Uses the same toggle as the portfolio panel, but 530dp wide, with right/left icons and
      // listener index 1. The bank fragment's keypad is hidden before the animation starts.
      case 14: {
         CashTransferFragment fragment = (CashTransferFragment)this.target;
         IndexPicker views = fragment.views;
         if (views.drawerButton != null) {
            BankTransferFragment bankFragment = fragment.accountFragment;
            if (bankFragment != null) {
               bankFragment.hideKeypad();
            }
            boolean expand = !(Boolean)view.getTag();
            int panelSize = UiUtils.dpToPx(530);
            int from = expand ? 0 : panelSize;
            int to = !expand ? 0 : panelSize;
            int iconRes = expand ? ColorIds.DRAW_BTN_EXPAND_RIGHT : ColorIds.DRAW_BTN_EXPAND_LEFT;
            ValueAnimator animator = ValueAnimator.ofInt(from, to);
            animator.addUpdateListener(new SlideUpdateListener(fragment, 1));
            animator.addListener(new SlideAnimListener(fragment, iconRes, 1));
            animator.setDuration(100);
            animator.start();
            views.drawerButton.setTag(Boolean.valueOf(expand));
         }
         break;
      }
      case 15:
         ((HistOrderbookFragment)this.target).showBsTypeMenu(view);
         break;
      // The clicked view must be a TextView; its text colour is set to a fixed gray after either
      // path below.
      case 16: {
         TorlaZoOrderFragment fragment = (TorlaZoOrderFragment)this.target;
         fragment.showLoading(true);
         // Loading is switched on first and off again at once when the check passes; otherwise the
         // PIN is stored on the account and the list refreshed.
         if (fragment.account.needTradePin && android.support.v4.media.e_2.n(fragment.pinText)) {
            fragment.showLoading(false);
         } else {
            fragment.account.tradePin = fragment.pinText;
            ItemHolder holder = fragment.callback;
            if (holder != null) {
               holder.refreshList(true, fragment.orderIds);
            }
         }
         ((TextView)view).setTextColor(Color.parseColor("#FF555555"));
         break;
      }
      // The holder switches to mode 1 on every click. The confirm popup opens only when orders are
      // selected: 500 wide on deviceType 3, 1050 otherwise, 650 high, with no anchor view.
      case 17: {
         ItemHolder holder = (ItemHolder)this.target;
         holder.setMode(1);
         ArrayList orders = holder.selectedOrders;
         if (orders.size() > 0) {
            holder.confirmFragment.setData(orders);
            holder.showPopupFragment(holder.appConfig.deviceType == 3 ? 500 : 1050, 650, null, holder.confirmFragment, Alignment.None);
         }
         break;
      }
      case 18:
         OrderDetailsFragment.onTabClicked(
            (OrderDetailsFragment)this.target, view
         );
         break;
      // The popup width is the anchor's pixel width divided by the size of 1dp from the display
      // metrics (unit 1 is dip), so 900px at density 3 gives 300. A missing anchor
      // (Integer.MIN_VALUE) or an unmeasured one (width 0) falls back to 450. The height is count
      // * 35 + 10 with no minimum, and an empty list opens nothing.
      case 19: {
         StockTransferFragment fragment = (StockTransferFragment)this.target;
         if (fragment.typeList != null && fragment.typeDialog != null) {
            ArrayList list = fragment.filteredStock;
            if (list.size() > 0) {
               fragment.hideKeypad();
               View anchor = fragment.views.typeContainer;
               int width;
               if (anchor != null) {
                  width = anchor.getWidth();
               } else {
                  width = Integer.MIN_VALUE;
               }
               float density = TypedValue.applyDimension(1, 1.0F, fragment.appConfig.displayMetrics);
               int popupWidth = width > 0 ? (int)(width / density) : 450;
               int height = list.size() * 35 + 10;
               fragment.typeList.setItems(list);
               fragment.typeList.setSelectedItem(fragment.selectedStock);
               fragment.typeDialog.setSize(popupWidth, height);
               fragment.typeDialog.show();
            }
         }
         break;
      }
      // Acts only while this fragment is the ticket's current confirm fragment. When trading is
      // ready, the OTP dialog is created once, wired to the ticket with auth mode 3, and reset on
      // every click. On deviceType 3 it is sized to 80% by 65% of the screen, so 1080 x 1920 gives
      // 864 x 1248; otherwise it is 600 x 430. The size is handed to a posted IndexedRunnable with
      // index 2. When trading is not ready, the pending order is sent directly.
      case 20: {
         OrderConfirmFragment confirm = (OrderConfirmFragment)this.target;
         OrderTicketFragment ticket = confirm.orderTicket;
         if (ticket != null && confirm == ticket.confirmFragment) {
            if (UiUtils.isTradeReady()) {
               ticket.showLoading(true);
               ticket.isSubmitting = true;
               if (ticket._otpDialog == null) {
                  OtpFragment otp = new OtpFragment();
                  ticket._otpDialog = otp;
                  otp.callback = ticket;
                  if (otp.authMode != 3) {
                     otp.authMode = 3;
                  }
                  otp.updateLoginButton();
               }
               ticket._otpDialog.reset();
               AppConfig config = ticket.appConfig;
               boolean scaleToScreen = config.deviceType == 3;
               int width = scaleToScreen ? (int)(config.screenWidth * 0.8) : 600;
               int height = scaleToScreen ? (int)(config.screenHeight * 0.65) : 430;
               UiUtils.post(new IndexedRunnable(ticket, width, height, 2), ticket.activity);
               ticket.updateTradeState();
            } else {
               ticket.sendPendingOrder();
            }
         }
         break;
      }
      // Any other type casts the target to OrderTicketFragment and posts a ParamRunnable with
      // index 2, using the UiUtils.post overload without an activity.
      default:
         UiUtils.post(new ParamRunnable((OrderTicketFragment)this.target, 2));
      }
   }
}
