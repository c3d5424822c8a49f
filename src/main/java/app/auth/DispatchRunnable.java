package app.auth;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.b0_2;
import androidx.fragment.app.c1_2;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.compat.FragmentTransactions;
import app.dock.HeaderViews;
import app.listeners.AnimResources;
import app.listeners.ViewIds;
import app.log.BaseLogger;
import app.table2.TableAdapter;
import app.ticket.OrderConfirmFragment;
import app.ticket.OrderTicketFragment;
import app.ticket.TicketFragment;
import app.trade.amend2.AmendOrderFragment2;
import app.rightsub.ui.RightSubscriptionFragment;
import app.rightsub.ui.RightSubscriptionTicket;

import app.item.ItemFragment;

/**
 * Runs one UI update chosen by type. payload must be the class that case casts to, or run throws
 * ClassCastException. Any type outside 0 to 7 treats payload as a BaseLogger.
 */
public final class DispatchRunnable implements Runnable {
   public final int type;
   public final Object payload;

   public DispatchRunnable(int type, Object payload) {
      this.type = type;
      this.payload = payload;
   }

   @Override
   public final void run() {
      switch (this.type) {
         // Header and footer follow one rule. INVISIBLE keeps their space in the layout, so the
         // content does not shift when they are hidden.
         case 0:
            // Cast payload to OtpFragment
            OtpFragment otp = (OtpFragment) payload;

            // Check if the header view is not null
            if (otp.views.headerView != null) {
               // Set visibility of header view based on isSoftTokenMode
               otp.views.headerView.setVisibility(!otp.isSoftTokenMode() ? View.VISIBLE : View.INVISIBLE);
            }

            // Check if the footer view is not null
            if (otp.views.footerView != null) {
               // Set visibility of footer view based on isSoftTokenMode
               otp.views.footerView.setVisibility(!otp.isSoftTokenMode() ? View.VISIBLE : View.INVISIBLE);
            }
            break;

         case 1:
            // Cast payload to AmendOrderFragment2
            AmendOrderFragment2 amend = (AmendOrderFragment2) payload;

            // Update with the pendingDataViewer from its views
            AmendOrderFragment2.updatePendingView(amend, amend.views.pendingDataViewer);

            break;

         // The dialog is dismissed only while it is showing, so running this after it has already
         // closed does nothing.
         case 2:
            // Cast payload to ItemFragment
            ItemFragment item = (ItemFragment) payload;

            // Check if progress dialog is not null and is currently showing
            if (item.progressDialog != null && item.progressDialog.isShowing()) {
               // Dismiss the progress dialog
               item.progressDialog.dismiss();
            }

            break;

         // Nothing happens unless the ticket already holds an otpFragment to show.
         case 3:
            // Cast payload to RightSubscriptionTicket
            RightSubscriptionTicket ticket = (RightSubscriptionTicket) payload;

            // Check if otpFragment is not null
            if (ticket.otpFragment != null) {
               // Get the FragmentManager
               c1_2 fm = ticket.U0();

               // Begin a FragmentTransaction
               androidx.fragment.app.a_2 ft = FragmentTransactions.beginTransaction(fm, fm);

               // Set custom animations for the transaction
               ft.l(AnimResources.slide_in_right, AnimResources.slide_out_left);

               ft.c();

               // Replace the current fragment
               ft.k(ViewIds.frame_container, ticket.otpFragment);

               // Commit the transaction
               ft.e(false);

               // Reset header views visibility
               HeaderViews header = ticket.headerViews;
               // After the switch to the OTP screen only the header button stays visible. Title,
               // subtitle and image become GONE, while icon and imageButton become INVISIBLE and
               // keep their space.
               View button = (Button) header.button;
               if (button != null) {
                  button.setVisibility(View.VISIBLE);
               }
               View title = (TextView) header.title;
               if (title != null) {
                  title.setVisibility(View.GONE);
               }
               View subtitle = (TextView) header.subtitle;
               if (subtitle != null) {
                  subtitle.setVisibility(View.GONE);
               }
               ImageView image = (ImageView) header.image;
               if (image != null) {
                  image.setVisibility(View.GONE);
               }
               ImageView icon = header.icon;
               if (icon != null) {
                  icon.setVisibility(View.INVISIBLE);
               }
               View imageButton = (ImageButton) header.imageButton;
               if (imageButton != null) {
                  imageButton.setVisibility(View.INVISIBLE);
               }

               // Check if symbolPickerFragment and its layout listener are not null
               b0_2 picker = ticket.symbolPickerFragment;
               // The listener is removed only while the observer is alive, because removing from a
               // dead ViewTreeObserver throws IllegalStateException.
               if (picker != null && ticket.layoutListener != null) {
                  // Get the root view of the fragment
                  View rootView = picker.G;

                  // Check if rootView is not null
                  if (rootView != null) {
                     // Get the ViewTreeObserver of the root view
                     ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();

                     // Check if viewTreeObserver is not null and alive
                     if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                        // Remove the global layout listener from the view tree observer
                        viewTreeObserver.removeOnGlobalLayoutListener(ticket.layoutListener);
                     }
                  }
               }
            }

            break;

         case 4:
            // Cast payload to RightSubscriptionFragment
            RightSubscriptionFragment subscription = (RightSubscriptionFragment) payload;

            // Update with the detail view from its views
            RightSubscriptionFragment.updateView(subscription, subscription.views.detailView);

            break;

         case 5:
            // Cast payload to OrderConfirmFragment
            OrderConfirmFragment confirm = (OrderConfirmFragment) payload;

            // Refresh its data and layout
            confirm.refreshData();
            confirm.onLayoutChanged();

            break;

         case 6:
            // Cast payload to OrderTicketFragment
            OrderTicketFragment orderTicket = (OrderTicketFragment) payload;

            // Check if the table is not null
            TableBaseView table = orderTicket.views.table;
            if (table != null) {
               TableAdapter adapter = table.getAdapter();

               // The layout height is fixed at the current measured height, so the row changes
               // below do not resize the table.
               ViewGroup.LayoutParams layoutParams = orderTicket.views.table.getLayoutParams();
               if (layoutParams != null) {
                  layoutParams.height = orderTicket.views.table.getHeight();
               }

               if (adapter != null) {
                  int w = orderTicket.views.table.getWidth();
                  int h = orderTicket.views.table.getHeight();
                  // There are 10 rows when the market is open. Otherwise there are 12 for a
                  // futures quote and 15 for anything else.
                  int rows = orderTicket.isMarketOpen
                      ? 10
                      : (orderTicket.isFuturesQuote
                          ? 12
                          : 15);

                  // Column sizes come from the current width and height and are set before the row
                  // total and refresh use them.
                  adapter.setColumnSize(w, h);
                  orderTicket.views.table.setTotalRow(rows);
                  orderTicket.views.table.refresh();
               }
            }

            break;

         case 7:
            // Cast payload to TicketFragment
            TicketFragment ticketFragment = (TicketFragment) payload;

            TicketFragment.onBuyingPowerClick(ticketFragment, ticketFragment.views.buyingPowerView);
            break;

         default:
            // Drain the logger's queue until it is empty or the thread is interrupted
            final BaseLogger logger = (BaseLogger) payload;
            while (true) {
               try {
                  if (Thread.currentThread().isInterrupted()) {
                     break;
                  }

                  // take is called only after size reports an entry, so an empty queue ends the
                  // loop instead of blocking.
                  if (logger.queue.size() > 0) {
                     logger.write((String) logger.queue.take());
                  } else {
                     break;
                  }
               } catch (final InterruptedException ex) {
                  // An interrupt during take also stops the draining.
                  ex.printStackTrace();
                  break;
               }
            }

            // One run drains only what is queued now, so entries added later need another run.
            return;
      }
      return;
   }
}
