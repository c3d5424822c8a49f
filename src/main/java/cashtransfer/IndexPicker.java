/*
 * Holds the cash transfer screen's views as plain public fields, with no behaviour of its own.
 * Nothing here assigns them, so each stays null until other code sets it, and readers must allow
 * for that.
 */
package cashtransfer;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.VScrollView;

/** The views of the cash transfer screen. */
public final class IndexPicker {
    public View rootView;
    public VScrollView scrollView;
    public Button queryButton;
    public ImageButton queryIcon;
    public Button backButton;
    public RelativeLayout floatPanel;
    public View floatSeparator;
    public TextView noteText;
    public ImageView refreshIcon;
    public RelativeLayout loadingPanel;
    public ProgressBar loadingBar;
    public FrameLayout containerFrame;
    public CustImageButton drawerButton;
    public View footerView;
}
