/*
 * Groups the views of the derivatives page as public mutable fields for its code to assign and
 * read. Buttons and select views use their library types, and layout areas are plain View.
 */
package app.derivatives;

import android.view.View;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.FragmentViewPager;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/**
 * The views of the derivatives page.
 */
public final class ForgotPasswordViews {
    public CustImageButton backButton;
    public FragmentViewPager contentPager;
    public View drawer;
    public UCTextSelectView drawerSelect;
    public CustImageButton editButton;
    public CustImageButton menuButton;
    public CustImageButton searchButton;
    public UCTextSelectView selectView;
    public TextView title;
    public View titleBar;
    public View titleCompact;
    public View startSlot;
    public View endSlot;
    public View pagerSlot;

    /**
     * The constructor assigns no field, so every view reference starts null and must be checked
     * before use.
     */
    public ForgotPasswordViews(int unused) {
    }
}
