/*
 * Keeps the views of a screen with a title bar over a table and a version label, as public fields
 * that stay null until assigned.
 */
package app.settings.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

/**
 * The views of the user profile screen.
 */
public final class ForgotPasswordViews {
    public ImageView backButton;
    public TCTableBaseView tableView;
    public TextView titleLabel;
    public ImageView titleTopImage;
    public View titleView;
    public TextView versionLabel;
}
