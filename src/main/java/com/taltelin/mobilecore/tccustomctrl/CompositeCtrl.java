/*
 * Keeps two lists in step, frames and items, and rebuilds the visible column from frames. Each add
 * wraps a view, or a slot for a fragment, in a frame, appends to both lists under the same nested
 * locks, and calls relayout, which rebuilds content and then places the optional side panel.
 * Fragments are committed into their frame's id through the fragment manager, so
 * setFragmentManager has to come before any fragment is added; without a manager the frame is
 * added empty. clear removes the hosted fragments, side fragment included, in one transaction and
 * reports the reset to ctrlListener. Touches are checked against active and scrollEnabled before
 * the scroll view handles them, and with paging on they snap to a page after release.
 */
package com.taltelin.mobilecore.tccustomctrl;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.customctrl.VScrollView;

import java.util.ArrayList;
import java.util.HashMap;

import app.dock.BaseFragment;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.panel.PanelResizeListener;
import composite.CompositeListener;
import widgets.BaseKeypadView;

/**
 * Vertical stack of a screen's panels (price box, chart, queue, table, pager), each held in its
 * own frame, scrolling as one. With a layout mode set and expandable on, the last panel fills the
 * height left by the others. A pull on the screen's refresh layout, taken only while the stack is
 * at its top, asks the listening screen to reload.
 */
public class CompositeCtrl extends VScrollView {

    /** Live controls and the fragment manager each was given. */
    public static final HashMap<CompositeCtrl, FragmentManager> instanceMap = new HashMap<>();

    /**
     * Frames in stack order; relayout adds them to content in this order, and the last one is the
     * frame that fills the height when fillsLast holds.
     */
    public final ArrayList<ViewGroup> frames = new ArrayList<>();
    /**
     * Index-aligned with frames, holding the view each frame wraps; for a fragment the item is the
     * frame itself. Every method here that takes both locks takes frames before items.
     */
    public final ArrayList<View> items = new ArrayList<>();
    /**
     * Vertical column that is this scroll view's only child, or, with the side panel beside it,
     * the weighted first child of row.
     */
    public final LinearLayout content;

    /**
     * Receives the panel resize and layout reset calls when it is a PanelResizeListener, and pull
     * refreshes when refreshListener is null and it is a BaseFragment.
     */
    public Object listener;
    public Object refreshListener;
    public CompositeListener ctrlListener;
    public FragmentManager fragmentManager;
    public SwipeRefreshLayout refreshLayout;

    /**
     * mode, layoutType and panelMode are only tested for being non-zero, in fillsLast.
     */
    public int mode = 0;
    public int layoutType = 0;
    public int panelMode = 0;
    public boolean expandable = true;
    public boolean dragEnabled = true;
    public boolean scrollEnabled = true;
    public boolean active = true;
    /** With paging on, a released drag settles on the first page or on the page from item visibleCount on. */
    public boolean pagingEnabled = false;
    public int visibleCount = 0;
    /** 2 puts the side panel at the right of the stack; any other mode stacks it on top. */
    public int layoutMode = 0;
    public FrameLayout sidePanel;
    public Fragment sideFragment;
    /**
     * sidePanelWidth is the width used at the next relayout; initialSideWidth keeps the width
     * given to addSidePanel so that resetLayout can return to it.
     */
    public int sidePanelWidth = 0;
    public int initialSideWidth = 0;
    /**
     * Horizontal holder created the first time layoutMode 2 is laid out, holding content and the
     * side panel, and kept for reuse.
     */
    private LinearLayout row;

    public CompositeCtrl(Context context) {
        this(context, null);
    }

    public CompositeCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport stretches content to at least the visible height, which gives the
        // weighted last frame room to grow.
        setFillViewport(true);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFragmentManager(FragmentManager manager) {
        fragmentManager = manager;
        // The entry stays until unregisterReceivers, release, dispose or detaching from the window
        // removes it.
        instanceMap.put(this, manager);
    }

    // ---- panels ----

    /** Wraps view in a frame at the end of the stack. */
    public void addContentView(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // A view can have only one parent, and addView throws for a child that already has one.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        // The frame gets no layout params of its own here, so relayout gives it wrap content
        // unless it is the filling last frame.
        FrameLayout frame = new FrameLayout(getContext());
        // A positive height on the view is kept; zero, MATCH_PARENT, WRAP_CONTENT or no params
        // give wrap content. For example, height 300 stays 300 px, while MATCH_PARENT (-1) becomes
        // wrap content.
        frame.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                view.getLayoutParams() != null && view.getLayoutParams().height > 0
                        ? view.getLayoutParams().height : LayoutParams.WRAP_CONTENT));
        synchronized (frames) {
            synchronized (items) {
                frames.add(frame);
                items.add(view);
            }
        }
        relayout();
    }

    public void addComponent(View view) {
        addContentView(view);
    }

    public void addContentItem(View view) {
        addContentView(view);
    }

    public void addItem(View view) {
        addContentView(view);
    }

    /** Hosts fragment in a frame of the given height in pixels, at the end of the stack. */
    public void addFragmentAt(int height, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        final FrameLayout frame = new FrameLayout(getContext());
        // The generated id is the container the transaction replaces into; the tag is how
        // setItemHeight and clear find the fragment.
        frame.setId(View.generateViewId());
        // relayout keeps this height only if it is positive; zero or less becomes wrap content.
        frame.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        frame.setTag(fragment);
        synchronized (frames) {
            synchronized (items) {
                frames.add(frame);
                items.add(frame);
            }
        }
        relayout();
        if (fragmentManager != null) {
            // Allowing state loss lets the commit run even after the activity state was saved, but
            // the change may then be lost when that state is restored.
            fragmentManager.beginTransaction().replace(frame.getId(), fragment).commitAllowingStateLoss();
        }
    }

    /** Sets the height in pixels of the frame that holds item, a view or a hosted fragment. */
    public void setItemHeight(Object item, int height) {
        synchronized (frames) {
            for (ViewGroup frame : frames) {
                // A fragment's frame is matched by its tag and a plain view's frame by its first
                // child; only the first match changes.
                boolean holds = frame.getTag() == item || (frame.getChildCount() > 0 && frame.getChildAt(0) == item);
                if (holds) {
                    // The height goes into the frame's current params, which relayout reads again,
                    // so a positive height lasts across relayouts and zero or less becomes wrap
                    // content at the next one.
                    ViewGroup.LayoutParams params = frame.getLayoutParams();
                    if (params != null) {
                        params.height = height;
                        frame.setLayoutParams(params);
                    }
                    break;
                }
            }
        }
    }

    public void addLayer(View view) {
        addContentView(view);
    }

    public void addPanel(View view) {
        addContentView(view);
    }

    public void addSection(View view) {
        addContentView(view);
    }

    public void addSubView(View view) {
        addContentView(view);
    }

    /** Empties a frame and takes it out of the stack. */
    public static void clearFrame(FrameLayout frame) {
        frame.removeAllViews();
        ViewParent parent = frame.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(frame);
        }
    }

    public void clear() {
        // One transaction gathers every fragment removal so that they commit together after the
        // lists are emptied. Without a fragment manager the frames are still emptied, but no
        // fragment is removed.
        FragmentTransaction transaction = fragmentManager != null ? fragmentManager.beginTransaction() : null;
        synchronized (frames) {
            synchronized (items) {
                for (ViewGroup frame : frames) {
                    if (transaction != null && frame.getTag() instanceof Fragment) {
                        transaction.remove((Fragment) frame.getTag());
                    }
                    if (frame instanceof FrameLayout) {
                        clearFrame((FrameLayout) frame);
                    }
                }
                frames.clear();
                items.clear();
            }
        }
        if (transaction != null) {
            if (sideFragment != null) {
                transaction.remove(sideFragment);
                sideFragment = null;
            }
            transaction.commitAllowingStateLoss();
        }
        // In any layoutMode other than 2 this also takes the side panel off the top of content.
        content.removeAllViews();
        if (ctrlListener != null) {
            ctrlListener.onCtrlReset();
        }
    }

    /** Hosts fragment in a side panel of the given width in pixels. */
    public void addSidePanel(int width, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // The side frame and its id are made once and reused, so a later replace swaps out the
        // previous side fragment.
        if (sidePanel == null) {
            sidePanel = new FrameLayout(getContext());
            sidePanel.setId(View.generateViewId());
        }
        sidePanel.setTag(fragment);
        sideFragment = fragment;
        sidePanelWidth = width;
        initialSideWidth = width;
        relayout();
        if (fragmentManager != null) {
            fragmentManager.beginTransaction().replace(sidePanel.getId(), fragment).commitAllowingStateLoss();
        }
    }

    public void setSidePanelWidth(Fragment fragment, int width) {
        // A missing panel, a fragment other than the current side fragment, or an unchanged width
        // returns without a relayout.
        if (sidePanel == null || fragment != sideFragment || width == sidePanelWidth) {
            return;
        }
        sidePanelWidth = width;
        relayout();
    }

    // ---- layout ----

    private boolean fillsLast() {
        // For example, expandable with mode 1 fills; expandable with all four values at 0 does
        // not; expandable false never fills.
        return expandable && (mode != 0 || layoutType != 0 || panelMode != 0 || layoutMode != 0);
    }

    /** Puts the side panel beside the stack (layoutMode 2) or at its top. */
    private void placeSidePanel() {
        if (sidePanel == null) {
            return;
        }
        // In layoutMode 2 the panel stays in row across relayouts, because content.removeAllViews
        // does not reach it, so it is detached here before being added again.
        ViewParent parent = sidePanel.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(sidePanel);
        }
        if (layoutMode == 2) {
            if (row == null) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
            }
            if (content.getParent() != row) {
                removeView(content);
                // Zero width with weight 1 gives content what row has left after the panel's fixed
                // width; for example, a 1080 px row with a 400 px panel leaves 680 px.
                row.addView(content, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            row.addView(sidePanel, new LinearLayout.LayoutParams(sidePanelWidth, LayoutParams.MATCH_PARENT));
            if (row.getParent() == null) {
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        } else {
            // Leaving layoutMode 2 empties row and makes content the direct child of this scroll
            // view again, before the panel goes on top.
            if (row != null && content.getParent() == row) {
                row.removeAllViews();
                removeView(row);
                addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            content.addView(sidePanel, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Stacks the frames again in list order. */
    public void relayout() {
        // The whole column is rebuilt on every call, so the order on screen always follows the
        // frames list.
        content.removeAllViews();
        boolean fill = fillsLast();
        synchronized (frames) {
            for (int i = 0; i < frames.size(); i++) {
                ViewGroup frame = frames.get(i);
                ViewParent parent = frame.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(frame);
                }
                boolean last = i == frames.size() - 1;
                // The frame's params from the previous pass are read here, so heights from
                // addFragmentAt or setItemHeight carry over.
                int height = frame.getLayoutParams() != null && frame.getLayoutParams().height > 0
                        ? frame.getLayoutParams().height : LayoutParams.WRAP_CONTENT;
                // Height 0 with weight 1 lets the last frame take the height the other frames
                // leave inside the viewport-filled content.
                LinearLayout.LayoutParams params = fill && last
                        ? new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
                // A first child without a positive height of its own is stretched to match the
                // frame, so a wrap-content view grows with it.
                if (fill && last && frame.getChildCount() > 0 && !(frame.getChildAt(0).getLayoutParams() != null
                        && frame.getChildAt(0).getLayoutParams().height > 0)) {
                    View child = frame.getChildAt(0);
                    child.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                content.addView(frame, params);
            }
        }
        // Placed after the frames, so in stacked mode the panel goes in at index 0, above all of
        // them.
        placeSidePanel();
        // The listener hears expanded or collapsed on every relayout, even when the state has not
        // changed.
        if (ctrlListener != null) {
            if (fill) {
                ctrlListener.onCtrlExpanded();
            } else {
                ctrlListener.onCtrlCollapsed();
            }
        }
        requestLayout();
    }

    public void buildLayout() {
        relayout();
    }

    public void updateLayout() {
        relayout();
    }

    public void finishSetup() {
        relayout();
    }

    public void refresh() {
        relayout();
    }

    public void refreshLayout() {
        relayout();
    }

    /** Back to the first panel, with the side panel at the width it was added with. */
    public void resetLayout() {
        sidePanelWidth = initialSideWidth;
        relayout();
        scrollTo(0, 0);
    }

    /** With the side panel beside the stack, the listener is offered half the new width for it. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change counts. The call is posted so that the listener runs after the
        // current layout pass, and the division is integer, so 1081 offers 540.
        if (w != oldw && sidePanel != null && layoutMode == 2 && listener instanceof PanelResizeListener) {
            final PanelResizeListener target = (PanelResizeListener) listener;
            final int width = w / 2;
            post(new Runnable() {
                @Override
                public void run() {
                    target.onPanelResize(width);
                }
            });
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every configuration change, such as a rotation, asks the listener to reset its layout.
        if (listener instanceof PanelResizeListener) {
            ((PanelResizeListener) listener).onResetLayout();
        }
    }

    /** Measures the stack at the control's width, so panels have measured sizes before layout. */
    public void measureLayout() {
        // Before the first layout the width is 0, so the display width is used; the unspecified
        // height lets content measure its full length.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    public void remeasure() {
        measureLayout();
    }

    /** Lays the stack out again; toTop also scrolls back to the first panel. */
    public void refreshState(boolean toTop) {
        relayout();
        if (toTop) {
            scrollTo(0, 0);
        }
    }

    // ---- theme ----

    public void applyTheme() {
        setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL));
        // Of the items, only keypad views are refreshed.
        synchronized (items) {
            for (View item : items) {
                if (item instanceof BaseKeypadView) {
                    ((BaseKeypadView) item).refresh();
                }
            }
        }
    }

    public void refreshColors() {
        applyTheme();
    }

    public void refreshTheme() {
        applyTheme();
    }

    // ---- refresh layout ----

    /** Takes over the screen's pull-to-refresh: a pull counts only while the stack is at its top. */
    public void setRefreshLayout(SwipeRefreshLayout layout, boolean enabled) {
        // Unbinding first removes this control's callbacks from any earlier layout.
        unbindRefreshLayout();
        refreshLayout = layout;
        if (layout == null) {
            return;
        }
        layout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                // A pull can start only when the stack cannot scroll further up, which means it is
                // at its top.
                return canScrollVertically(-1);
            }
        });
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refreshListener comes first. A target that is not a BaseFragment gets no event,
                // and the spinner stops right after the dispatch either way.
                Object target = refreshListener != null ? refreshListener : listener;
                if (target instanceof BaseFragment) {
                    ((BaseFragment) target).onRefreshEvent(Boolean.TRUE);
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        layout.setEnabled(enabled);
    }

    public void bindRefreshLayout(SwipeRefreshLayout layout, boolean enabled) {
        setRefreshLayout(layout, enabled);
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout layout, boolean enabled) {
        setRefreshLayout(layout, enabled);
    }

    public void attachRefreshLayout(SwipeRefreshLayout layout, boolean enabled) {
        setRefreshLayout(layout, enabled);
    }

    public void attachRefresh(SwipeRefreshLayout layout, boolean enabled) {
        setRefreshLayout(layout, enabled);
    }

    public void enableRefresh(boolean enabled) {
        setRefreshEnabled(enabled);
    }

    public void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
            // Disabling also hides a spinner that is running.
            if (!enabled) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    private void unbindRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
            refreshLayout.setOnChildScrollUpCallback(null);
            refreshLayout = null;
        }
    }

    // ---- state and release ----

    /** An inactive stack takes no touches. */
    public void setActive(boolean active) {
        this.active = active;
    }

    /** Stops a running fling and the refresh spinner. */
    public void suspend() {
        smoothScrollBy(0, 0);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Frames and fragments stay in place; dispose clears them as well.
     */
    public void unregisterReceivers() {
        unbindRefreshLayout();
        instanceMap.remove(this);
    }

    public void release() {
        unregisterReceivers();
    }

    public void dispose() {
        release();
        // clear still uses fragmentManager, which release leaves set, so the fragments are removed
        // after unregistering.
        clear();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        instanceMap.remove(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // An inactive stack intercepts and consumes every touch, so its children get none; with
        // scrolling off it neither intercepts nor handles, so touches go to the children or back
        // to the parent.
        if (!active) {
            return true;
        }
        if (!scrollEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!active) {
            return true;
        }
        if (!scrollEnabled) {
            return false;
        }
        // dragEnabled only switches the over-scroll glow; scrolling itself is still handled.
        setOverScrollMode(dragEnabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (pagingEnabled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            settlePage();
        }
        return handled;
    }

    private void settlePage() {
        int second = 0;
        synchronized (frames) {
            // The second page starts at frame visibleCount, and that frame's top within content is
            // the scroll offset of that page.
            if (visibleCount > 0 && visibleCount < frames.size()) {
                second = frames.get(visibleCount).getTop();
            }
        }
        // A top of 0 or less, as happens before layout, leaves the scroll where it is.
        if (second <= 0) {
            return;
        }
        // Snaps to the nearer page start: a scroll of 250 with the second page at 600 goes back to
        // 0 (500 < 600), while a scroll of 300 goes to 600.
        smoothScrollTo(0, getScrollY() * 2 < second ? 0 : second);
    }
}
