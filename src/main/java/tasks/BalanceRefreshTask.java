/*
 * Each run reads AppConfig once, then switches on kind and casts the stored target to the one type
 * that kind expects before calling its refresh, layout or theme method; a target of another type
 * fails with ClassCastException. Many steps take the current language or theme from that config
 * rather than carrying them in the task. Kinds without a case, such as 13, 14, 16 or 26, do
 * nothing. Kind 6 builds the version dialog in a private helper whose buttons hand control to
 * VersionDialogListener.
 */
package tasks;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.VersionInfo;
import com.taltelin.mobilecore.tcuicomponent.UCBalanceBoxView;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;
import com.taltelin.mobilecore.tcuicore.SplashBaseActivity;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;
import com.taltelin.mobilecore.uicomponent.StockPadView;

import java.util.ArrayList;

import app.config.AppConfig;
import app.derivatives.DerivativesPageFragment;
import app.dock.BottomBarFragment;
import app.equity.EquityAhFragment;
import app.equity2.EquityRowHolder;
import app.format.UiUtils;
import app.landalix.LandaLixFragment;
import app.listeners.ColorIds;
import app.listeners.StringRes;
import app.login2.ForgotPasswordFragment;
import app.model.ThemeConfig;
import app.newsstory.NewsStoryFragment;
import app.newsstory.NewsView;
import app.order.ticket.HeaderHolder;
import app.order.ticket.TicketEquityConfirmView;
import app.stocksearch.StockSearchFragment;
import app.table2.ScrollResetListener;
import app.table2.TableAdapter;
import app.widget.CalendarPadView;
import news.NewsDetailFragment;
import ui.select.BaseSelectorView;

/**
 * The follow-up UI step that screens post after they have updated their data: it re-lays out,
 * re-colours or re-fills the target's views on the UI thread. The kind picks the step, and adapter
 * must be of the type that kind casts to. With the three-argument form, kind 11 sets a selector's
 * panel background for the given theme.
 */
public final class BalanceRefreshTask implements Runnable {
    public final int kind;
    /**
     * Holds the target of any kind, not only adapters; each case casts it.
     */
    public final Object adapter;
    /**
     * Only the three-argument constructor sets it, and only whether it is null is ever checked
     * (kind 11).
     */
    public final Object extra;

    /**
     * With this form extra stays null, so kind 11 treats the target as a news detail screen.
     */
    public BalanceRefreshTask(int kind, Object target) {
        this.kind = kind;
        this.adapter = target;
        this.extra = null;
    }

    public BalanceRefreshTask(Object target, Object extra, int kind) {
        this.kind = kind;
        this.adapter = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        AppConfig config = AppConfig.getInstance();
        Object target = this.adapter;
        switch (this.kind) {
            case 4: {
                UCBalanceBoxView box = (UCBalanceBoxView) target;
                box.requestLayout();
                box.invalidate();
                return;
            }
            case 5:
                ((RootBaseActivity) target).updateMenu();
                return;
            case 6:
                showVersionDialog((SplashBaseActivity) target);
                return;
            case 7: {
                TCTableBaseView table = (TCTableBaseView) target;
                table.layoutRows(config.language);
                table.applyTheme(config.theme);
                return;
            }
            case 8: {
                DerivativesPageFragment page = (DerivativesPageFragment) target;
                // A selectedTab of -1 maps to page 0; any other tab, such as 2, is passed
                // unchanged. The second argument is always -1.
                page.switchPage(page.selectedTab == -1 ? 0 : page.selectedTab, -1);
                return;
            }
            case 9:
                ((EquityAhFragment) target).onLayoutChanged();
                return;
            case 10:
                // A redrawn equity row animates its later value changes again.
                ((EquityRowHolder) target).animateEnabled = true;
                return;
            // Here extra alone decides the target type: non-null means a selector whose right
            // panel gets the panel colour, null means a news detail screen that takes the current
            // theme.
            case 11:
                if (this.extra != null) {
                    BaseSelectorView selector = (BaseSelectorView) target;
                    ViewGroup right = (ViewGroup) selector.panel.right;
                    // Without a right panel nothing is coloured.
                    if (right != null) {
                        right.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL));
                    }
                } else {
                    ((NewsDetailFragment) target).applyTheme(config.theme);
                }
                return;
            case 12:
                ((LandaLixFragment) target).refreshChart();
                return;
            case 15: {
                ForgotPasswordFragment form = (ForgotPasswordFragment) target;
                // Each of the three inputs is emptied, a null one skipped, before the error marks
                // are refreshed with false.
                clearText(form.viewHolder.loginIdEdit);
                clearText(form.viewHolder.emailEdit);
                clearText(form.viewHolder.hkidEdit);
                form.updateFieldErrors(false);
                return;
            }
            case 17: {
                HeaderHolder header = (HeaderHolder) target;
                header.onLayout(config.language);
                header.onBind(config.theme);
                return;
            }
            case 18:
                ((TicketEquityConfirmView) target).applyTheme(config.theme);
                return;
            case 19: {
                // Drops every cell of the date row; a missing container is skipped.
                ViewGroup dates = (ViewGroup) ((CalendarPadView) target).header.dateContainer;
                if (dates != null) {
                    dates.removeAllViews();
                }
                return;
            }
            case 20:
                ((StockPadView) target).updateLayout();
                return;
            case 21: {
                StockSearchFragment search = (StockSearchFragment) target;
                TextView searchBar = (TextView) search.views.searchBar;
                if (searchBar != null) {
                    // A null keyword clears the bar.
                    searchBar.setText(search.keyword != null ? search.keyword : "");
                }
                return;
            }
            case 23: {
                View bar = ((BottomBarFragment) target).getView();
                // getView is null before the fragment's view exists or after it is destroyed; then
                // neither the colour nor the info bar items are touched.
                if (bar != null) {
                    bar.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL_BAR));
                    ((BottomBarFragment) target).infobarFragment.refreshItems();
                }
                return;
            }
            case 25: {
                TableAdapter table = (TableAdapter) target;
                // The flag is set and the listener, which receives this task, is registered before
                // notifyDataSetChanged, so both are in place for the layout change the new data
                // brings.
                table.scrolling = true;
                table.listView.addOnLayoutChangeListener(new ScrollResetListener(this));
                table.notifyDataSetChanged();
                return;
            }
            case 27: {
                View scroll = (View) ((NewsStoryFragment) target).views.scrollView;
                if (scroll != null) {
                    scroll.scrollTo(0, 0);
                }
                return;
            }
            case 28: {
                NewsView news = (NewsView) target;
                ViewGroup buttonBar = (ViewGroup) news.viewHolder.buttonBar;
                if (buttonBar == null) {
                    return;
                }
                // Emptied first so running again does not add the same views twice.
                buttonBar.removeAllViews();
                ArrayList buttons = news.buttons;
                ArrayList separators = news.separators;
                // Button i is followed by separator i; separators beyond the button count are
                // dropped and null entries skipped. Three buttons and two separators give B0 S0 B1
                // S1 B2.
                for (int i = 0; i < buttons.size(); i++) {
                    if (buttons.get(i) != null) {
                        buttonBar.addView((View) buttons.get(i));
                    }
                    if (i < separators.size() && separators.get(i) != null) {
                        buttonBar.addView((View) separators.get(i));
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    private static void clearText(Object view) {
        // A null view is skipped; any other must be a TextView.
        if (view != null) {
            ((TextView) view).setText("");
        }
    }

    /**
     * A newer version exists. OK opens the update page and leaves the app; Cancel, offered only
     * while the installed version is not below the oldest allowed one, moves on.
     */
    private static void showVersionDialog(SplashBaseActivity splash) {
        // A closing splash gets no dialog.
        if (splash.isFinishing() || splash.isDestroyed()) {
            return;
        }
        VersionInfo info = splash.delegate.versionInfo;
        // forced is true when compareVersion of the installed name against minVersion is positive;
        // only then is Cancel left out.
        boolean forced = SplashBaseActivity.compareVersion(splash.settings.versionName, info.minVersion) > 0;
        // Not cancelable, so back or a tap outside cannot close it and a button must be chosen;
        // the message is the latest version string.
        AlertDialog.Builder builder = new AlertDialog.Builder(splash)
                .setTitle(splash.getString(StringRes.LBL_APP_VERSION))
                .setMessage(info.latestVersion)
                .setCancelable(false)
                .setPositiveButton(splash.getString(StringRes.BTN_OK), new VersionDialogListener(splash, true));
        if (!forced) {
            builder.setNegativeButton(splash.getString(StringRes.BTN_CANCEL), new VersionDialogListener(splash, false));
        }
        builder.show();
    }
}
