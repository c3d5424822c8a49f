/*
 * Holds references to the views of the order confirmation screen, including its password fields,
 * detail table and title bar. It has no behaviour of its own, and every field is null until a
 * caller assigns it.
 */
package app.order.ticket;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

/**
 * The views of the order confirmation.
 */
public final class ConfirmViewHolder {
    public View accountView;
    public ImageView backButton;
    public Button confirmButton;
    public View confirmInput;
    public View confirmPasswordEdit;
    public CustEditText confirmPasswordView;
    public View contentView;
    public View detailLayout;
    public View detailTable;
    public TextView exchangeLabel;
    public ImageView imageView;
    public ProgressBar loadingView;
    public CustEditText loginIdView;
    public TextView nameLabel;
    public View newPasswordEdit;
    public CustEditText newPasswordView;
    public CustEditText oldPasswordView;
    public View optionGroup;
    public TextView orderNameLabel;
    public View passwordEdit;
    public View primaryInput;
    public View progressBar;
    public View quantityEdit;
    public TextView remarkView;
    public View resultLayout;
    public View secondaryInput;
    public View separatorView1;
    public View separatorView2;
    public View stockView;
    public View submitView;
    public View summaryLayout;
    public TextView symbolLabel;
    /**
     * tableView is typed as the library's base table view, so any table built on that base can be
     * assigned.
     */
    public TCTableBaseView tableView;
    public View titleBar;
    public TextView titleLabel;
    public ImageView titleTopImage;
    public TextView titleView;

    /**
     * The argument is neither stored nor read, so each holder starts with all fields null whatever
     * value is passed.
     */
    public ConfirmViewHolder(int unused) {
    }
}
