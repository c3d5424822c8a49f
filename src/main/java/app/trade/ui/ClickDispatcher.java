package app.trade.ui;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.l1_2;

import app.auth.AuthCallback;
import app.auth.ChangePasswordFragment;
import app.auth.OtpFragment;
import app.auth.ParamRunnable;
import app.bindings.AutoPortfolioBinding;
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
import app.market.Quote;
import app.market.StockGroup;
import app.torlazo.ItemHolder;
import app.torlazo.TorlaZoFragment;
import app.orderdetails.OrderDetailsFragment;
import orderhistory.HistOrderbookFragment;
import app.session.Account;
import app.session.AppConfig;
import app.settings.ClearCacheFragment;
import app.settings.PinPeriodSettingView;
import app.stocktransfer.StockTransferFragment;
import app.table2.CellActionListener;
import app.ticket.OrderConfirmFragment;
import app.ticket.OrderTicketFragment;
import app.tlog.TLogFragment;
import app.trade.amend2.AmendOrderFragment;
import app.types.CurrencyKind;
import app.types.OrderField;
import ui.autoportfolio.AutoPortfolioFragment;
import app.ui.autoportfolio.PortfolioRowHolder;
import app.ui.autoportfolio.SlideAnimListener;
import app.ui.autoportfolio.SlideUpdateListener;
import app.ui.tasks.DataListener;
import app.ui.tasks.ResultListener;
import cashtransfer.BankTransferFragment;
import cashtransfer.CashTransferFragment;
import cashtransfer.CashTransferViews;
import java.util.ArrayList;
import watchlist.ColumnPickerView;
import watchlist.WatchlistFragment;

// Routes a click to the screen that owns it; the handler index selects the screen.
public final class ClickDispatcher implements View.OnClickListener {
   /**
    * Selects the branch in onClick; each value expects target to be one specific class, so a
    * mismatched pair throws ClassCastException on click. Values outside 0-20 fall to the default
    * branch, which expects an OrderTicketFragment.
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
         QuoteHKFragment.toggleBrokerIdMode(
            (QuoteHKFragment)this.target, view
         );
         break;
      case 1: {
         TLogFragment fragment = (TLogFragment)this.target;
         if (fragment.binding.btnDay != null && fragment.dayPopup != null) {
            ArrayList list = fragment.dayList;
            // The floor keeps short lists at 130; e.g. 2 days give max(120,70)+10 = 130 and 5 days
            // give 185.
            int height = Math.max(120, list.size() * 35) + 10;
            fragment.dayListView.setItems(list);
            fragment.dayListView.setSelectedItem(fragment.selectedDay);
            fragment.dayPopup.setSize(150, height);
            fragment.dayPopup.show();
         }
         break;
      }
      case 2: {
         WatchlistFragment fragment = (WatchlistFragment)this.target;
         if (fragment.columnPicker != null && fragment.columnPopup != null) {
            // Device type 3 gets the narrower 240 popup.
            int width = fragment.appConfig.deviceType != 3 ? 280 : 240;
            ArrayList list = fragment.groupList;
            // E.g. 3 groups give max(180,105)+10 = 190 and 8 groups give 290.
            int height = Math.max(180, list.size() * 35) + 10;
            fragment.columnPicker.setItems(list);
            ColumnPickerView picker = fragment.columnPicker;
            StockGroup group = fragment.currentGroup;
            // With no current group the picker is shown with no selection.
            picker.setSelectedItem(group != null ? group.name : null);
            fragment.columnPopup.setSize(width, height);
            fragment.columnPopup.show();
         }
         break;
      }
      case 3:
         ItemClickHandler.handle(
            (ItemClickHandler)this.target, view, 0
         );
         break;
      case 4: {
         LoginFragment fragment = (LoginFragment)this.target;
         if (view != null) {
            SettingsHandler handler = fragment.settingsHandler;
            if (handler != null) {
               handler.openSetting(view);
            }
         }
         break;
      }
      case 5: {
         LoginHkFragment fragment = (LoginHkFragment)this.target;
         fragment.dispatchClick(fragment.navigator.currentScreen(), view);
         break;
      }
      case 6: {
         l1_2 binding = ((ClearCacheFragment)this.target).binding;
         // Only these two views open the confirm dialog; other clicks are ignored.
         if (view == (TextView)binding.a || view == (ImageView)binding.b) {
            DialogClickListener listener = new DialogClickListener(1, this);
            DialogHelper.showConfirm(UiUtils.getLabel(StringRes.LBL_CLEAR_CACHE), UiUtils.getLabel(StringRes.LBL_BROKER_LIST), listener);
         }
         break;
      }
      case 7: {
         PinPeriodSettingView settingView = (PinPeriodSettingView)this.target;
         if (view instanceof TextView) {
            // The tag must be a Long; a null tag fails on unboxing.
            long period = (Long)((TextView)view).getTag();
            Account account = settingView.session;
            // Notifies only on a real change, but the views refresh and the screen event fires
            // even when the same period is tapped again.
            if (account.pinPeriod != period) {
               account.pinPeriod = period;
               account.notifyChanged(OrderField.TradePINPeriod);
            }
            settingView.updatePeriodViews();
            ScreenLifecycle lifecycle = settingView.screenLifecycle;
            if (lifecycle != null) {
               lifecycle.onScreenEvent(ScreenEvent.TradeInfo);
            }
         }
         break;
      }
      case 8:
         ((ChangePasswordFragment)this.target).onButtonClick(view);
         break;
      case 9: {
         OtpFragment fragment = (OtpFragment)this.target;
         // The entered code is cleared and the callback is told the OTP step ended with no code
         // and FALSE.
         fragment.otpCode = "";
         UiUtils.postTo(new ParamRunnable(fragment, 0), fragment.hostActivity);
         fragment.showLoading(true);
         ResultListener listener = fragment.listener;
         if (listener != null) {
            ((AuthCallback)listener).onOtpResult(fragment, "", Boolean.FALSE);
         }
         break;
      }
      case 10: {
         AmendOrderFragment fragment = (AmendOrderFragment)this.target;
         if (fragment.watchGroup != null) {
            Quote quote = fragment.quote;
            if (quote != null) {
               String symbol = UiUtils.formatSymbol(quote.code, CurrencyKind.None, 2);
               // Checks run in order: duplicate, then validity, then capacity, so a symbol already
               // present reports that even in a full group.
               if (fragment.watchGroup.contains(symbol)) {
                  DialogHelper.showAlreadyAdded(symbol);
               } else if (!UiUtils.isValidSymbol(symbol)) {
                  DialogHelper.showInvalidSymbol(symbol);
               } else if (fragment.watchGroup.isFull()) {
                  DialogHelper.showGroupFull();
               } else {
                  fragment.watchGroup.add(symbol);
                  fragment.saveGroup(fragment.watchGroup);
                  if (DockSettings.showAddNotice) {
                     DialogHelper.showAdded(symbol);
                  }
               }
            }
         }
         break;
      }
      case 11: {
         PortfolioRowHolder holder = (PortfolioRowHolder)this.target;
         if (view instanceof ImageButton && holder.rowData != null) {
            CellActionListener listener = holder.cellListener;
            if (listener != null) {
               listener.onCellAction(view, holder.rowIndex, holder.columnIndex, OrderField.BtnDetail, Integer.MIN_VALUE);
            }
         }
         break;
      }
      case 12: {
         AutoPortfolioFragment fragment = (AutoPortfolioFragment)this.target;
         AutoPortfolioBinding binding = fragment.binding;
         if (binding.btnExpand != null) {
            // The state is read from the clicked view's tag but written to btnExpand's tag, so it
            // alternates only when they are the same view; a missing tag fails on unboxing.
            boolean expand = !(Boolean)view.getTag();
            // The panel is 300 dp on the large layout and 240 dp otherwise; expanding animates 0
            // to that size, collapsing animates back to 0.
            int panelSize = UiUtils.toPixels(fragment.largeLayout ? 300 : 240);
            int from = expand ? 0 : panelSize;
            int to = !expand ? 0 : panelSize;
            // The icon is the one for the state reached after the slide.
            int iconRes = expand ? ColorIds.DRAW_BTN_EXPAND_DOWN : ColorIds.DRAW_BTN_EXPAND_UP;
            ValueAnimator animator = ValueAnimator.ofInt(from, to);
            animator.addUpdateListener(new SlideUpdateListener(fragment, 0));
            animator.addListener(new SlideAnimListener(fragment, iconRes, 0));
            animator.setDuration(100);
            animator.start();
            binding.btnExpand.setTag(Boolean.valueOf(expand));
         }
         break;
      }
      case 13: {
         LeftFragment fragment = (LeftFragment)this.target;
         if (fragment.accountListView != null && fragment.accountPopup != null) {
            ArrayList list = fragment.accountList;
            // A single account gives nothing to pick; height is n*40+13, e.g. 3 accounts give 133.
            if (list.size() > 1) {
               int height = list.size() * 40 + 5 + 8;
               fragment.accountPopup.setSize(105, height);
               fragment.accountListView.setViewSize(105, height);
               fragment.accountListView.setItems(list);
               fragment.accountListView.setSelectedItem(fragment.selectedAccount);
               fragment.accountPopup.show();
            }
         }
         break;
      }
      case 14: {
         CashTransferFragment fragment = (CashTransferFragment)this.target;
         CashTransferViews views = fragment.views;
         if (views.btnExpand != null) {
            BankTransferFragment bankFragment = fragment.bankFragment;
            if (bankFragment != null) {
               // The bank panel is closed before the cash panel slides.
               bankFragment.closePanel();
            }
            boolean expand = !(Boolean)view.getTag();
            int panelSize = UiUtils.toPixels(530);
            int from = expand ? 0 : panelSize;
            int to = !expand ? 0 : panelSize;
            int iconRes = expand ? ColorIds.DRAW_BTN_EXPAND_RIGHT : ColorIds.DRAW_BTN_EXPAND_LEFT;
            ValueAnimator animator = ValueAnimator.ofInt(from, to);
            animator.addUpdateListener(new SlideUpdateListener(fragment, 1));
            animator.addListener(new SlideAnimListener(fragment, iconRes, 1));
            animator.setDuration(100);
            animator.start();
            views.btnExpand.setTag(Boolean.valueOf(expand));
         }
         break;
      }
      case 15:
         ((HistOrderbookFragment)this.target).onFilterClick(view);
         break;
      case 16: {
         TorlaZoFragment fragment = (TorlaZoFragment)this.target;
         fragment.showLoading(true);
         // Loading is switched on first and off again at once when the check passes; otherwise the
         // filter is stored on the account and the list refreshed.
         if (fragment.hasSelection() && android.support.v4.media.e_2.n(fragment.selectedValue)) {
            fragment.showLoading(false);
         } else {
            fragment.account.cancelFilter = fragment.selectedValue;
            ItemHolder holder = fragment.itemHolder;
            if (holder != null) {
               holder.refreshList(true, fragment.filterKey);
            }
         }
         ((TextView)view).setTextColor(Color.parseColor("#FF555555"));
         break;
      }
      case 17: {
         ItemHolder holder = (ItemHolder)this.target;
         // The mode is set even when nothing is selected; the popup opens only with at least one
         // order.
         holder.setMode(1);
         ArrayList orders = holder.selectedOrders;
         if (orders.size() > 0) {
            holder.confirmFragment.setOrders(orders);
            holder.showPopup(holder.appConfig.deviceType == 3 ? 500 : 1050, 650, null, holder.confirmFragment, Alignment.None);
         }
         break;
      }
      case 18:
         OrderDetailsFragment.onModeClick(
            (OrderDetailsFragment)this.target, view
         );
         break;
      case 19: {
         StockTransferFragment fragment = (StockTransferFragment)this.target;
         if (fragment.stockListView != null && fragment.stockPopup != null) {
            ArrayList list = fragment.stockList;
            if (list.size() > 0) {
               fragment.setInputVisible(false);
               View anchor = fragment.binding.lblStock;
               int width;
               if (anchor != null) {
                  width = anchor.getWidth();
               } else {
                  // With no anchor this non-positive width makes the popup fall back to 450.
                  width = Integer.MIN_VALUE;
               }
               // Unit 1 is dip, so this is pixels per dp; e.g. a 900 px label at density 3.0 gives
               // a 300 dp popup.
               float density = TypedValue.applyDimension(1, 1.0F, fragment.appConfig.displayMetrics);
               int popupWidth = width > 0 ? (int)(width / density) : 450;
               // There is no minimum height here; e.g. 4 stocks give 4*35+10 = 150.
               int height = list.size() * 35 + 10;
               fragment.stockListView.setItems(list);
               fragment.stockListView.setSelectedItem(fragment.selectedStock);
               fragment.stockPopup.setSize(popupWidth, height);
               fragment.stockPopup.show();
            }
         }
         break;
      }
      case 20: {
         OrderConfirmFragment confirm = (OrderConfirmFragment)this.target;
         OrderTicketFragment ticket = confirm.ticketFragment;
         // Acts only while this confirm is still the ticket's current one; a click from a replaced
         // confirm does nothing.
         if (ticket != null && confirm == ticket.confirmFragment) {
            if (UiUtils.isTradeReady()) {
               ticket.inputPanel.setLocked(true);
               ticket.confirming = true;
               // The OTP screen is created once per ticket and reused, and is reset on every
               // confirm.
               if (ticket.otpFragment == null) {
                  OtpFragment otp = new OtpFragment();
                  ticket.otpFragment = otp;
                  otp.listener = ticket;
                  if (otp.otpMode != 3) {
                     otp.otpMode = 3;
                  }
                  otp.prepare();
               }
               ticket.otpFragment.reset();
               AppConfig config = ticket.appConfig;
               boolean scaleToScreen = config.deviceType == 3;
               // On device type 3 the popup is sized from the screen, e.g. 1000x800 gives 800x520;
               // otherwise it is a fixed 600x430.
               int width = scaleToScreen ? (int)(config.screenWidth * 0.8) : 600;
               int height = scaleToScreen ? (int)(config.screenHeight * 0.65) : 430;
               UiUtils.postTo(new IndexedRunnable(ticket, width, height, 2), ticket.parentActivity);
               ticket.presentOtp();
            } else {
               // When isTradeReady is false the order is submitted without the OTP step.
               ticket.submitOrder();
            }
         }
         break;
      }
      default:
         UiUtils.post(new ParamRunnable((OrderTicketFragment)this.target, 2));
      }
   }
}
