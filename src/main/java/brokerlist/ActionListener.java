package brokerlist;

import app.broker.BrokerInfo;

/** Told the broker tapped in a broker list. */
public interface ActionListener {
    void onBrokerSelected(BrokerInfo brokerInfo);
}
