package app.broker;

import app.broker.model.Broker;

/** Host of the broker list: told the broker the user picked, and applies a broker. */
public interface ActionListener {
    void onBrokerChanged(Broker broker);

    void applyBroker(Broker broker);
}
