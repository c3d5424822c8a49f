package app.ui.autoportfolio;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import cashtransfer.CashTransferFragment;
import ui.autoportfolio.AutoPortfolioFragment;

/**
 * Sizes a screen's float panel to each animated value: kind 0 sets the height of the
 * AutoPortfolioFragment panel, kind 1 the width of the CashTransferFragment panel.
 */
public final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object fragment;
    public final int kind;

    public SlideUpdateListener(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int size = (Integer) animation.getAnimatedValue();
        View panel = kind == 0 ? ((AutoPortfolioFragment) fragment).views.floatView : ((CashTransferFragment) fragment).views.floatPanel;
        if (panel == null) {
            return;
        }
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        if (params == null) {
            return;
        }
        if (kind == 0) {
            params.height = size;
        } else {
            params.width = size;
        }
        panel.setLayoutParams(params);
    }
}
