package app.equity.hk;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import app.dialog.UrlBuilder;
import app.dock.ScreenEvent;
import app.dock.ScreenLifecycle;
import app.equity2.EquityRowHolder;
import app.login2.LoginFragment;
import app.order.ticket.TicketEquityFragment;
import app.orderdetail.OrderDetailFragment;
import app.settings.SystemInfoFragment;
import app.settings.quotemeter.QuoteMeterFragment;
import app.ui.fragment.TableRowController;
import model.LimitInfo;

/**
 * Click listener shared by several screens: kind picks the action and the class target is cast
 * to. Any kind above 5 is the diagnostic button of a SystemInfoFragment.
 */
public final class DiagnosticClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DiagnosticClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // The row's value column moves on to the next of its sort columns.
                EquityRowHolder holder = (EquityRowHolder) target;
                holder.notifyRowChanged(view, holder.sortColumn = TableRowController.nextValue(holder.sortColumn, holder.sortColumns));
                return;
            }
            case 2: {
                // The reset-password page of the account opens in the embedded browser.
                LoginFragment fragment = (LoginFragment) target;
                UrlBuilder urls = fragment.appConfig.urls;
                String url = fragment.isStockOptions ? urls.stockOptsAltPage.resolve(UrlBuilder.config.language)
                        : urls.futuresAltPage.resolve(UrlBuilder.config.language);
                if (fragment.loginTask != null) {
                    fragment.loginTask.setUrl(url);
                    fragment.showFragment(fragment.loginTask);
                }
                return;
            }
            case 3: {
                // Accepting the quote meter requests the quotes that were waiting for it.
                QuoteMeterFragment fragment = (QuoteMeterFragment) target;
                LimitInfo pending = fragment.limitInfo;
                if (pending != null && pending.codes != null && pending.codes.size() > 0) {
                    fragment.subscribeCodes(new ArrayList(pending.codes), 2);
                }
                fragment.navigateBack();
                return;
            }
            case 4: {
                // The executions are the first page of the order detail pager.
                ViewPager2 pager = (ViewPager2) ((OrderDetailFragment) target).views.viewPager;
                if (pager != null) {
                    pager.setCurrentItem(0);
                }
                return;
            }
            case 5: {
                TicketEquityFragment fragment = (TicketEquityFragment) target;
                if (fragment.viewHolder.viewPager != null) {
                    fragment.viewHolder.viewPager.setCurrentItem(1);
                }
                return;
            }
            default: {
                ScreenLifecycle host = ((SystemInfoFragment) target).lifecycle;
                if (host != null) {
                    host.onScreenEvent(ScreenEvent.Event6);
                }
                return;
            }
        }
    }
}
