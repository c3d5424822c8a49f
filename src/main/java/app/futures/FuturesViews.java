/*
 * Holds references to the views of the futures page; every field starts null, and neither
 * constructor sets one.
 */
package app.futures;

import android.view.View;
import android.widget.TextView;

/**
 * The views of the HKEX futures page.
 */
public final class FuturesViews {
    public View choiceContainer;
    public TextView choiceLabel;
    public View container;
    public View contentView;
    public View dateView;
    public View picker;
    public app.ui.tasks.AnchoredPopupDialog popup;
    public View sourceView;
    public View tableView;
    public TextView title;
    public View titleView;

    public FuturesViews() {
    }

    /**
     * The int argument is ignored.
     */
    public FuturesViews(int unused) {
    }
}
