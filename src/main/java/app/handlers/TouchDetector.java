package app.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.taltelin.mobilecore.uicomponent.LoadingView;

/** Touch listener of the loading overlay (kind 3): it takes every touch, so nothing under it reacts while loading. */
public final class TouchDetector implements View.OnTouchListener {
    public final int kind;
    public final LoadingView view;

    public TouchDetector(int kind, LoadingView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
