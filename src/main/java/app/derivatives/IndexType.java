package app.derivatives;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.FragmentViewPager;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/**
 * The views of the derivatives screen: title bar (full and compact) with its buttons and page
 * select, the page pager, and the drawer with its title and page select.
 */
public final class IndexType {
    public CustImageButton menuButton;
    public CustImageButton searchButton;
    public CustImageButton backButton;
    public CustImageButton editButton;
    public RelativeLayout titleView;
    public RelativeLayout compactTitleView;
    public UCTextSelectView titleSelect;
    public FragmentViewPager pager;
    public RelativeLayout drawerView;
    public TextView drawerTitle;
    public UCTextSelectView drawerSelect;
}
