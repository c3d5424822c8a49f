/*
 * Runs one of eleven small UI updates, picked by taskId, on a target passed as Object and cast to
 * the type each case expects. Cases 0 to 9 each handle one screen or control: button text, titles,
 * layout rules, logout and profile restore, page toggling, row animation, settings colours and
 * clearing password fields. Any other id is handled as a cash transfer screen showing its confirm
 * page.
 */
package app.ui.tasks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.c1_2;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustTableBaseView;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

import java.util.HashMap;

import app.session.Account;
import app.actionmode.DateToClickListener;
import app.listeners.AnimResources;
import app.listeners.ColorIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.auth.ChangePasswordFragment;
import cashtransfer.CashTransferConfirmFragment;
import cashtransfer.CashTransferFragment;
import cashtransfer.IndexPicker;
import app.derivatives.EquityCompFragment;
import display.DisplayRefresher;
import app.dock.SettingsOption;
import app.format.UiUtils;
import app.login2.LoginFragment;
import orderbook.RowHolder;
import app.settings.ui.UserProfileFragment;
import app.settings.SettingsFragment;
import tasks.ActionTask;
import app.order.ticket.ConfirmViewHolder;
import app.order.ticket.TicketEquityFragment;
import app.ui.derivatives.DerivativesTicketFragment;

public final class ViewUpdateTask implements Runnable {
    public final int taskId;
    public final Object target;

    @Override
    public void run() {
        switch (taskId) {
            case 0: {
                // Only the text of the latest button changes.
                Button b = (Button) ((CustTableBaseView) target).viewHolder.latestButton;
                b.setText(StringRes.BTN_LATEST);
                break;
            }
            case 1: {
                CompositeCtrl cc3 = (CompositeCtrl) target;
                HashMap map = CompositeCtrl.instanceMap;
                // Posts ActionTask id 4 for this control on the UI thread.
                UiUtils.runOnUiThread(new ActionTask(4, cc3));
                break;
            }
            case 2: {
                EquityCompFragment f3 = (EquityCompFragment) target;
                // When visible, the pager goes below the compact title, and otherwise below the
                // full title. If the chosen layout is null, the rule is anchored to id 0.
                View content = f3.visible ? f3.viewHolder.compactTitleLayout : f3.viewHolder.titleLayout;

                if (f3.viewHolder.pager != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) f3.viewHolder.pager.getLayoutParams();
                    params.addRule(RelativeLayout.BELOW, content != null ? content.getId() : 0);
                    f3.viewHolder.pager.setLayoutParams(params);
                }
                break;
            }
            case 3:
                LoginFragment frag = (LoginFragment) target;
                frag.loginTask.setTitle(UiUtils.getString(StringRes.LBL_REG_DEVICE));
                break;
            case 4: {
                DateToClickListener d = (DateToClickListener) target;
                // The target is the click listener, and the profile fragment is read from the
                // listener's own target field.
                UserProfileFragment frgUserProfile = (UserProfileFragment) d.target;
                final int fMode = UserProfileFragment.DEFAULT_MODE;

                // The equity account dialog's Logout: the sessions end, every pending profile edit
                // is dropped and the saved profile restored. Global displays refresh before the
                // fragment redraws itself.
                frgUserProfile.appConfig.controller.logout();
                frgUserProfile.rootHolder.modeController.reset();

                Account account = frgUserProfile.account;
                account.profileDraft = null;
                account.profileBackup = null;
                account.profileChanges = null;
                account.restoreProfile(account.savedProfile);

                DisplayRefresher.refresh();
                frgUserProfile.refreshData();
                break;
            }
            case 5:
                DerivativesTicketFragment frag2 = (DerivativesTicketFragment) target;
                if (frag2.simpleFragment != null) {
                    // pageMode 0 shows only the simple page and 1 shows only the detail page; any
                    // other value hides both.
                    frag2.simpleFragment.G.setVisibility(frag2.pageMode == 0 ? View.VISIBLE : View.GONE);
                }
                if (frag2.detailFragment != null) {
                    frag2.detailFragment.G.setVisibility(frag2.pageMode == 1 ? View.VISIBLE : View.GONE);
                }
                break;
            case 6:
                RowHolder rowholder = (RowHolder) target;
                int t = RowHolder.ZERO;
                // Only the row's animation flag is set.
                rowholder.animateEnabled = true;
                break;
            case 7: {
                String msg = UiUtils.getString(StringRes.LBL_TRADE_INFO);
                TicketEquityFragment f = (TicketEquityFragment) target;
                // Sets the quote controller's title to the trade info text.
                f.quoteController.setTitle(msg);
                break;
            }
            case 8:
                SettingsFragment psf = (SettingsFragment) target;
                // Every row that has children gets the list item background and text colour. A row
                // tagged with the option whose ordinal is 11 also gets the DRAW_LOGOUT drawable;
                // rows without an icon or tag keep theirs.
                if (psf.settingMenuContent != null) {
                    int count = psf.settingMenuContent.getChildCount();
                    if (count > 0) {
                        for (int i = 0; i < count; ++i) {
                            ViewGroup vg = (ViewGroup) psf.settingMenuContent.getChildAt(i);
                            if (vg != null && vg.getChildCount() > 0) {
                                vg.setBackgroundColor(UiUtils.getColor(ColorIds.DRAW_SETTING_LIST_ITEM));
                                TextView txt = (TextView) vg.findViewById(ViewIds.textView_SettingsOptions);
                                ImageView img = (ImageView) vg.findViewById(ViewIds.imgView_SettingsOptionsIcon);
                                if (txt != null) {
                                    txt.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_SETTING_LIST_ITEM));
                                }
                                if (img != null) {
                                    SettingsOption option = (SettingsOption) vg.getTag();
                                    if (option != null && option.ordinal() == 11) {
                                        img.setImageResource(UiUtils.getDrawableId(ColorIds.DRAW_LOGOUT));
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 9: {
                ConfirmViewHolder h1 = ((ChangePasswordFragment) target).views;

                CustEditText cet = (CustEditText) h1.primaryInput;
                // Each of the three inputs is cleared only if it exists.
                if (cet != null) cet.setText("");

                cet = (CustEditText) h1.secondaryInput;
                if (cet != null) cet.setText("");

                cet = (CustEditText) h1.confirmInput;
                if (cet != null) cet.setText("");
                break;
            }
            default: {
                CashTransferFragment f2 = (CashTransferFragment) target;
                IndexPicker h2 = f2.views;
                // Nothing happens without a container frame. The key requirement follows
                // isCashTransferEnabled and is set before the confirm fragment is placed.
                if (h2.containerFrame != null) {
                    if (h2.scrollView != null) {
                        h2.scrollView.smoothScrollTo(0, 0);
                    }

                    CashTransferConfirmFragment confirmfrg = f2.transferFragment;
                    if (confirmfrg != null) {
                        confirmfrg.setKeyRequired(f2.isCashTransferEnabled());
                        c1_2 fm = f2.U0();
                        // Unlike FragmentUpdateTask, this transaction is built directly, gets the
                        // slide-in-right and slide-out-left animation ids, and is finished with
                        // e(false).
                        androidx.fragment.app.a_2 trans = new androidx.fragment.app.a_2(fm);
                        int slideIn = AnimResources.slide_in_right;
                        int slideOut = AnimResources.slide_out_left;
                        trans.l(slideIn, slideOut);
                        trans.c();
                        trans.k(h2.containerFrame.getId(), confirmfrg);
                        trans.e(false);
                    }
                }
                break;
            }
        }
    }

    /**
     * The id comes first here, unlike in FragmentUpdateTask.
     */
    public ViewUpdateTask(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }
}
