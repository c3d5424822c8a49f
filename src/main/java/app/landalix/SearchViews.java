package app.landalix;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

/** The views of the stock search popup: toolbar, filter tabs, search bar and result body. */
public final class SearchViews {
    public CustImageButton cancelButton;
    public TextView totalLabel;
    public Button allButton;
    public Button indexButton;
    public Button futuresButton;
    public View separator;
    public View searchPanel;
    public View searchBar;
    public View searchOverlay;
    public TextView hintLabel;
    public View body;
    public View tabContainer;

    public SearchViews(Object unused) {
    }
}
