/*
 * Serves as one View.OnClickListener for many screens. The two constructors let callers pass
 * target and kind in either order, and onClick switches on kind, casting target to the screen
 * class that kind belongs to and calling into it. Any kind without its own case, not only those
 * above 14, takes the default change PIN branch. A target of the wrong class for its kind throws
 * ClassCastException when clicked, not when constructed.
 */
package watchlist;

import android.view.View;
import android.widget.ImageView;

import app.auth.OtpFragment;
import app.format.UiUtils;
import app.dock.ScreenEvent;
import app.dock.ScreenLifecycle;
import app.labels.ButtonLabelData;
import app.login.LoginFragment;
import app.login.LoginFragment2;
import app.model.ThemeConfig;
import app.orderdetails.OrderDetailsFragment;
import app.settings.ThemeFragment;
import app.settings.UserInfoFragment;
import app.types.ClientTab;
import app.ui.tasks.AnchoredPopupDialog;
import cashtransfer.CashTransferConfirmFragment;
import model.LimitInfo;
import orderhistory.HistOrderbookFragment;
import types.ChartPage;

/**
 * Click listener shared by several screens: kind picks the action and the class target is cast
 * to. Any kind above 14 is the change PIN row of the user information settings.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Same as the other constructor with the arguments swapped; both leave identical state.
     */
    public ClickHandler(int kind, Object target) {
        this(target, kind);
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // Opens the forgot-password page through the login screen, with no chart page and
                // a fresh LimitInfo whose only set field is the client tab.
                LimitInfo info = new LimitInfo();
                info.clientTab = ClientTab.ForgotPassword;
                ((LoginFragment) target).openPage(ChartPage.None, info);
                return;
            }
            case 2: {
                // Kind 2 serves two screens. A WatchlistFragment target opens its profile picker;
                // any other target must be a LoginFragment2, whose login id and password fields
                // are cleared.
                if (target instanceof WatchlistFragment) {
                    // The profile picker opens with the current profiles.
                    WatchlistFragment fragment = (WatchlistFragment) target;
                    AnchoredPopupDialog picker = fragment.profilePickerDialog;
                    // With no picker dialog, the click does nothing and the profiles are not
                    // refreshed either.
                    if (picker != null) {
                        fragment.refreshProfiles();
                        picker.show();
                    }
                } else {
                    LoginFragment2 fragment = (LoginFragment2) target;
                    if (fragment.viewHolder.loginIdEdit != null) {
                        fragment.viewHolder.loginIdEdit.setText("");
                    }
                    if (fragment.viewHolder.passwordEdit != null) {
                        fragment.viewHolder.passwordEdit.setText("");
                    }
                }
                return;
            }
            case 4: {
                // The row's tag holds its language; the resources follow it, as the theme rows' do.
                UiUtils.setLanguage((ButtonLabelData) view.getTag(), false);
                return;
            }
            case 5: {
                ThemeFragment fragment = (ThemeFragment) target;
                // Views are matched by identity against the fragment's two theme texts, so a click
                // from any other view leaves the theme unchanged.
                if (view == fragment.blackThemeText) {
                    UiUtils.changeTheme(ThemeConfig.Black, false);
                } else if (view == fragment.whiteThemeText) {
                    UiUtils.changeTheme(ThemeConfig.White, false);
                }
                return;
            }
            case 7: {
                ImageView icon = ((OtpFragment) target).views.skipAuthIcon;
                if (icon != null) {
                    // Each click flips the skip-auth icon's activated flag, so its current
                    // activated state is the user's choice.
                    icon.setActivated(!icon.isActivated());
                }
                return;
            }
            case 10:
                ((CashTransferConfirmFragment) target).refreshDetails();
                return;
            case 11: {
                HistOrderbookFragment fragment = (HistOrderbookFragment) target;
                // Shows the from-date picker anchored to the tapped view, starting at the
                // fragment's current from date.
                fragment.showDatePicker(view, fragment.fromDatePicker, fragment.dateFrom);
                return;
            }
            case 14:
                ((OrderDetailsFragment) target).requestRefresh();
                return;
            default: {
                // The UserInfoFragment's lifecycle host receives the ChangePin event; without a
                // host the click is ignored.
                ScreenLifecycle host = ((UserInfoFragment) target).lifecycle;
                if (host != null) {
                    host.onScreenEvent(ScreenEvent.ChangePin);
                }
                return;
            }
        }
    }
}
