package app.melvetec;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;

/** The views of the grey-market detail page: header labels, page pager and indicator, menu and back button. */
public final class DetailViewHolder2 {
    public CustPageIndicator pageIndicator;
    public ViewPager2 pager;
    public ViewPager2.OnPageChangeCallback pageCallback;
    public CustImageButton backButton;
    public TextView nameLabel;
    public TextView symbolLabel;
    public TextView exchangeLabel;
    public TextView exchangeLabel2;
    public UCMenuView menuView;
}
