package app.actions;

import android.view.View;

import app.settings.LanguagesSettingView;
import app.trade.ui.QuoteHKFragment;
import app.velnotor.VelnoTorFragment;

/**
 * UI task posted by several screens; kind picks the update and the class target is cast to. Any
 * kind above 26 redraws the language labels of the language settings.
 */
public final class RefreshTask2 implements Runnable {
    public final int kind;
    public final Object target;

    public RefreshTask2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 25: {
                // An index is loaded: its price change shows.
                VelnoTorFragment fragment = (VelnoTorFragment) target;
                if (fragment.views.priceChangeView != null) {
                    fragment.views.priceChangeView.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 26:
                ((QuoteHKFragment) target).refreshSymbolFields();
                return;
            default: {
                LanguagesSettingView view = (LanguagesSettingView) target;
                view.applyLabels(view.appConfig.language);
                return;
            }
        }
    }
}
