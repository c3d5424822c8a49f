package menu;

import app.dock.BaseFragment;
import app.event.BaseEvent;
import app.quote.Quote;
import app.types.ClientTab;
import navigation.NavigationParam;
import types.ChartPage;
import types.FragmentState;
import widgets.MenuHolder;

/** A detail page with a menu and child pages: told of connection, page, refresh and navigation changes and of events for a quote. */
public interface DetailListener extends MenuHolder {
    void onConnectionChanged(boolean connected);

    void onPageClosed();

    void onChildPageAdded(BaseFragment page);

    void onPageChanged(ClientTab clientTab, FragmentState fragmentState, String text);

    void onRefreshStarted();

    void onRefreshEnded();

    void onNavigate(ChartPage chartPage, NavigationParam navigationParam);

    void onEventWithQuote(BaseEvent event, Quote quote);
}
