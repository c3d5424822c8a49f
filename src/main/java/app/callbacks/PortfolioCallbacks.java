package app.callbacks;

import uicomponent.SelectionHolder;
import widgets.MenuHolder;

/**
 * A portfolio screen: it owns the ticket menu (the page picked opens through openDetail) and the
 * account pickers (the account picked comes to onSelectionChanged).
 */
public interface PortfolioCallbacks extends MenuHolder, SelectionHolder {
}
