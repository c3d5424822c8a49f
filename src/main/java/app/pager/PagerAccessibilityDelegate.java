package app.pager;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Reports the pager to accessibility services as a ViewPager and turns the scroll forward and
 * backward actions into page changes.
 */
public final class PagerAccessibilityDelegate extends c0.b_2 {
	public final ViewPager viewPager;

	public PagerAccessibilityDelegate(ViewPager viewPager) {
        super();
        this.viewPager = viewPager;
    }

	@Override
	public final void c(View host, AccessibilityEvent event) {
        super.c(host, event);
        event.setClassName(ViewPager.class.getName());
        // Scrollable only with more than one page; a null adapter or a count of 0 or 1 gives
        // false.
        boolean canScroll = viewPager.adapter != null && viewPager.adapter.getCount() > 1;
        event.setScrollable(canScroll);
        // Scroll events carry the page count, and both from and to index are the current item.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED && viewPager.adapter != null) {
            event.setItemCount(viewPager.adapter.getCount());
            event.setFromIndex(viewPager.currentItem);
            event.setToIndex(viewPager.currentItem);
        }
    }

    @Override
    public final void d(View host, d0.e_2 info) {
        AccessibilityNodeInfo nodeInfo = info.a;
        a.onInitializeAccessibilityNodeInfo(host, nodeInfo);
        nodeInfo.setClassName(ViewPager.class.getName());
        boolean canScroll = viewPager.adapter != null && viewPager.adapter.getCount() > 1;
        nodeInfo.setScrollable(canScroll);
        // Each scroll action is offered only in a direction where canScrollHorizontally allows
        // movement.
        if (viewPager.canScrollHorizontally(1)) {
            nodeInfo.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        if (viewPager.canScrollHorizontally(-1)) {
            nodeInfo.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public final boolean g(View host, int action, Bundle args) {
        // Actions the parent handles win. Here only forward and backward are handled, moving one
        // page, and false is returned when that direction is blocked.
        if (super.g(host, action, args)) {
            return true;
        }
        switch (action) {
	        case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
	            if (viewPager.canScrollHorizontally(1)) {
	                viewPager.setCurrentItem(viewPager.currentItem + 1);
	                return true;
	            }
	            return false;
	        case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
	            if (viewPager.canScrollHorizontally(-1)) {
	                viewPager.setCurrentItem(viewPager.currentItem - 1);
	                return true;
	            }
	            return false;
	        default:
	            return false;
        }
    }
}
