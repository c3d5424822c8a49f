package app.login;

import app.broker.model.Broker;
import app.dock.BaseFragment2;

/**
 * The broker pane of the HK login screen: it shows the broker the login is for and tells the
 * login screen (loginCallback) when the user acts on it.
 */
public class LeftFragment extends BaseFragment2 {
    public Broker broker;

    /** Shows the given broker. */
    public void setBrokerInfo(Broker broker) {
        this.broker = broker;
        refreshBroker();
        updateTitle();
    }
}
