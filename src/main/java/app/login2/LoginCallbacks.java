package app.login2;

import model.LimitInfo;
import navigation.NavigationListener;
import types.ChartPage;

/**
 * The login screen's side of the child screens it shows (browser page, password screens): they
 * report back through onFragmentChanged and onTabChanged, hand back an auth code, ask for service
 * pages and cancel.
 */
public interface LoginCallbacks extends NavigationListener, AuthCodeListener {
    void onServiceEvent(ChartPage page, LimitInfo info);

    void onCancel();
}
