package app.settings.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

/**
 * The views of a settings page that shows a title bar over a table (theme, language).
 */
public final class ThemeViews {
    public CustImageButton backButton;
    public TCTableBaseView tableView;
    public TextView titleLabel;
    public ImageView titleTopImage;
    public RelativeLayout titleView;
    public RelativeLayout titleBar;

    public ThemeViews(int unused) {
    }

    public ThemeViews(Object unused) {
    }
}
