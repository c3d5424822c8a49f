package data;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

/** Views of the symbol search screen: its title bar, the search bar and the results table. */
public final class TitleViews {
    public TextView titleLabel;
    public ImageView titleTopImage;
    public RelativeLayout titleLayout;
    public CustImageButton backButton;
    public TCTableBaseView tableView;
    public TextView keywordLabel;
    public RelativeLayout searchLayout;
    public ProgressBar progressBar;

    public TitleViews(Object owner) {
    }
}
