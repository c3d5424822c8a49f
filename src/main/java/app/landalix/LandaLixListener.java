package app.landalix;

import app.dock.BaseFragment;
import app.types.ClientTab;
import equityticket.EquityTicketListener;
import model.LimitInfo;
import types.ChartPage;
import types.FragmentState;

/**
 * The ticket screen as its child panels see it: the confirm view's confirmation (onConfirm is
 * handed on to onConfirmClick), a child panel's removal, account and page requests.
 */
public interface LandaLixListener extends EquityTicketListener {
    @Override
    default void onConfirm() {
        onConfirmClick();
    }

    void onConfirmClick();

    void onChildRemoved(BaseFragment child);

    void onRequest(ChartPage slot, LimitInfo record);

    void clearLoginSymbol();

    void onAccount(ClientTab tab, FragmentState state, String itemId);
}
