package news;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

/**
 * The views of the news detail page: its title bar, the headline and content layers and the
 * composite control that stacks them.
 */
public final class DetailViews {
    public TextView title;
    public ImageView titleTopImage;
    public RelativeLayout titleBar;
    public CustImageButton backButton;
    public CustImageButton shareButton;
    public TextView contentText;
    public RelativeLayout headlineLayout;
    public RelativeLayout contentLayout;
    public ImageView logo;
    public TextView headlineText;
    public TextView dateTimeText;
    public CompositeCtrl compCtrl;
    public SwipeRefreshLayout refreshLayout;
}
