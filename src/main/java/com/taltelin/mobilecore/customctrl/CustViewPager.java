/*
 * Classifies each touch gesture on this pager as a one-finger slide, a two-finger slide, a pinch
 * in or out, or a double tap, and uses that to decide whether to take events away from child
 * views. onInterceptTouchEvent and onTouchEvent both feed the shared touchTracker and fill in
 * currentAction; the helper classifiers and handlePinchGesture read the tracked points, and pinch
 * and double-tap results go to the listener. currentAction is static, so every instance shares it,
 * and AppConfig.activePointerCount is a global pointer count that several branches read and clear.
 * A single-pointer ACTION_DOWN resets the classification, it is set at most once per gesture while
 * still None, and Done makes the pager ignore the rest of the gesture until the last finger lifts.
 */
package com.taltelin.mobilecore.customctrl;

import app.format.UiUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import touch.LeftFragment;

import geometry.IndexType;

import app.config.AppConfig;

import app.listeners.StyleableIds;

import app.ui.tasks.GestureAction;
import app.ui.tasks.PagerListener;
import app.ui.tasks.TouchHandler;
import app.ui.tasks.PagerMode;

import app.pager.l_2;

public class CustViewPager extends l_2 {

    /**
     * Longest gap in milliseconds allowed between two taps in detectDoubleTap: the system
     * double-tap timeout plus a 50 ms margin, so a 300 ms system value gives 350.
     */
    public static final int doubleTapTimeoutPlus = ViewConfiguration.getDoubleTapTimeout() + 50;

    /**
     * Pixel thresholds converted from dp once per class: slideThreshold is added to touchSlop for
     * a one-finger slide, slide2Threshold for two-finger travel, and pinchSlideThreshold limits
     * how unevenly two fingers may move and still count as a slide.
     */
    public static final int slideThreshold, slide2Threshold, pinchSlideThreshold;

    static {
        UiUtils.dpToPx(0);
        slideThreshold = UiUtils.dpToPx(25);
        slide2Threshold = UiUtils.dpToPx(10);
        pinchSlideThreshold = UiUtils.dpToPx(10);
    }

    /**
     * Receives onPinchIn, onPinchOut and onDoubleTap; it may be null, and every call site checks
     * for that.
     */
    public PagerListener listener;

    /**
     * The dp value is only a default; outside edit mode the constructor replaces it with the
     * system's scaled touch slop.
     */
    public int touchSlop = UiUtils.dpToPx(15);

    /**
     * Holds start and current points for pointers 0 and 1; it is reset and restarted on each DOWN
     * or POINTER_DOWN and updated on MOVE, and the classifiers measure distances from it.
     */
    public final LeftFragment touchTracker = new LeftFragment(0);

    /**
     * Chooses which branch the touch methods take; it stays None unless attributes or setMode
     * change it.
     */
    public PagerMode mode = PagerMode.None;
    /**
     * Pointer count of the latest event, also read by the d override.
     */
    public int pointerCount = 0;

    /**
     * A tap time of 0 with a null point means no first tap is pending.
     */
    public IndexType lastTapPoint = null;
    public int lastPos = 0;
    public long lastTapTime = 0;

    /**
     * Set when the intercept path has already run pinch or double-tap logic for an event, so
     * onTouchEvent does not run it a second time; it is cleared at the end of every onTouchEvent.
     */
    public boolean multiTouchHandled = false;

    /**
     * None means not yet classified; Done means a pinch or double tap has already fired.
     */
    public static GestureAction currentAction = GestureAction.None;

    public CustViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Layout previews skip the attribute lookup, the slop query and the touch handler
        // registration.
        if (!isInEditMode()) {
            if (attrs != null) {
                TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.CustViewPager);
                int mode = ta.getColor(StyleableIds.CustViewPager_vpMode, 0);
                ta.recycle();

                // A value of 1 selects TwoPoint and any other value, including the 0 default,
                // selects OnePoint; without attrs the mode stays None.
                this.mode = (mode == 1) ? PagerMode.TwoPoint : PagerMode.OnePoint;
            }

            ViewConfiguration vc = ViewConfiguration.get(context);
            touchSlop = vc.getScaledTouchSlop();

            // Hands the inherited b method a new TouchHandler bound to this pager.
            this.b(new TouchHandler(this));
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {

        int action = event.getActionMasked();
        boolean intercept = false;
        pointerCount = event.getPointerCount();

        // The first finger down starts a new gesture, so the previous classification is dropped.
        if (pointerCount == 1 && (action == MotionEvent.ACTION_DOWN)) {
            currentAction = GestureAction.None;
            if (this.mode == PagerMode.TwoPoint || this.mode == PagerMode.TwoPointCell) {
                AppConfig.activePointerCount = 0;
            }
        }

        if (currentAction == GestureAction.Done) {
            // do nothing: no interception
        } else {
            switch (this.mode) {
                // TwoPoint intercepts only after a two-finger slide or two-finger pinch out has
                // been classified, which happens in onTouchEvent through handlePinchGesture.
                case TwoPoint:
                    AppConfig.activePointerCount = event.getPointerCount();
                    if (currentAction == GestureAction.Slide2F ||
                            currentAction == GestureAction.PinchOut2F) {
                        intercept = true;
                    }
                    break;
                case OnePoint:
                    if (pointerCount >= 2) {
                        multiTouchHandled = true;
                        // the pinch result does not decide the interception here
                        handlePinchGesture(event);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        touchTracker.reset();
                        touchTracker.start(event);
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        touchTracker.update(event);
                        if (currentAction == GestureAction.None) {
                            // Classifies once per gesture; later moves keep the first result.
                            currentAction = getOnePtActionFromTouchMgr();
                            // Returns true only on the move where Slide1F is first found; after
                            // that the result comes from super.
                            intercept = (currentAction == GestureAction.Slide1F);
                        }
                    } else if (action == MotionEvent.ACTION_UP) {
                        multiTouchHandled = true;
                        intercept = detectDoubleTap(event.getEventTime());
                    }
                    break;
                // None mode takes every multi-touch event and any two-finger slide, and watches
                // single taps only for a double tap.
                case None:
                    AppConfig.activePointerCount = event.getPointerCount();
                    if (pointerCount >= 2 || currentAction == GestureAction.Slide2F) {
                        intercept = true;
                    } else {
                        if (action == MotionEvent.ACTION_DOWN) {
                            touchTracker.reset();
                            touchTracker.start(event);
                        } else if (action == MotionEvent.ACTION_UP) {
                            multiTouchHandled = true;
                            intercept = detectDoubleTap(event.getEventTime());
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // the gesture ends when the last finger is released
        if ((pointerCount == 1) && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)) {
            currentAction = GestureAction.None;
        }

        // Our own true wins; otherwise super's intercept logic decides.
        return intercept ? intercept : super.onInterceptTouchEvent(event);
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        int action = event.getActionMasked();
        // doJmcTouchEvt means super still sees the event but false is returned; handled true means
        // super is skipped.
        boolean doJmcTouchEvt = false, handled = false;
        pointerCount = event.getPointerCount();

        if (currentAction != GestureAction.Done) {
            switch (this.mode) {
                case TwoPoint:

                    AppConfig.activePointerCount = event.getPointerCount();

                    if (currentAction == GestureAction.Slide1F ||
                            currentAction == GestureAction.PinchIn ||
                            currentAction == GestureAction.PinchOut) {
                        // only the view pager itself gets the event
                        doJmcTouchEvt = true;
                    } else {
                        if (pointerCount >= 2) {
                            if (currentAction == GestureAction.Slide1F ||
                                    currentAction == GestureAction.PinchIn ||
                                    currentAction == GestureAction.PinchOut) {
                                // do nothing: no interception
                            } else {
                                // Two or more pointers go to pinch detection, and a classified
                                // pinch consumes the event without super.
                                handled = handlePinchGesture(event);
                            }
                        } else {
                            // Single-finger moves are consumed here unless the action is PinchOut
                            // or Slide2F, which fall through to super.
                            if (action == MotionEvent.ACTION_MOVE &&
                                    currentAction != GestureAction.PinchOut &&
                                    currentAction != GestureAction.Slide2F) {
                                handled = true;
                            }
                        }
                    }
                    break;
                case OnePoint:
                    if (AppConfig.activePointerCount >= 2 && pointerCount == 1) {
                        // only the current event is ignored; the next touch events are still checked
                        doJmcTouchEvt = true;
                    } else if (currentAction == GestureAction.Slide2F ||
                            currentAction == GestureAction.PinchOut2F) {
                        // Two-finger actions only let super see the event, and false is returned.
                        doJmcTouchEvt = true;
                    } else {
                        if (pointerCount >= 2) {
                            // Skipped when onInterceptTouchEvent already ran pinch detection for
                            // this event.
                            if (!multiTouchHandled) {
                                handled = handlePinchGesture(event);
                            }
                        } else if (pointerCount == 1) {
                            if (action == MotionEvent.ACTION_DOWN) {
                                touchTracker.reset();
                                touchTracker.start(event);
                            } else if (action == MotionEvent.ACTION_UP) {
                                if (!multiTouchHandled) {
                                    detectDoubleTap(event.getEventTime());
                                }
                            } else if (action == MotionEvent.ACTION_MOVE) {
                                touchTracker.update(event);
                                if (currentAction == GestureAction.None) {
                                    currentAction = getOnePtActionFromTouchMgr();
                                }
                            }
                        }
                    }
                    break;
                case None:
                    AppConfig.activePointerCount = event.getPointerCount();

                    if (currentAction == GestureAction.Slide1F ||
                            currentAction == GestureAction.PinchIn ||
                            currentAction == GestureAction.PinchOut) {
                        doJmcTouchEvt = true;
                    }
                    break;
                default:
                    break;
            }
        }
        // The flag covers only the event both methods just saw.
        multiTouchHandled = false;

        // the gesture ends when the last finger is released
        if ((pointerCount == 1) && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)) {
            currentAction = GestureAction.None;
        }

        if (doJmcTouchEvt) {
            super.onTouchEvent(event);
            return false;
        }

        if (!handled) {
            // An IllegalArgumentException from super is only printed, and handled then stays
            // false.
            try {
                handled = super.onTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        return handled;
    }


    /**
     * Yields Slide1F when pointer 0 has moved horizontally more than touchSlop plus
     * slideThreshold, with vertical travel ignored; with a 24 px slop and a 50 px threshold, 80 px
     * of travel gives 80 - 74 > 0. A null from IndexType.between leaves None.
     */
    private GestureAction getOnePtActionFromTouchMgr() {

        GestureAction result = GestureAction.None;

        LeftFragment touchTracker = this.touchTracker;
        IndexType start = IndexType.between(touchTracker.startPoint(0), touchTracker.currentPoint(0));

        if (start != null) {
            float moveX = Math.abs(start.x);

            if ((moveX - (touchSlop + slideThreshold)) > 0) {
                result = GestureAction.Slide1F;
            }
        }
        return result;
    }


    /**
     * Tells a pinch from a two-finger slide by comparing the distance between the fingers at the
     * start with the distance now.
     */
    private GestureAction getTwoPtsActionFromTouchMgr() {

        GestureAction result = GestureAction.None;

        LeftFragment touchTracker = this.touchTracker;
        IndexType start0 = IndexType.between(touchTracker.startPoint(0), touchTracker.currentPoint(0));
        IndexType start1 = IndexType.between(touchTracker.startPoint(1), touchTracker.currentPoint(1));
        IndexType end = IndexType.between(touchTracker.currentPoint(0), touchTracker.currentPoint(1));
        IndexType start = IndexType.between(touchTracker.startPoint(0), touchTracker.startPoint(1));
        if (start0 != null && start1 != null && end != null && start != null) {
            float startMaxMove = Math.max(start0.length(), start1.length());
            float startSpread = Math.abs(start0.length() - start1.length());
            // Positive means the fingers came closer: a start distance of 300 px and a current one
            // of 200 px gives 100.
            float fingerSpread = start.length() - end.length();

            float fingerSpreadAbs = Math.abs(fingerSpread);
            // A change in distance beyond touchSlop is a pinch: closer gives PinchIn only in
            // OnePoint, apart gives PinchOut in OnePoint or PinchOut2F in TwoPoint, and every
            // other mode and direction leaves None.
            if (fingerSpreadAbs > touchSlop) {
                if (fingerSpread > 0) {
                    if (this.mode == PagerMode.OnePoint) {
                        result = GestureAction.PinchIn;
                    }
                } else if (this.mode == PagerMode.OnePoint) {
                    result = GestureAction.PinchOut;
                } else if (this.mode == PagerMode.TwoPoint) {
                    result = GestureAction.PinchOut2F;
                }
            } else if (startMaxMove > touchSlop + slide2Threshold && startSpread < touchSlop + pinchSlideThreshold) {
                result = GestureAction.Slide2F;
            }
        }
        return result;
    }


    /**
     * Restarts tracking on POINTER_DOWN and classifies on MOVE, then returns true whenever a pinch
     * action is current. It fires the listener once the distance ratio crosses a threshold, and
     * sets Done so the rest of the gesture is ignored.
     */
    public final boolean handlePinchGesture(MotionEvent event) {

        boolean handled = false;

        int action = event.getActionMasked();
        LeftFragment touchTracker = this.touchTracker;
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            touchTracker.reset();
            touchTracker.start(event);

        } else if (action == MotionEvent.ACTION_MOVE) {
            touchTracker.update(event);
            if (currentAction == GestureAction.None) {
                currentAction = getTwoPtsActionFromTouchMgr();
            }
        }

        if (currentAction == GestureAction.PinchIn ||
                currentAction == GestureAction.PinchOut ||
                currentAction == GestureAction.PinchOut2F) {

            handled = true;

            IndexType end = IndexType.between(touchTracker.currentPoint(0), touchTracker.currentPoint(1));
            IndexType start = IndexType.between(touchTracker.startPoint(0), touchTracker.startPoint(1));

            float ratio = 1.0f;
            if (end != null && start != null) {
                // Zero distances would divide by zero, so the ratio stays 1 and nothing fires.
                if (start.length() > 0 && end.length() > 0) {
                    // Start over current distance: 300 px shrinking to 140 px gives 2.14, past
                    // 2.1, so pinch in fires; 140 px growing to 200 px gives 0.70, below 0.72, so
                    // pinch out fires.
                    ratio = start.length() / end.length();
                }
            }
            if (ratio > 2.1f && currentAction == GestureAction.PinchIn && mode == PagerMode.OnePoint) {
                AppConfig.activePointerCount = 0;
                currentAction = GestureAction.Done;
                if (this.listener != null) {
                    this.listener.onPinchIn();
                }
            } else if (ratio < 0.72f && ((this.mode == PagerMode.TwoPoint && currentAction == GestureAction.PinchOut2F) ||
                    (this.mode == PagerMode.OnePoint && currentAction == GestureAction.PinchOut))) {
                AppConfig.activePointerCount = 0;
                currentAction = GestureAction.Done;
                if (this.listener != null) {
                    this.listener.onPinchOut();
                }
            }
        }

        return handled;
    }


    /**
     * Works as a two-tap state machine: the first UP stores its time and point, and the next UP is
     * checked against them and clears them, so a third tap starts a new pair. A time of -1 clears
     * any pending tap.
     */
    public final boolean detectDoubleTap(long currentTapTime) {

        boolean detected = false;

        if (currentTapTime != -1) {
            long lastFullTapTime = currentTapTime - this.lastTapTime;
            LeftFragment touchTracker = this.touchTracker;

            // If the gap is too long, the else branch makes this tap the new first tap.
            if (lastTapTime > 0 && lastFullTapTime <= doubleTapTimeoutPlus) {
                IndexType moveDelta = IndexType.between(touchTracker.currentPoint(0), lastTapPoint);
                // With a 350 ms limit, a second tap after 200 ms and 10 px away is detected, while
                // a gap of exactly 350 ms passes the outer check but fails this strict one, so the
                // pending tap is cleared without a result.
                detected = (currentTapTime - lastTapTime < doubleTapTimeoutPlus) &&
                        (moveDelta != null) && (moveDelta.length() < (touchSlop + 20));

                lastTapTime = 0;
                lastTapPoint = null;

            } else {
                lastTapTime = currentTapTime;
                // UP does not update the tracker, so this is the position from the last DOWN or
                // MOVE.
                lastTapPoint = touchTracker.currentPoint(0);
            }
        } else {
            lastTapTime = 0;
            lastTapPoint = null;
        }

        if (detected) {
            AppConfig.activePointerCount = 0;
            currentAction = GestureAction.Done;
            if (listener != null) {
                listener.onDoubleTap();
            }
        }

        return detected;
    }


    /**
     * When v is itself an l_2, None mode returns true unless a two-finger slide is active, and
     * OnePoint returns true during any multi-touch, seen here or in the global count; in all other
     * cases super decides.
     */
    @Override
    public final boolean d(int dx, int x, int y, View v, boolean checkV) {

        if (v instanceof l_2) {
            switch (this.mode) {
                case None:
                    if (currentAction != GestureAction.Slide2F) {
                        return true;
                    }
                    break;
                case OnePoint:
                    if (pointerCount >= 2 || AppConfig.activePointerCount >= 2) {
                        return true;
                    }
                    break;
                case TwoPoint:
                    if (currentAction != GestureAction.Slide2F ||
                            currentAction != GestureAction.PinchOut2F) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.d(dx, x, y, v, checkV);
    }

    public int getLastPos() {
        return this.lastPos;
    }

    /**
     * Every event reads the mode afresh, so a change takes effect even in the middle of a gesture.
     */
    public void setMode(PagerMode mode) {
        this.mode = mode;
    }
}
