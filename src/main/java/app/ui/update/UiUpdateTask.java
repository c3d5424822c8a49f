/*
 * Performs one small view or state update on a target object, picked by an integer code fixed when
 * the task is built. The code and the target are stored together, and run() switches on the code,
 * casts the target to the class that branch expects, and changes that object's views or fields.
 * Nothing is kept between runs apart from the two final fields, so the same instance can be run
 * again. Most branches change views, and Android requires views to be touched on the thread that
 * owns them.
 */
package app.ui.update;

import android.os.SystemClock;
import android.support.v4.media.e_2;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.a_2;
import androidx.fragment.app.b0_2;
import androidx.fragment.app.c1_2;

import pelvavio.PelvaVioFragment;
import ui.cells.DataTableView;
import app.chart2.ChartSettingView;
import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.customctrl.NotationView;
import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;
import com.taltelin.mobilecore.tcworkspace.info.quote.QuoteTCPairView;
import com.taltelin.mobilecore.uicomponent.FundFlowChartView;
import com.taltelin.mobilecore.uicomponent.wsview.UCBrokerQueueView;
import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;
import app.compat.FragmentTransactions;
import app.listeners.AnimResources;
import app.listeners.ContextHolder;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.equity.hk.EquityHkFragment;
import form.InputFormFragment;
import app.format.UiUtils;
import app.velnotor.VelnoTorFragment;
import app.infobar.DisplayMode;
import keypad.ClockTickTask;
import uicomponent.LayoutHolder;
import app.login.LoginHkFragment;
import app.login2.LoginFragment2;
import news.NewsHeadlineFragment;
import news.NewsHeadlineRow;
import app.options.AskRowHolder;
import app.options.BidRowHolder;
import orderbook.OrderBookRowHolder;
import orderbook.PortfolioEquityFragment;
import app.landalix.TLogFragment;
import app.settings.OrderTypeSettingView;
import status.ListStatus;
import app.table2.TableAdapter;
import tasks.IntViewTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

public final class UiUpdateTask implements Runnable {

    /**
     * Selects the switch branch in run(); any value without its own case falls to the default
     * branch.
     */
    public final int type;
    /**
     * The object the chosen branch casts and updates. If its class does not match the one that
     * branch casts to, run() throws ClassCastException.
     */
    public final Object target;

    /**
     * Shows the notation next to the item that matches the account's current order type and hides
     * the rest. When e_2.n reports true for the current order type, no item matches and every
     * notation becomes INVISIBLE.
     */
    private void refreshNotationSelection() {

            // Holds the items list's lock for the whole loop, so other code that locks on the same
            // list cannot change it between the size check and get().
            synchronized (((OrderTypeSettingView) this.target).items) {
                for (int i = 0; i < ((OrderTypeSettingView) this.target).items.size(); i++) {
                    // The item's string is compared with equals, so two items with the same text
                    // would both be marked active.
                    boolean isActiveType = !e_2.n(((OrderTypeSettingView) this.target).currentAccount.currOrderType) && ((String) ((OrderTypeSettingView) this.target).items.get(i)).equals(((OrderTypeSettingView) this.target).currentAccount.currOrderType);
                    // A notations list shorter than the items list is allowed; items beyond its
                    // end get no notation change.
                    if (i < ((OrderTypeSettingView) this.target).notations.size())
                        ((NotationView) ((OrderTypeSettingView) this.target).notations.get(i)).setVisibility(isActiveType ? View.VISIBLE : View.INVISIBLE);
                }
            }


    }

    @Override
    public final void run() {
        // Each branch reads its fields straight from the target at run time, so it shows the
        // target's state when the task runs, not when it was built.
        switch (this.type) {
            case 0:
                ((LeftFragment) this.target).setVisible(true);
                ((LeftFragment) this.target).invalidateSelf();
                return;
            case 1:
                ((ActionBarOverlayLayout) this.target).setActionBarHideOffset(0);
                return;
            case 3:
                ((b0_2) this.target).Q0(false);
                return;
            case 5:
                ((TCUCNumPadView) this.target).refresh();
                return;
            case 7:
                ((UCChartMiniView) this.target).setVisibility(View.VISIBLE);
                ((UCChartMiniView) this.target).styleSurface(((UCChartMiniView) this.target).tickSurface);
                // Creating the timer only when none exists means repeated runs never stack a
                // second one-second ticker on the same chart; the first tick fires at once (delay
                // 0) and then every 1000 ms.
                if (((UCChartMiniView) this.target).refreshTimer == null) {
                    ((UCChartMiniView) this.target).refreshTimer = new Timer();
                    ((UCChartMiniView) this.target).refreshTimer.scheduleAtFixedRate(new ClockTickTask((UCChartMiniView) this.target, 1), 0L, 1000L);
                }
                return;
            case 9:
                // The composite control may be null when its view has not been bound, and then
                // this branch does nothing.
                if (((EquityHkFragment) this.target).views.compositeCtrl != null)
                    ((EquityHkFragment) this.target).views.compositeCtrl.setEnabled(true);
                return;
            case 11:
                TextView emptyView = ((NewsHeadlineFragment) this.target).holder.emptyView;
                // The empty view is GONE when at least one story is present and VISIBLE when the
                // list is empty, for example 0 stories gives VISIBLE.
                if (emptyView != null)
                    emptyView.setVisibility(((NewsHeadlineFragment) this.target).sortedStories.size() > 0 ? View.GONE : View.VISIBLE);
                return;
            case 13:
                ((TLogFragment) this.target).pending = true;
                return;
            case 15:
                ((LoginFragment2) this.target).biometricController.setTitle(UiUtils.getString(StringRes.LBL_CONTACT));
                return;
            case 17:
                // Prev is disabled only on tab 1 and next only on tab 0. For example, selectedTab
                // 0 leaves prev enabled and next disabled, and any other tab leaves both enabled.
                View prevButton = ((PortfolioEquityFragment) this.target).views.prevButton;
                if (prevButton != null)
                    prevButton.setEnabled(((PortfolioEquityFragment) this.target).selectedTab != 1);
                View nextButton = ((PortfolioEquityFragment) this.target).views.nextButton;
                if (nextButton != null)
                    nextButton.setEnabled(((PortfolioEquityFragment) this.target).selectedTab != 0);
                CustPageIndicator pageIndicator = ((PortfolioEquityFragment) this.target).views.pageIndicator;
                if (pageIndicator != null)
                    pageIndicator.setItemSelected(((PortfolioEquityFragment) this.target).selectedTab);
                return;
            case 20:
                ((FundFlowChartView) this.target).self.invalidate();
                return;
            case 23:
                ((UCOrderQueueView) this.target).setSize(((UCOrderQueueView) this.target).getMeasuredWidth(), ((UCOrderQueueView) this.target).getMeasuredHeight());
                return;
            case 27:
                // Each panel and progress view is checked for null on its own, so a layout without
                // the register part still restores the login part.
                if (((LoginHkFragment) this.target).views.loginPanel != null)
                    ((LoginHkFragment) this.target).views.loginPanel.setVisibility(View.VISIBLE);
                if (((LoginHkFragment) this.target).views.loginProgress != null)
                    ((LoginHkFragment) this.target).views.loginProgress.setVisibility(View.GONE);
                if (((LoginHkFragment) this.target).views.registerPanel != null)
                    ((LoginHkFragment) this.target).views.registerPanel.setVisibility(View.VISIBLE);
                if (((LoginHkFragment) this.target).views.registerProgress != null)
                    ((LoginHkFragment) this.target).views.registerProgress.setVisibility(View.GONE);
                // Takes the fragment's manager from U0() and passes it twice to
                // FragmentTransactions.beginTransaction, which returns the transaction used below.
                c1_2 fragmentManager = ((LoginHkFragment) this.target).U0();
                a_2 transaction = FragmentTransactions.beginTransaction(fragmentManager, fragmentManager);
                // Passes the slide-in-left and slide-out-right animation pair before the fragment
                // change, then hands rightFragment over together with the frame_Left container id.
                transaction.l(AnimResources.slide_in_left, AnimResources.slide_out_right);
                transaction.c();
                transaction.k(ViewIds.frame_Left, ((LoginHkFragment) this.target).rightFragment);
                transaction.e(false);
                return;
            case 28:
                refreshNotationSelection();
                return;
            case 29:
                // While the code is being checked the input and the buttons are disabled and the
                // loading icon shows.
                app.auth.LeftFragment otpViews = ((app.auth.OtpFragment) this.target).views;
                // Reads busy once, so the inputs and the loading icon all follow the same value
                // even if the field changes mid-branch.
                boolean otpBusy = ((app.auth.OtpFragment) this.target).busy;
                // Disables the input and both buttons while busy. Any of them may be null and is
                // then skipped.
                for (View control : new View[] {otpViews.otpInput, otpViews.loginButton, otpViews.refreshButton}) {
                    if (control != null)
                        control.setEnabled(!otpBusy);
                }
                if (otpViews.loadingIcon != null)
                    otpViews.loadingIcon.setVisibility(otpBusy ? View.VISIBLE : View.GONE);
                return;
            case 4:
                ((ContextHolder) target).getResources().getDisplayMetrics();
                throw null;
            case 6:
                // Does no work of its own: it wraps the same target in an IntViewTask with code 8
                // and hands it to UiUtils.runOnUiThread.
                UiUtils.runOnUiThread(new IntViewTask(8, ((UCTextSelectView) this.target)));
                break;
            case 8:
                ((ChartSettingView) this.target).views.upperLabel.setVisibility(View.VISIBLE);
                ((ChartSettingView) this.target).views.upperValue.setVisibility(View.VISIBLE);
                ((ChartSettingView) this.target).views.lowerLabel.setVisibility(View.VISIBLE);
                ((ChartSettingView) this.target).views.lowerValue.setVisibility(View.VISIBLE);
                ((ChartSettingView) this.target).views.upperButton.setVisibility(View.VISIBLE);
                ((ChartSettingView) this.target).views.lowerButton.setVisibility(View.INVISIBLE);
                break;
            case 10:
                ((NewsHeadlineRow) this.target).animateEnabled = true;
                break;
            case 12:
                ((QuoteTCPairView) this.target).needsRefresh = true;
                break;
            case 14:
                ((ListStatus) this.target).animateEnabled = true;
                break;
            case 16:
                ((OrderBookRowHolder) this.target).animateEnabled = true;
                break;
            case 18:
                ((AskRowHolder) this.target).animateEnabled = true;
                break;
            case 19:
                ((BidRowHolder) this.target).animateEnabled = true;
                break;
            case 22:
                ((UCBrokerQueueView) this.target).brokerIdViews.clear();
                ((UCBrokerQueueView) this.target).spreadViews.clear();
                // One name view and one spread view are built per slot, rowsPerPage × colCount
                // slots in all. For example, 5 rows and 2 columns give keys 0 to 9, built from i =
                // 1 to 10. When the product is 0, both maps stay empty.
                int itemCount = ((UCBrokerQueueView) this.target).rowsPerPage * ((UCBrokerQueueView) this.target).colCount;
                for (int i = 1; i <= itemCount; i++) {
                    // Both maps were cleared above, so their entries are replaced with new views
                    // on every run rather than added to.
                    TextView v1 = ((UCBrokerQueueView) this.target).createBrokerView(1000 * i);
                    TextView v2 = ((UCBrokerQueueView) this.target).createBrokerView(1001 * i);
                    ((UCBrokerQueueView) this.target).brokerIdViews.put(i - 1, v1);
                    ((UCBrokerQueueView) this.target).spreadViews.put(i - 1, v2);
                }


                // In IDAndName mode all name views form a single column, each with its spread view
                // beside it. In the other mode the names flow down a column and start a new one
                // every rowsPerPage keys.
                if (((UCBrokerQueueView) this.target).displayMode == DisplayMode.IDAndName) {

                    LayoutHolder lh = ((UCBrokerQueueView) this.target).layoutHolder;

                    // Removes the old children first, so views from an earlier run are not left in
                    // the container next to the new ones.
                    lh.container.removeAllViews();


                    // Integer division truncates, so brokerOffset 301 over 2 columns gives width
                    // 150. A colCount or rowsPerPage of 0 makes these lines throw
                    // ArithmeticException.
                    int viewWidth = ((UCBrokerQueueView) this.target).brokerOffset / ((UCBrokerQueueView) this.target).colCount;
                    int viewHeight = ((UCBrokerQueueView) this.target).pageIndex / ((UCBrokerQueueView) this.target).rowsPerPage;

                    // Sorts the keys instead of relying on the map's own key order, because each
                    // view is placed relative to the one before it and must be laid out in
                    // ascending slot order.
                    ArrayList<Integer> keys = new ArrayList<>(((UCBrokerQueueView) this.target).brokerIdViews.keySet());
                    Collections.sort(keys);

                    View lastView = null;
                    for (int pos : keys) {
                        TextView name = (TextView) ((UCBrokerQueueView) this.target).brokerIdViews.get(pos);
                        if (name != null) {
                            // RelativeLayout rules point at view ids, so the chain only resolves
                            // when each created view has its own distinct id.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);

                            // The first placed view is pinned to the top-left corner, and each
                            // later one goes directly below the previous name with the same left
                            // edge.
                            if (lastView == null) {
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            } else {

                                int rId = lastView.getId();

                                layoutParams.addRule(RelativeLayout.BELOW, rId);
                                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, rId);
                            }
                            name.setLayoutParams(layoutParams);
                            lh.container.addView(name);

                            TextView spread = (TextView) ((UCBrokerQueueView) this.target).spreadViews.get(pos);
                            if (spread != null) {
                                int aboveViewId = name.getId();
                                // Height 0 is a placeholder: the ALIGN_TOP and ALIGN_BOTTOM rules
                                // stretch the spread to the name's height, and RIGHT_OF with
                                // MATCH_PARENT fills the rest of the row to the right.
                                layoutParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        0);
                                layoutParams.addRule(RelativeLayout.ALIGN_TOP, aboveViewId);
                                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, aboveViewId);
                                layoutParams.addRule(RelativeLayout.RIGHT_OF, aboveViewId);
                                spread.setLayoutParams(layoutParams);
                                lh.container.addView(spread);
                            }
                            // Only name views become the anchor for the next view, so spreads
                            // never affect the vertical chain.
                            lastView = name;
                        }
                    }

                } else {

                    // This branch adds no spread views to the container, even though they were
                    // built above.
                    LayoutHolder lh = ((UCBrokerQueueView) this.target).layoutHolder;

                    lh.container.removeAllViews();


                    int viewWidth = ((UCBrokerQueueView) this.target).brokerOffset / ((UCBrokerQueueView) this.target).colCount;
                    int viewHeight = ((UCBrokerQueueView) this.target).pageIndex / ((UCBrokerQueueView) this.target).rowsPerPage;

                    View lastView = null;
                    // Iterate over the sorted keys to keep their order
                    ArrayList<Integer> keys = new ArrayList<>(((UCBrokerQueueView) this.target).brokerIdViews.keySet());
                    Collections.sort(keys);
                    for (Integer keyInt : keys) {
                        TextView name = (TextView) ((UCBrokerQueueView) this.target).brokerIdViews.get(keyInt);
                        if (name != null) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);

                            if (lastView == null) {
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            } else {

                                int rId = lastView.getId();

                                // A key divisible by rowsPerPage starts a new column at the top,
                                // to the right of the previous view, which is the last one in the
                                // prior column. With 5 rows, keys 0 to 4 fill the first column,
                                // key 5 goes top-right of key 4, and keys 6 to 9 fall below it.
                                // Key 0 never reaches this test because lastView is still null.
                                if (keyInt % ((UCBrokerQueueView) this.target).rowsPerPage == 0) {
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                    layoutParams.addRule(RelativeLayout.RIGHT_OF, rId);
                                } else {
                                    layoutParams.addRule(RelativeLayout.BELOW, rId);
                                    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, rId);
                                }

                            }
                            name.setLayoutParams(layoutParams);
                            lh.container.addView(name);

                            lastView = name;
                        }
                    }

                }


                ((UCBrokerQueueView) this.target).updateQueue(((UCBrokerQueueView) this.target).brokerQueue);

                ((UCBrokerQueueView) this.target).setEnabled(((UCBrokerQueueView) this.target).displayMode.equals(DisplayMode.IDAndName));


                break;
            case 21:
                // Locks each map for the time its loop runs, so other code that locks on the same
                // map cannot change it during iteration.
                synchronized (((DataTableView) target).rowBackgrounds) {
                    for (int i : ((DataTableView) target).rowBackgrounds.keySet()) {
                        View view = ((DataTableView) target).rowBackgrounds.get(i);
                        if (view != null) {
                            // Row keys start at 1; striping alternates by row parity
                            int row = i - 1;
                            // Keys of 0 or less get 0, which Android treats as fully transparent.
                            // Otherwise, because != binds tighter than &&, a row gets the stripe
                            // colour when its parity differs from stripeOddRows and striping is
                            // on. For example, with stripeOddRows false, key 1 (row 0) is striped
                            // and key 2 (row 1) uses rowColor. Setting stripeOddRows to true flips
                            // this.
                            view.setBackgroundColor(row < 0 ? 0
                                    : UiUtils.getColor(row % 2 == 0 != ((DataTableView) target).stripeOddRows && ((DataTableView) target).stripingEnabled
                                            ? ((DataTableView) target).stripeColor
                                            : ((DataTableView) target).rowColor));
                        }
                    }
                }
                // Header, footer and cell texts all take the same textColor. Null entries in any
                // of these maps are skipped.
                synchronized (((DataTableView) target).headerTexts) {
                    for (TextView view : ((DataTableView) target).headerTexts.values()) {
                        if (view != null)
                            view.setTextColor(UiUtils.getColor(((DataTableView) target).textColor));
                    }
                }
                synchronized (((DataTableView) target).footerTexts) {
                    for (TextView view : ((DataTableView) target).footerTexts.values()) {
                        if (view != null)
                            view.setTextColor(UiUtils.getColor(((DataTableView) target).textColor));
                    }
                }
                synchronized (((DataTableView) target).cellTexts) {
                    for (TextView view : ((DataTableView) target).cellTexts.values()) {
                        if (view != null)
                            view.setTextColor(UiUtils.getColor(((DataTableView) target).textColor));
                    }
                }
                break;
            case 24:
                if(((TableAdapter) target).refreshLayout!=null) {
                    // Feed one synthetic down event to the refresh layout, then drop it
                    long now = SystemClock.uptimeMillis();
                    // Builds an ACTION_DOWN at (0, 0) with an event time 100 ms after the down
                    // time and passes it to the layout's intercept handler. The event is then
                    // recycled, as MotionEvent.obtain requires.
                    MotionEvent downEvent = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_DOWN, 0.0F, 0.0F, 0);
                    ((TableAdapter) target).refreshLayout.onInterceptTouchEvent(downEvent);
                    downEvent.recycle();
                    ((TableAdapter) target).refreshLayout = null;
                }
                break;
            case 25:
                // Creates the WebView only once, and only when an activity is available. With a
                // null activity nothing happens, and a later run can try again.
                if (((PelvaVioFragment) this.target).webView == null && ((PelvaVioFragment) this.target).activity != null) {
                    ((PelvaVioFragment) this.target).webView = new WebView(((PelvaVioFragment) this.target).activity);
                    ((PelvaVioFragment) this.target).webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    ((PelvaVioFragment) this.target).webView.setVisibility(View.VISIBLE);
                    ((PelvaVioFragment) this.target).webView.setWebViewClient(new WebViewClient());
                    ((PelvaVioFragment) this.target).webView.setWebChromeClient(new WebChromeClient());
                    WebSettings webSettings = ((PelvaVioFragment) this.target).webView.getSettings();

                    // Zoom is turned off. Wide viewport together with overview mode makes a page
                    // sized for a wider screen scale down to the view's width, and JavaScript is
                    // enabled for the loaded content.
                    webSettings.setSupportZoom(false);
                    webSettings.setBuiltInZoomControls(false);
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setUseWideViewPort(true);

                    // Without a webContainer the WebView is still created and stored, but it is
                    // never attached, and later runs skip it because webView is no longer null.
                    if (((PelvaVioFragment) this.target).views.webContainer != null && ((PelvaVioFragment) this.target).webView != null)
                        ((PelvaVioFragment) this.target).views.webContainer.addView(((PelvaVioFragment) this.target).webView);

                }

                break;
            case 26:
                ((VelnoTorFragment) this.target).views.priceChangeView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                ((SearchView) this.target).onWindowFocusChanged(((SearchView) this.target).hasWindowFocus());
                break;
            default:
                // Reached for every code without its own case, negative ones included, so such
                // codes must come with an InputFormFragment target.
                CustEditText editText = ((InputFormFragment) this.target).views.editText;
                if (editText != null)
                    editText.setEnabled(!((InputFormFragment) this.target).busy);
                View primaryControl = ((InputFormFragment) this.target).views.primaryControl;
                if (primaryControl != null)
                    primaryControl.setEnabled(!((InputFormFragment) this.target).busy);
                View secondaryControl = ((InputFormFragment) this.target).views.secondaryControl;
                if (secondaryControl != null)
                    secondaryControl.setEnabled(!((InputFormFragment) this.target).busy);
                // The busy indicator mirrors the enabled state of the controls: it is VISIBLE
                // while busy and GONE otherwise.
                View busyIndicator = ((InputFormFragment) this.target).views.busyIndicator;
                if (busyIndicator != null)
                    busyIndicator.setVisibility(((InputFormFragment) this.target).busy ? View.VISIBLE : View.GONE);
                break;
        }

    }

    /**
     * Only stores the code and the target; nothing is checked until run() casts the target.
     */
    public UiUpdateTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
