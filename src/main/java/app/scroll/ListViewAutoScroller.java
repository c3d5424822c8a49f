/*
 * Scrolls a ListView automatically while a touch is held near its top or bottom edge. handleTouch
 * turns each down or move event into per-axis velocities through computeScrollVelocity and
 * computeEdgeFactor, and stores them in the shared ScrollerState. It starts the scroll runnable
 * once canScrollList agrees. Up or cancel events call stopScrolling.
 */
package app.scroll;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import app.actionmode.ModeRefreshTask;

public final class ListViewAutoScroller implements View.OnTouchListener {
    public final View view;

    public ListViewAutoScroller(ListView list) {
        view = list;
        // Speeds are converted from density-independent pixels per second to pixels per
        // millisecond. At density 2, 1575 becomes 3150 px/s and then 3.15 px/ms, and 315 becomes
        // 0.63 px/ms.
        final float density = Resources.getSystem().getDisplayMetrics().density;
        {
            float value = (int) (1575.0f * density + 0.5f) / 1000.0f;
            maxVelocity[0] = value;
            maxVelocity[1] = value;
        }
        {
            float value = (int) (315.0f * density + 0.5f) / 1000.0f;
            minVelocity[0] = value;
            minVelocity[1] = value;
        }
        edgeType = EDGE_TYPE_INSIDE;
        maxEdges[0] = Float.MAX_VALUE;
        maxEdges[1] = Float.MAX_VALUE;
        // Each edge zone is 20% of the view size on its axis, with no absolute cap because
        // maxEdges is Float.MAX_VALUE.
        edgeRatio[0] = 0.2f;
        edgeRatio[1] = 0.2f;
        rampUpRate[0] = 0.001f;
        rampUpRate[1] = 0.001f;
        delayMillis = tapTimeout;
        scroller.rampUpDuration = 500;
        scroller.duration = 500;
        listView = list;
    }

    public int edgeType, delayMillis;
    public boolean enabled, touching, scrolling, animating, started;
    public ModeRefreshTask scrollRunnable;
    public final ScrollerState scroller = new ScrollerState();
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();
    /**
     * Index 0 of each array is the horizontal axis and index 1 the vertical axis, matching the
     * direction argument of computeScrollVelocity.
     */
    public final float[] edgeRatio = new float[2],
            maxEdges = new float[2], rampUpRate = new float[2],
            minVelocity = new float[2], maxVelocity = new float[2];

    private static final int EDGE_TYPE_INSIDE = 1;
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    public final ListView listView;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        handleTouch(view, event);
        // Returning false leaves the event for the list to handle as well.
        return false;
    }

    public final boolean handleTouch(View view, MotionEvent event) {
        if (!enabled)
            return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            animating = false;
        } else if (action != MotionEvent.ACTION_MOVE) {
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL)
                return false;
            else {
                stopScrolling();
                return false;
            }
        }
        float velocityX = computeScrollVelocity(0, event.getX(), view.getWidth(), this.view.getWidth()),
                velocityY = computeScrollVelocity(1, event.getY(), view.getHeight(), this.view.getHeight());
        ScrollerState scroller = this.scroller;
        scroller.velocityX = velocityX;
        scroller.velocityY = velocityY;
        if (!scrolling) {
            if (canScrollList()) {
                if (scrollRunnable == null)
                    scrollRunnable = new ModeRefreshTask(3, this);
                scrolling = true;
                started = true;
                // The first start waits one tap timeout, so a quick tap near an edge does not
                // scroll. Once animating is set, or when there is no delay, the runnable runs at
                // once.
                if (animating || delayMillis <= 0)
                    scrollRunnable.run();
                else
                    androidx.core.view.ViewCompat.postOnAnimationDelayed(this.view, scrollRunnable, delayMillis);
                animating = true;
            }
        }
        return false;
    }

    public final void stopScrolling() {
        // After a start, stopping only clears scrolling. Otherwise the elapsed time is clamped to
        // the range 0 to duration, so a startTime of 1000, a current time of 1800 and a duration
        // of 500 record 500.
        if (started) {
            scrolling = false;
        } else {
            ScrollerState s = scroller;
            long now = AnimationUtils.currentAnimationTimeMillis();
            int elapsed = (int) (now - s.startTime);
            if (elapsed > s.duration)
                elapsed = s.duration;
            else if (elapsed < 0)
                elapsed = 0;
            s.elapsedTime = elapsed;
            s.scrollDelta = s.elapsedScroll(now);
            s.lastTime = now;
        }
    }

    public final boolean canScrollList() {
        ScrollerState scroller = this.scroller;
        // Dividing velocityY by its own magnitude gives +1 or -1. A zero velocity gives NaN, which
        // the int cast turns into 0, so no scroll is reported.
        int scrollY = (int) (scroller.velocityY / Math.abs(scroller.velocityY));
        if (scrollY != 0) {
            ListView list = listView;
            int count = list.getCount();
            if (count != 0) {
                int childCount = list.getChildCount(), firstVisPos = list.getFirstVisiblePosition();
                if (scrollY > 0) {
                    // Scrolling down is possible while items lie past the last visible child, or
                    // while that child extends below the list's bottom.
                    if (firstVisPos + childCount < count || list.getChildAt(childCount - 1).getBottom() > list.getHeight()) {
                        return true;
                    }
                } else if (scrollY < 0) {
                    // Scrolling up is possible while items lie above the first visible one, or
                    // while its top sits above the list.
                    if (firstVisPos > 0 || list.getChildAt(0).getTop() < 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static float clamp(float n, float min, float max) {
        if (n > max) {
            return max;
        } else if (n < min) {
            return min;
        } else {
            return n;
        }
    }

    public final float computeScrollVelocity(int direction, float coordinate, float srcSize, float dstSize) {
        // The leading-edge factor minus the trailing-edge factor gives a signed pull. In a 1000 px
        // tall view the edge is 200 px, so y = 50 gives 0.75 from the top edge and 0 from the
        // bottom edge. The interpolator squares this to 0.5625 and the sign flips it to -0.5625.
        // Times a ramp-up rate of 1 it is raised to the 0.63 minimum at density 2, so the result
        // is -0.63.
        float value = 0.0f, computeEdgeFactor = computeEdgeFactor(coordinate, clamp(edgeRatio[direction] * srcSize, 0.0f, maxEdges[direction]))
                - computeEdgeFactor(srcSize - coordinate, clamp(edgeRatio[direction] * srcSize, 0.0f, maxEdges[direction])),
                a = 0.0f;
        if (computeEdgeFactor < 0.0f)
            a = clamp(interpolator.getInterpolation(-computeEdgeFactor), -1.0f, 1.0f);
        else if (computeEdgeFactor > 0.0f)
            a = clamp(-interpolator.getInterpolation(computeEdgeFactor), -1.0f, 1.0f);
        if (a != 0.0f) {
            float rampUpRate = this.rampUpRate[direction] * dstSize,
                    minVel = minVelocity[direction],
                    maxVel = maxVelocity[direction];
            value = a > 0
                    ? clamp(a * rampUpRate, minVel, maxVel)
                    : -clamp(-a * rampUpRate, minVel, maxVel);
        }
        return value;
    }

    public final float computeEdgeFactor(float coordinate, float leadingEdge) {
        float a = 0.0f;
        // A zero-width edge gives no pull and avoids dividing by zero.
        if (leadingEdge != 0.0f) {
            // edge types 0 and 1 react inside the edge, type 2 only outside the view
            switch (edgeType) {
                case 0:
                case 1: {
                    if (coordinate < leadingEdge) {
                        if (coordinate >= 0.0f)
                            a = 1.0f - coordinate / leadingEdge;
                        else if (scrolling && edgeType == EDGE_TYPE_INSIDE)
                            a = 1.0f;
                    }
                    break;
                }
                case 2: {
                    // Outside the view the pull grows with distance, so a coordinate of -50 with
                    // an edge of 200 gives 0.25.
                    if (coordinate < 0.0f)
                        a = coordinate / -leadingEdge;
                    break;
                }
            }
        }
        return a;
    }
}
