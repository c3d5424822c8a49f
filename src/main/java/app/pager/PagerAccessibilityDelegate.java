/*
 * Accessibility delegate for a ViewPager. It reports the ViewPager class name and marks the view
 * scrollable only when the adapter has more than one page. It offers scroll forward and backward
 * actions, each only when the pager can scroll that way, and carries them out by moving the
 * current item by one page.
 */
package app.pager;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.viewpager.widget.ViewPager;

public final class PagerAccessibilityDelegate extends androidx.core.view.AccessibilityDelegateCompat {
	public final ViewPager viewPager;

	public PagerAccessibilityDelegate(ViewPager viewPager) {
        super();
        this.viewPager = viewPager;
    }

	@Override
	public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(ViewPager.class.getName());
        boolean canScroll = viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1;
        event.setScrollable(canScroll);
        // Scroll events carry the adapter's item count, with both the from and to index set to the
        // current item.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED && viewPager.getAdapter() != null) {
            event.setItemCount(viewPager.getAdapter().getCount());
            event.setFromIndex(viewPager.getCurrentItem());
            event.setToIndex(viewPager.getCurrentItem());
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
        // The compat wrapper is unwrapped so that the class name, the scrollable flag and the
        // actions are set on the framework node directly.
        AccessibilityNodeInfo nodeInfo = info.unwrap();
        super.onInitializeAccessibilityNodeInfo(host, info);
        nodeInfo.setClassName(ViewPager.class.getName());
        boolean canScroll = viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1;
        nodeInfo.setScrollable(canScroll);
        // A direction of 1 checks scrolling toward later pages, and -1 checks scrolling toward
        // earlier ones.
        if (viewPager.canScrollHorizontally(1)) {
            nodeInfo.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        if (viewPager.canScrollHorizontally(-1)) {
            nodeInfo.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The base delegate gets the first chance; only actions it leaves unhandled reach the
        // switch.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        switch (action) {
	        case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
	            if (viewPager.canScrollHorizontally(1)) {
	                // Moves exactly one page, so from item 2 a forward scroll selects item 3. When
	                // the pager cannot scroll, false reports the action as not handled.
	                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
	                return true;
	            }
	            return false;
	        case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
	            if (viewPager.canScrollHorizontally(-1)) {
	                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
	                return true;
	            }
	            return false;
	        default:
	            return false;
        }
    }
}
