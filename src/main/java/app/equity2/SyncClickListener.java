package app.equity2;

import android.view.View;

import app.config.AppConfig;
import app.listeners.TradeStreamHolder;
import app.login2.LoginFragment;
import app.model.OrderField;
import app.order.ticket.TicketEquityFragment;
import app.settings.SystemInfoFragment;
import app.settings.quotemeter.QuoteMeterFragment;
import types.ChartPage;

/**
 * Click listener shared by several screens: kind picks the action and the class target is cast
 * to. Any kind above 5 is the sync order book button of a SystemInfoFragment.
 */
public final class SyncClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SyncClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
                ((LoginFragment) target).openPage(ChartPage.OpenAccount, null);
                return;
            case 4:
                ((QuoteMeterFragment) target).navigateBack();
                return;
            case 5: {
                // The positions are the first page of the ticket's pager.
                TicketEquityFragment fragment = (TicketEquityFragment) target;
                if (fragment.viewHolder.viewPager != null) {
                    fragment.viewHolder.viewPager.setCurrentItem(0);
                }
                return;
            }
            default: {
                SystemInfoFragment fragment = (SystemInfoFragment) target;
                final SystemInfoFragment screen = fragment;
                ((TradeStreamHolder) AppConfig.appDelegate).infoHandler.requestOrderBook(fragment.account.tradeAccount,
                        response -> screen.account.notifyChanged(OrderField.SyncOBReqTime));
                fragment.refreshSyncButton();
                return;
            }
        }
    }
}
