/*
 * Reports a NestedScrollView to accessibility services as a vertical ScrollView and carries out
 * their page-scroll requests. Each method casts the host to NestedScrollView and measures the
 * scroll range: computeVerticalScrollRange minus the viewport, which is the height less top and
 * bottom padding, floored at 0. For 2000 px of content in an 800 px view with no padding, the
 * range is 1200. Node info offers actions only in directions that still have room, and
 * performAccessibilityAction scrolls by one viewport.
 */
package app.scroll;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import androidx.core.view.AccessibilityDelegateCompat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ScrollViewAccessibilityDelegate extends AccessibilityDelegateCompat {

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        NestedScrollView v = (NestedScrollView)host;
        event.setClassName(ScrollView.class.getName());
        event.setScrollable(Math.max(0, v.computeVerticalScrollRange() - (v.getHeight() - v.getPaddingBottom() - v.getPaddingTop())) > 0);
        event.setScrollX(v.getScrollX());
        event.setScrollY(v.getScrollY());
        event.setMaxScrollX(v.getScrollX());
        event.setMaxScrollY(Math.max(0, v.computeVerticalScrollRange() - (v.getHeight() - v.getPaddingBottom() - v.getPaddingTop())));
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        AccessibilityNodeInfo nodeInfo = info.unwrap();
        super.onInitializeAccessibilityNodeInfo(host, info);
        NestedScrollView v = (NestedScrollView)host;
        nodeInfo.setClassName(ScrollView.class.getName());
        if (v.isEnabled()) {
            int scrollRange = Math.max(0, v.computeVerticalScrollRange() - (v.getHeight() - v.getPaddingBottom() - v.getPaddingTop()));
            if (scrollRange > 0) {
                nodeInfo.setScrollable(true);
                // Backward and up are offered only when the view is not at the top, and forward
                // and down only while it is below the maximum.
                if (v.getScrollY() > 0) {
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_UP);
                }
                if (v.getScrollY() < scrollRange) {
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_DOWN);
                }
            }
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Actions the base delegate handles take priority, and a disabled view refuses all the
        // rest.
        if (super.performAccessibilityAction(host, action, args))
            return true;
        NestedScrollView v = (NestedScrollView)host;
        if (!v.isEnabled())
            return false;
        int targetScrollY;
        switch (action) {
            case android.R.id.accessibilityActionScrollUp:
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
                // Pages up by one viewport and stops at 0; returning false when already at the top
                // reports that nothing moved.
                targetScrollY = Math.max(v.getScrollY() - (v.getHeight() - v.getPaddingBottom() - v.getPaddingTop()), 0);
                if (targetScrollY != v.getScrollY()) {
                    // An x delta of minus scrollX also brings any horizontal offset back to 0.
                    v.smoothScrollBy(0 - v.getScrollX(), targetScrollY - v.getScrollY());
                    return true;
                } else {
                    return false;
                }
            }
            case android.R.id.accessibilityActionScrollDown:
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
                // Pages down by one viewport without passing the range. From 1000, with an 800 px
                // viewport and a range of 1200, the target is 1200, a scroll of 200 px.
                targetScrollY = Math.min(v.getScrollY() + (v.getHeight() - v.getPaddingBottom() - v.getPaddingTop()), Math.max(0, v.computeVerticalScrollRange() - (v.getHeight() - v.getPaddingBottom() - v.getPaddingTop())));
                if (targetScrollY != v.getScrollY()) {
                    v.smoothScrollBy(0 - v.getScrollX(), targetScrollY - v.getScrollY());
                    return true;
                } else {
                    return false;
                }
            }
            default:
                return false;
        }
    }
}
