/*
 * Holds references to the derivatives ticket screen's views and nothing else: it has no
 * constructor logic and no methods. Every field starts as null until the screen's code assigns it,
 * so code that reads a field before the layout has been bound sees null. Each field is public and
 * not final, so any holder of this object can replace a view.
 */
package app.ui.derivatives;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

import widget.SwipePager;

/** The views of the derivatives ticket screen. */
public final class TicketViews {
    public ImageView imgTitleTop;
    public RelativeLayout viewTitle;
    public CustImageButton btnBack;
    public CustImageButton btnSearch;
    public CustImageButton btnWatchlist;
    public TextView lblName;
    public TextView lblSymbol;
    public Button btnSimple;
    public Button btnDetail;
    public CompositeCtrl compCtrl;
    public RelativeLayout viewChoice;
    public RelativeLayout viewChoiceBody;
    public RelativeLayout viewBottomPanel;
    public Button btnPosition;
    public Button btnOrderbook;
    public SwipePager pager;
    public CustPageIndicator pageIndicator;
}
