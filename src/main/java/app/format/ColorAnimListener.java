package app.format;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

/**
 * Forgets a text view's colour animation in ColorHelper once it ends or is cancelled, so the
 * next colour change for the view starts afresh.
 */
public final class ColorAnimListener extends AnimatorListenerAdapter {
    public final TextView textView;

    public ColorAnimListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (ColorHelper.animatorSets.get(textView) == animation) {
            ColorHelper.animatorSets.remove(textView);
        }
    }
}
