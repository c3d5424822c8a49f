package app.scroll;

import android.view.animation.AnimationUtils;

/**
 * The ramp of an edge auto-scroll: speed builds up over rampUpDuration after start and falls off
 * over up to duration ms after a stop request. computeScrollDelta gives the pixels to scroll
 * since the last call in deltaX and deltaY.
 */
public final class ScrollerState {
    public int rampUpDuration;
    public int duration;
    public float velocityX;
    public float velocityY;
    public long startTime = Long.MIN_VALUE;
    /** When the stop was requested, -1 while running. */
    public long lastTime = -1;
    public long deltaTime;
    /** The ramp-down time in effect after the stop request. */
    public int elapsedTime;
    /** The ramp value at the stop request. */
    public float scrollDelta;
    public int deltaX;
    public int deltaY;

    public final void start() {
        startTime = AnimationUtils.currentAnimationTimeMillis();
        lastTime = -1;
        deltaTime = startTime;
        scrollDelta = 0.5f;
        deltaX = 0;
        deltaY = 0;
    }

    public final boolean isFinished() {
        return lastTime > 0 && AnimationUtils.currentAnimationTimeMillis() > lastTime + elapsedTime;
    }

    /** The ramp value at the time: 0 to 0.5 while ramping up, up to 1 while ramping down. */
    public final float elapsedScroll(long now) {
        if (now < startTime) {
            return 0f;
        }
        if (lastTime < 0 || now < lastTime) {
            return 0.5f * constrain((now - startTime) / (float) rampUpDuration);
        }
        return (1 - scrollDelta) + scrollDelta * constrain((now - lastTime) / (float) elapsedTime);
    }

    public final void computeScrollDelta() {
        long now = AnimationUtils.currentAnimationTimeMillis();
        float value = elapsedScroll(now);
        float scale = -4 * value * value + 4 * value;
        long elapsed = now - deltaTime;
        deltaTime = now;
        deltaX = (int) (elapsed * scale * velocityX);
        deltaY = (int) (elapsed * scale * velocityY);
    }

    private static float constrain(float value) {
        return value > 1f ? 1f : (value < 0f ? 0f : value);
    }
}
