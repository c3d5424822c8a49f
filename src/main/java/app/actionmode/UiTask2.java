/*
 * Runnable that performs one of many deferred UI jobs chosen by kind, from action mode popups and
 * drawer peeking to fragment layout fixes and ticket result screens. Each case casts target to the
 * type it expects, so a mismatched kind and target throws ClassCastException at the cast. Kinds 0
 * to 25 are handled explicitly, and any other kind treats target as an OrderConfirmFragment. The
 * cases share nothing except the reused locals flagsOrPosition and hasParent, whose meaning
 * changes from case to case.
 */
package app.actionmode;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.biometric.BiometricViewModel;
import androidx.biometric.CancelGuard;
import androidx.drawerlayout.widget.DrawerLayout;

import app.compat.FragmentTransactions;
import app.dock.BaseFragment;
import app.dock.TicketButtonViews;
import app.derivatives.DerivativesPageFragment;
import app.derivatives.ViewRefs;
import app.fundamental.FundamentalFragment;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.velnotor.VelnoTorFragment;
import app.velnotor.IndexViews;
import app.infobar.ChartSettingSelectView;
import app.infobar.ChartSettingViews;
import app.listeners.ColorIds;
import app.listeners.ContextHolder;
import app.listeners.GenericUiTask;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.login.LoginFragment2;
import app.login.RightSubAcceptFragment;
import app.options.OptionsTicketFragment;
import app.rightsub.ui.RightSubscriptionFragment;
import app.rightsub.ui.RightSubscriptionTicket;
import app.settings.QuoteMeterFragment;
import app.trade.amend.CancelOrderFragment;
import app.ticket.OrderConfirmFragment;
import app.widget.NumPadMode;
import cashtransfer.BankTransferFragment;
import chartaxis.ChartAxis;
import chartparts.ChartAnnotation;
import app.types.ConnectionState;
import drawer.DrawerDragCallback;
import android.widget.ListView;
import listpopup.RefreshTask2;
import app.ui.popover.PopoverLayoutListener;
import dralatra.view.DralaTraFragment;
import status.ListStatus;
import ui.select.BaseSelectorView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.FragmentViewPager;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Locale;
import java.util.WeakHashMap;

public final class UiTask2 implements Runnable {
    /**
     * Selects the case in run and must match the type of target.
     */
    public final int kind;
    public final Object target;

    public UiTask2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Holds the view model weakly and fixes kind at 3, so this task does not keep the view model
     * reachable.
     */
    public UiTask2(BiometricViewModel viewModel) {
        this.kind = 3;
        this.target = new WeakReference<>(viewModel);
    }

    @Override
    public final void run() {
        // Reused: it holds the drawer gravity in case 4 and a visibility value in case 11.
        int flagsOrPosition;
        // Reused: it means "animate the fade-in" in case 0 and "the drawer edge is 3" in case 4.
        boolean hasParent;
        switch (kind) {
            case 0:
                ActionModeView v = (ActionModeView) target;
                // The popup is shown first, with gravity 55 at offset 0, 0 against the content
                // view. Any running animator is then cancelled, so the old fade does not run on
                // alongside the new one.
                v.popupWindow.showAtLocation(v.contentView, 55, 0, 0);
                if (v.animator != null) {
                    v.animator.cancel();
                }
                // A fade-in is used only when animation is enabled and the parent view exists and
                // has been laid out. Otherwise the content is shown at once, fully opaque.
                if (v.animateEnabled) {
                    ViewGroup parent = v.parentView;
                    if (parent != null) {
                        hasParent = ViewCompat.isLaidOut(parent);
                    } else {
                        hasParent = false;
                    }
                } else {
                    hasParent = false;
                }

                if (hasParent) {
                    // The view starts transparent and is animated to opaque. The animator is
                    // stored so later code can cancel or clear it, and its listener receives this
                    // task.
                    v.contentView.setAlpha(0.0F);
                    ViewPropertyAnimatorCompat anim = ViewCompat.animate(v.contentView);
                    anim.alpha(1.0F);
                    v.animator = anim;
                    anim.setListener(new ChangePasswordDialog(this));
                } else {
                    v.contentView.setAlpha(1.0F);
                    v.contentView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                ListView popup = (ListView) target;
                // Kind 1 only refreshes the list's drawable state.
                popup.refreshDrawableState();
                break;
            case 2:
                SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) target;
                // The keyboard is requested only while the field has focus.
                if (autoComplete.hasFocus()) {
                    ((InputMethodManager) autoComplete.getContext()
                            .getSystemService("input_method")).showSoftInput(autoComplete, 0);
                }
                break;
            case 3:
                // If the view model has already been collected, the task does nothing. Otherwise
                // its ignoring-cancel flag is cleared through CancelGuard.
                WeakReference<BiometricViewModel> fragRef = (WeakReference<BiometricViewModel>) target;
                BiometricViewModel viewModel = fragRef.get();
                if (viewModel != null) {
                    CancelGuard.setIgnoringCancel(viewModel, false);
                }
                break;
            case 4:
                DrawerDragCallback info = (DrawerDragCallback) target;
                // Peeks a drawer by the edge size. For edge 3, the target left is minus the drawer
                // width plus the edge, so width 300 and edge 20 give -280 and leave 20 visible.
                // For edge 5, it is the layout width minus the edge, so 1080 and 20 give 1060.
                int dragOffset = info.dragHelper.getEdgeSize();
                flagsOrPosition = info.absGravity;
                hasParent = flagsOrPosition == 3;
                DrawerLayout drawerLayout = info.drawerLayout;
                View drawer;
                int drawerOpenPos;
                if (hasParent) {
                    drawer = info.findDrawer(3);
                    // A missing drawer on edge 3 gives just the edge size here, but the drawer
                    // null check below stops the slide.
                    drawerOpenPos = (drawer != null ? -drawer.getWidth() : 0) + dragOffset;
                } else {
                    drawer = info.findDrawer(5);
                    drawerOpenPos = drawerLayout.getWidth() - dragOffset;
                }

                // The drawer slides only if it exists, has lock mode 0, and is still farther out
                // than the peek position: left below it for edge 3, above it for edge 5. A drawer
                // already open past the peek is left alone.
                if (drawer != null
                        && ((hasParent && drawer.getLeft() < drawerOpenPos) || (!hasParent && drawer.getLeft() > drawerOpenPos))
                        && drawerLayout.getDrawerLockMode(drawer) == 0) {
                    info.dragHelper.smoothSlideViewTo(drawer, drawerOpenPos, drawer.getTop());
                    drawerLayout.invalidate();
                    // The drawer on the opposite edge is closed, so only the peeking one stays
                    // out.
                    int otherEdge = flagsOrPosition == 3 ? 5 : 3;
                    View other = info.findDrawer(otherEdge);
                    if (other != null) {
                        drawerLayout.closeDrawer(other);
                    }
                    // While childrenCanceledTouch is false, one ACTION_CANCEL is sent to every
                    // child so their pending touches end. The flag is then set so this is not
                    // repeated, and the event is recycled after dispatch.
                    if (!info.childrenCanceledTouch) {
                        long now = SystemClock.uptimeMillis();
                        final MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                        int childCount = drawerLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            drawerLayout.getChildAt(i).dispatchTouchEvent(cancelEvent);
                        }
                        cancelEvent.recycle();
                        info.childrenCanceledTouch = true;
                    }
                }
                break;
            // Kind 5 makes the staggered grid recompute its span assignments.
            case 5:
                ((androidx.recyclerview.widget.StaggeredGridLayoutManager) target).invalidateSpanAssignments();
                break;
            case 6:
                androidx.viewpager2.adapter.FragmentStateAdapter adapter = (androidx.viewpager2.adapter.FragmentStateAdapter) target;
                // Rebinding the pages lets the adapter drop the fragments it no longer holds.
                adapter.notifyDataSetChanged();
                break;
            case 7:
                // Dismissal happens first, then onDismissed, and only after both is the parent
                // screen reactivated.
                ContextHolder deleg = (ContextHolder) target;
                deleg.dismissInternal(false, false);
                deleg.onDismissed();
                deleg.parentScreen.onActivate();
                deleg.getClass();
                break;
            case 8:
                UCChartMiniView chartMiniView = (UCChartMiniView) target;
                // Adds the mini chart's date axis as an X axis, its price axis as a Y axis, and
                // its crosshair line and price label as annotations on the tick surface.
                Collections.addAll(chartMiniView.tickSurface.getXAxes(), new ChartAxis[]{chartMiniView.dateAxis});
                Collections.addAll(chartMiniView.tickSurface.getYAxes(), new ChartAxis[]{chartMiniView.priceAxis});
                Collections.addAll(chartMiniView.tickSurface.getAnnotations(), new ChartAnnotation[]{chartMiniView.crosshairLine, chartMiniView.priceLabel});
                break;
            case 9:
                RootBaseActivity rootBaseActivity = (RootBaseActivity) target;
                // Marks the app's connection state as Disconnected.
                rootBaseActivity.appState.setConnectionState(ConnectionState.Disconnected);
                break;
            case 10:
                DerivativesPageFragment fragment = (DerivativesPageFragment) target;
                // The pager is anchored by rule 3 to the end slot while the fragment is active and
                // to the start slot otherwise. A missing slot gives id 0.
                View cViews = fragment.active
                        ? (RelativeLayout) fragment.views.endSlot
                        : (RelativeLayout) fragment.views.startSlot;
                FragmentViewPager fviewPager = (FragmentViewPager) fragment.views.pagerSlot;
                if (fviewPager != null) {
                    RelativeLayout.LayoutParams fplpViewDetail = (RelativeLayout.LayoutParams) fviewPager.getLayoutParams();
                    fplpViewDetail.addRule(3, cViews != null ? cViews.getId() : 0);
                    fviewPager = (FragmentViewPager) fragment.views.pagerSlot;
                    // Setting the edited params back on the pager makes the new rule take effect
                    // in the next layout.
                    fviewPager.setLayoutParams(fplpViewDetail);
                }
                break;
            case 11:
                ListStatus table = (ListStatus) target;
                // An empty state hides both headers and both buttons and shows the alternative
                // view and hint, and a non-empty state does the reverse. In both cases the list is
                // then reloaded with the stored key and flag.
                flagsOrPosition = table.emptyState ? View.GONE : View.VISIBLE;
                ViewRefs newViews = table.views;
                ((TextView) newViews.subHeaderSlot).setVisibility(flagsOrPosition);
                ((TextView) newViews.headerSlot).setVisibility(flagsOrPosition);
                ((Button) newViews.startSlot).setVisibility(flagsOrPosition);
                ((Button) newViews.endSlot).setVisibility(flagsOrPosition);

                newViews.altView.setVisibility(table.emptyState ? View.VISIBLE : View.GONE);
                newViews.altHint.setVisibility(table.emptyState ? View.VISIBLE : View.GONE);
                table.reload(table.reloadKey, table.reloadFlag);
                break;
            case 12:
                app.login2.LoginFragment2 loginFragment = (app.login2.LoginFragment2) target;
                // The inputs are reset before the change-password controller is shown.
                loginFragment.resetInputs();
                loginFragment.showFragment(loginFragment.changePwdController);
                break;
            case 13:
                CancelOrderFragment cancelOrderFragment = (CancelOrderFragment) target;
                CustImageButton cancelBtn = cancelOrderFragment.views.backButton;
                // Rebinds the stored order into the cancel screen.
                cancelOrderFragment.bindOrder(cancelOrderFragment.order);
                break;
            case 14:
                // Posts a RefreshTask2 of kind 15 to the root layout's message queue, so it runs
                // later on the UI thread instead of inside this run.
                BaseFragment opsTicketFragment = (OptionsTicketFragment) target;
                int requestCode = OptionsTicketFragment.REQUEST_CODE;
                ((ViewGroup) opsTicketFragment.rootHolder.rootLayout)
                        .post(new RefreshTask2(15, opsTicketFragment));
                break;
            case 15:
                ChartSettingSelectView chartSettingSelectView = (ChartSettingSelectView) target;
                // Fills the chart setting titles and indicator labels from string resource ids.
                chartSettingSelectView.viewHolder.titleLabel.setText(StringRes.LBL_CHART_SETTING);

                // chart
                ChartSettingViews chartHolder = chartSettingSelectView.viewHolder;
                (chartHolder.typeTitleLabel).setText(StringRes.LBL_CHART_TYPE);
                (chartHolder.dayRangeTitleLabel).setText(StringRes.LBL_DATA_RANGE);

                // indicator
                (chartHolder.maTitleLabel).setText(StringRes.LBL_SMA);
                (chartHolder.rsiLabel).setText(StringRes.LBL_RSI);

                break;
            case 16:
                BaseSelectorView baseSelectorView = (BaseSelectorView) target;
                // Before loading, the left control gets right and bottom margins of 8 and the
                // right control is visible. Once loaded, both margins are 0 and the right control
                // is gone. Margins change only when the params are RelativeLayout params.
                View leftCtrlView = (ViewGroup) baseSelectorView.panel.left;
                if (leftCtrlView != null) {
                    ViewGroup.LayoutParams leftCtrlParam = leftCtrlView.getLayoutParams();
                    if (leftCtrlParam instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams lParam = (RelativeLayout.LayoutParams) leftCtrlParam;
                        ((RelativeLayout.LayoutParams) lParam).setMargins(0, 0, baseSelectorView.loaded ? 0 : 8
                                , baseSelectorView.loaded ? 0 : 8);
                    }
                }
                View rightCtrlView = baseSelectorView.panel.right;
                if (rightCtrlView != null) {
                    rightCtrlView.setVisibility(baseSelectorView.loaded ? View.GONE : View.VISIBLE);
                }
                break;
            case 17:
                FundamentalFragment fundamentalFragment = (FundamentalFragment) target;
                // Removes every remark view from the page remark container.
                fundamentalFragment.views.pageRemarkContainer.removeAllViews();
                break;
            case 18:
                VelnoTorFragment fragment2 = (VelnoTorFragment) target;
                if (fragment2.views.snapFooter != null) {
                    // In snapshot mode, the footer takes the bottom bar height and the list
                    // container's bottom margin copies it, so a bar of 48 gives a footer and
                    // margin of 48. Otherwise both become 0. The footer's params must be
                    // AbsListView.LayoutParams, and the margin is set only when the list container
                    // exists.
                    int mListViewItemHeight = UiUtils.getBottomBarHeight(fragment2.accountKind);
                    IndexViews newViews2 = fragment2.views;
                    AbsListView.LayoutParams lpVolumeProfileDivider = (AbsListView.LayoutParams) newViews2.snapFooter.getLayoutParams();
                    lpVolumeProfileDivider.height = fragment2.isSnapshotMode()
                            ? mListViewItemHeight : 0;
                    newViews2.snapFooter.setLayoutParams(lpVolumeProfileDivider);
                    if (newViews2.listContainer != null) {
                    RelativeLayout.LayoutParams dummyLp = (RelativeLayout.LayoutParams) newViews2.listContainer.getLayoutParams();
                    dummyLp.bottomMargin = lpVolumeProfileDivider.height;
                    newViews2.listContainer.setLayoutParams(dummyLp);
                    }
                }
                break;
            case 19:
                DralaTraFragment fragment3 = (DralaTraFragment) target;
                if (fragment3.views.scrollView != null) {
                    // Calls fullScroll with direction 33, only when the scroll view exists.
                    fragment3.views.scrollView.fullScroll(33);
                }
                break;
            case 20:
                RightSubAcceptFragment activeAccpRightSubFragment = (RightSubAcceptFragment) target;
                if (activeAccpRightSubFragment.header != null) {
                    // The header's right image is activated while the fragment is not locked.
                    if (activeAccpRightSubFragment.header.rightView != null) {
                        ((ImageView) activeAccpRightSubFragment.header.rightView).setActivated(!activeAccpRightSubFragment.locked);
                    }
                }
                break;
            case 21:
                LoginFragment2 loginFragment2 = (LoginFragment2) target;
                // The login id and password fields are each cleared only if present.
                if (loginFragment2.viewHolder.loginIdEdit != null) {
                    loginFragment2.viewHolder.loginIdEdit.setText("");
                }

                if (loginFragment2.viewHolder.passwordEdit != null) {
                    loginFragment2.viewHolder.passwordEdit.setText("");
                }
                break;
            case 22:
                QuoteMeterFragment quoteMeterFragment = (QuoteMeterFragment) target;
                if (quoteMeterFragment.viewHolder != null) {
                    // Each label is set only when it exists and its resource id is above -1, so an
                    // id of -1 skips it. The exceed-limit refresh runs whenever the view holder
                    // exists.
                    if (quoteMeterFragment.viewHolder.disclaimerLabel != null && StringRes.LBL_QUOTEMETER_DISCLAIMER > -1) {
                        quoteMeterFragment.viewHolder.disclaimerLabel.setText(UiUtils.getString(StringRes.LBL_QUOTEMETER_DISCLAIMER));
                    }
                    if (quoteMeterFragment.viewHolder.limitLabel != null && StringRes.MSG_REALTIME_QUOTE_EXCEED_LIMIT > -1) {
                        ((TextView) quoteMeterFragment.viewHolder.limitLabel).setText(UiUtils.getString(StringRes.MSG_REALTIME_QUOTE_EXCEED_LIMIT));
                    }
                    if (quoteMeterFragment.viewHolder.captionLabel != null && ColorIds.FGCOLOR_TEXT_CAP > -1) {
                        ((TextView) quoteMeterFragment.viewHolder.captionLabel).setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
                    }
                    quoteMeterFragment.refreshExceedLimit();
                }
                break;
            case 23:
                BankTransferFragment bankTransferFragment = (BankTransferFragment) target;
                if (bankTransferFragment.popup != null) {
                    // The popup is dismissed only when it exists and is showing.
                    if (bankTransferFragment.popup.isShowing()) {
                        bankTransferFragment.popup.dismiss();
                    }
                }
                break;
            case 24:
                RightSubscriptionTicket rightSubscriptionTicket = (RightSubscriptionTicket) target;
                if (rightSubscriptionTicket.childFragment != null) {
                    // Everything in this case needs childFragment, and without it the task does
                    // nothing. The child is placed in frame_container through a transaction on the
                    // ticket's fragment manager, and k, c and e(false) are then called on that
                    // transaction.
                    final androidx.fragment.app.c1_2 fManager = rightSubscriptionTicket.getTicketFragmentManager();
                    androidx.fragment.app.a_2 fragTransaction = FragmentTransactions.beginTransaction(fManager, fManager);
                    fragTransaction.k(ViewIds.frame_container, rightSubscriptionTicket.childFragment);

                    fragTransaction.c();
                    fragTransaction.e(false);

                    // A GenericUiTask of kind 14 is posted to the main looper to run 500 ms later.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new GenericUiTask(14, rightSubscriptionTicket), 500L);

                    // Switches the ticket to its result layout: the submit button is hidden and
                    // the result text, message and icon are shown, each only when present.
                    TicketButtonViews vb = rightSubscriptionTicket.views;
                    if (vb.submitButton != null) {
                        ((Button) vb.submitButton).setVisibility(View.GONE);
                    }
                    if (vb.resultText != null) {
                        ((TextView) vb.resultText).setVisibility(View.VISIBLE);
                    }
                    if (vb.messageText != null) {
                        ((TextView) vb.messageText).setVisibility(View.VISIBLE);
                    }
                    if (vb.resultIcon != null) {
                        ((ImageView) vb.resultIcon).setVisibility(View.VISIBLE);
                    }

                    androidx.fragment.app.b0_2 fr = rightSubscriptionTicket.childFragment;
                    if (fr != null) {
                        View containerView = fr.G;
                        if (containerView != null) {
                            ViewTreeObserver vto = containerView.getViewTreeObserver();
                            if (vto != null && vto.isAlive()) {
                                // The layout listener is created once and then reused. It is added
                                // to the observer of the View in the child's field G only while
                                // that observer is alive.
                                if (rightSubscriptionTicket.layoutListener == null) {
                                    rightSubscriptionTicket.layoutListener = new PopoverLayoutListener(rightSubscriptionTicket, containerView, 1);
                                }
                                vto.addOnGlobalLayoutListener(rightSubscriptionTicket.layoutListener);
                            }
                        }
                    }
                }
                break;
            case 25:
                RightSubscriptionFragment rightSubscriptionFragment = (RightSubscriptionFragment) target;
                // The quantity is formatted with FormatQty for display and as plain digits for the
                // num pad, so 1500 gives the buffer "1500". Locale.US keeps those digits the same
                // whatever the device locale. Zero or a negative quantity gives empty text for
                // both.
                String strExerciseQty = (rightSubscriptionFragment.exerciseQty > 0) ?
                        ValueFormatter.formatDefaultValue(FormatType.FormatQty, rightSubscriptionFragment.exerciseQty) : "";
                String buffer = (rightSubscriptionFragment.exerciseQty > 0) ? String.format(Locale.US, "%d", rightSubscriptionFragment.exerciseQty) : "";
                if (rightSubscriptionFragment.views.qtyEdit != null) {
                    // The quantity field is highlighted and shows the formatted value.
                    rightSubscriptionFragment.views.qtyEdit.setHighlight(true);
                    rightSubscriptionFragment.views.qtyEdit.setText(strExerciseQty);
                }
                if (rightSubscriptionFragment.views.numPadContainer != null) {
                    // The num pad is shown only when both its container and the pad exist. It is
                    // set to quantity mode, given the same buffer for both restore arguments, made
                    // visible and brought in front of its siblings.
                    if (rightSubscriptionFragment.views.numPad != null) {
                        rightSubscriptionFragment.views.numPad.setMode(NumPadMode.Qty);
                        rightSubscriptionFragment.views.numPad.restoreBuffers(buffer, buffer);

                        rightSubscriptionFragment.views.numPadContainer.setVisibility(View.VISIBLE);
                        rightSubscriptionFragment.views.numPadContainer.bringToFront();
                    }
                }
                break;
            default:
                // Any kind not listed above ends up here. Details are bound before the confirm
                // button is updated.
                OrderConfirmFragment orderConfirmFragment = (OrderConfirmFragment) target;
                int confirmRequestCode = OrderConfirmFragment.REQUEST_CODE;
                orderConfirmFragment.bindDetails();
                orderConfirmFragment.updateConfirmButton();
                break;
        }

    }
}
