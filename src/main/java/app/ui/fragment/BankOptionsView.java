package app.ui.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

/** Runs the screen's onPrepare once its view has been laid out for the first time. */
public final class BankOptionsView implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ContentFragment fragment;
    public final View view;

    public BankOptionsView(ContentFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.onPrepare();
    }
}
