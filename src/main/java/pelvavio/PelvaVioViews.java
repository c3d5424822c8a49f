package pelvavio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustHorizontalScrollView;
import com.taltelin.mobilecore.customctrl.CustImageButton;

/** The views of the broker research screen: the broker list, the web page and the update time footers. */
public final class PelvaVioViews {
    public TextView brokerLabel;
    public CustHorizontalScrollView scrollView;
    public FrameLayout brokerListContainer;
    public RelativeLayout webContainer;
    public Button backButton;
    public CustImageButton refreshButton;
    public ViewGroup bottomContainer;
    public TextView modifiedTimeCaption;
    public TextView modifiedTimeValue;
    public ViewGroup bottomSnapContainer;
    public TextView modifiedTimeSnapValue;
    public View footerSnap;
}
