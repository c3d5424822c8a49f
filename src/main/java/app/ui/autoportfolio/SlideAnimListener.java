package app.ui.autoportfolio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.format.UiUtils;
import cashtransfer.CashTransferFragment;
import ui.autoportfolio.AutoPortfolioFragment;

/**
 * At the end of a panel slide, shows iconRes (a theme drawable key) on the drawer button of the
 * screen: kind 0 an AutoPortfolioFragment, kind 1 a CashTransferFragment.
 */
public final class SlideAnimListener extends AnimatorListenerAdapter {
    public final Object fragment;
    public final int iconRes;
    public final int kind;

    public SlideAnimListener(Object fragment, int iconRes, int kind) {
        this.fragment = fragment;
        this.iconRes = iconRes;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        View button = kind == 0 ? ((AutoPortfolioFragment) fragment).views.drawerButton : ((CashTransferFragment) fragment).views.drawerButton;
        if (button != null) {
            button.setBackgroundResource(UiUtils.getDrawableId(iconRes));
        }
    }
}
