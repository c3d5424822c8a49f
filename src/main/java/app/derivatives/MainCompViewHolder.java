package app.derivatives;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

/** The views of the home screen: title bar, search bar, and the composite list of its items. */
public final class MainCompViewHolder {
    public View root;
    public CompositeCtrl compCtrl;
    public RelativeLayout searchOverlay;
    public CustImageButton accountButton;
    public Button shareButton;
    public SwipeRefreshLayout refreshLayout;
    public ImageView topLogo;
    public ImageView titleTopImage;
    public TextView infoProvidedLabel;
}
