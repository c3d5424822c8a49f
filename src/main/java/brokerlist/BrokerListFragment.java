package brokerlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.broker.BrokerInfo;
import app.broker.model.Broker;

/**
 * The broker list embedded in another screen: tells listener the broker tapped. itemMode 1 lists
 * one broker a row; any other mode keeps the list's columns.
 */
public final class BrokerListFragment extends app.broker.BrokerListFragment implements app.broker.ActionListener {
    public ActionListener listener;
    public int itemMode;

    public BrokerListFragment() {
        super();
        brokerListener = this;
    }

    @Override
    public View j1(LayoutInflater inflater, ViewGroup container) {
        if (itemMode == 1) {
            columnCount = 1;
        }
        return super.j1(inflater, container);
    }

    @Override
    public void onBrokerChanged(Broker broker) {
        if (listener != null && broker instanceof BrokerInfo) {
            listener.onBrokerSelected((BrokerInfo) broker);
        }
    }

    @Override
    public void applyBroker(Broker broker) {
        onBrokerChanged(broker);
    }
}
