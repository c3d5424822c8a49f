package account;

import app.config.AppConfig;
import app.dock.BaseFragment;

/**
 * Account screen; it holds the data usage switch, kept in the user settings.
 */
public final class AccountFragment extends BaseFragment {
    public boolean showDataUsage = appConfig.showDataUsage;
    public AppConfig userSettings = appConfig;
}
