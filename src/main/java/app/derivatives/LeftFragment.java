/*
 * Plain holder of the equity composite screen's view references, with no constructor of its own.
 * Every field starts null and must be set before use.
 */
package app.derivatives;

import android.view.View;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.FragmentViewPager;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/**
 * The views of the equity composite screen: title bar, drawer, selector and pager.
 */
public final class LeftFragment {
    public CustImageButton backButton;
    public View compactTitleLayout;
    /**
     * drawerLayout and compactTitleLayout are plain View, so callers that need a layout type must
     * cast them.
     */
    public View drawerLayout;
    public UCTextSelectView drawerSelectView;
    public CustImageButton editButton;
    public CustImageButton menuButton;
    public FragmentViewPager pager;
    public CustImageButton searchButton;
    public UCTextSelectView selectView;
    public View titleLayout;
}
