package navigation;

import app.types.ClientTab;
import model.LimitInfo;

/** What a page is opened with: the navigation model, with its payload (a stock code, a ticket request...). */
public class NavigationParam extends LimitInfo {
    public NavigationParam() {
        super(ClientTab.None);
    }
}
