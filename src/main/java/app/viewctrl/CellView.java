package app.viewctrl;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.b0_2;

import com.taltelin.mobilecore.AppCoreDelegate;

import com.taltelin.mobilecore.customctrl.CustPageIndicator;

import app.dock.BaseFragment;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.AppGlobals;
import app.listeners.BaseActivityHost;
import app.listeners.ColorIds;
import app.listeners.ViewClickDispatcher;
import app.types.AccountKind;
import app.types.ClientTab;
import types.FragmentState;

/**
 * One cell of a workspace layout: a title bar, the page shown in the cell, a page indicator and
 * an overlay that covers the cell while it is disabled. updateContent switches the cell to the
 * page of a tab, made by the app's fragment factory; showInfo only updates the title. A tap on
 * the title asks the activity to select an account.
 */
public class CellView extends b0_2 {

    public static final int DEFAULT_INDEX = 0;

    public final CellView controller = this;
    public BaseActivityHost activity;
    public BaseCellFragment fragment;

    public AccountKind accountKind = AccountKind.Full;
    public int cellIndex = DEFAULT_INDEX;
    public ClientTab animationType = ClientTab.None;
    public FragmentState alignmentType = FragmentState.None;
    public String labelText = "";
    public String labelResource = "";

    public ClientTab tab = ClientTab.None;
    public FragmentState state = FragmentState.None;
    public Object data;
    public String title = "";
    public Fragment page;

    public int contentId = View.generateViewId();
    public TextView titleLabel;
    public FrameLayout contentFrame;
    public View overlayView;
    public CustPageIndicator pageIndicator;
    public int indicatorDrawable = 0;
    public boolean indicatorPending = false;

    @Override
    public void h1(Context context) {
        super.h1(context);
        if (context instanceof BaseActivityHost) {
            activity = (BaseActivityHost) context;
        }
    }

    @Override
    public View j1(LayoutInflater inflater, ViewGroup container) {
        Context context = inflater.getContext();
        // a touch anywhere in a layout's cell focuses it: the dock's options change the focused cell
        FrameLayout root = new FrameLayout(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && activity != null && accountKind != AccountKind.Popover) {
                    activity.focusedCell = cellIndex;
                }
                return false;
            }
        };

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleLabel = new TextView(context);
        titleLabel.setGravity(Gravity.CENTER);
        titleLabel.setSingleLine(true);
        titleLabel.setOnClickListener(new ViewClickDispatcher(1, this));
        column.addView(titleLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(30)));

        contentFrame = new FrameLayout(context);
        contentFrame.setId(contentId);
        column.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        pageIndicator = new CustPageIndicator(context);
        if (indicatorDrawable != 0) {
            pageIndicator.setItemDrawable(indicatorDrawable);
        }
        column.addView(pageIndicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(12)));

        overlayView = new View(context);
        overlayView.setClickable(true);
        overlayView.setVisibility(View.GONE);
        overlayView.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL));
        overlayView.setAlpha(0.6f);
        root.addView(overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        applyTitle();
        return root;
    }

    @Override
    public void t1(View view, Bundle savedInstanceState) {
        super.t1(view, savedInstanceState);
        if (page != null && !page.isAdded()) {
            U0().beginTransaction().replace(contentId, page).commitAllowingStateLoss();
        }
    }

    @Override
    public void l1() {
        titleLabel = null;
        contentFrame = null;
        overlayView = null;
        pageIndicator = null;
        super.l1();
    }

    private void applyTitle() {
        if (titleLabel == null) {
            return;
        }
        String text = title;
        if (text == null || text.length() == 0) {
            text = labelText != null && labelText.length() > 0 ? labelText
                    : UiUtils.isResourceName(labelResource) ? UiUtils.getString(titleLabel.getResources()
                            .getIdentifier(labelResource, "string", titleLabel.getContext().getPackageName())) : labelResource;
        }
        titleLabel.setText(text == null ? "" : text);
        titleLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TITLE));
        titleLabel.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_VIEW_WS));
    }

    /** Shows tab, state and text in the title; animate fades the new title in. */
    public void showInfo(ClientTab tab, FragmentState state, Object data, Object extra, String text, boolean animate) {
        this.tab = tab;
        this.state = state;
        if (data != null) {
            this.data = data;
        }
        this.title = text == null ? "" : text;
        applyTitle();
        if (animate && titleLabel != null) {
            titleLabel.setAlpha(0f);
            titleLabel.animate().alpha(1f).setDuration(200).start();
        }
    }

    /**
     * Switches the cell to the page of tab and state, made anew by the fragment factory when the
     * tab changes or a stock code is given (the page's pendingSymbol), and shows the page's title.
     * A code for the quote or chart already shown goes to it as a picked stock, so an unknown code
     * leaves its stock shown.
     */
    public void updateContent(ClientTab tab, FragmentState state, Object data, Object extra, String text, boolean animate) {
        boolean picked = tab == ClientTab.Quote || tab == ClientTab.Chart;
        boolean changed = tab != this.tab || state != this.state || page == null || (!e_2.n(text) && !picked);
        showInfo(tab, state, data, extra, ValueFormatter.getTooltipText(tab, state), animate);
        if (!changed && !e_2.n(text) && picked && page instanceof BaseFragment) {
            ((BaseFragment) page).onSymbolSelected(text);
            return;
        }
        if (!changed || tab == ClientTab.None || !(AppGlobals.delegate instanceof AppCoreDelegate)) {
            return;
        }
        Object created = ((AppCoreDelegate) AppGlobals.delegate).fragmentFactory.create(tab, state, false);
        if (!(created instanceof Fragment)) {
            return;
        }
        page = (Fragment) created;
        if (page instanceof BaseFragment && !e_2.n(text)) {
            ((BaseFragment) page).pendingSymbol = text;
        }
        if (isAdded() && contentFrame != null) {
            U0().beginTransaction().replace(contentId, page).commitAllowingStateLoss();
        }
    }
}
