package app.rightsub.ui;

import android.view.View;

/** UI-thread update of the rights subscription input; kind 1 hides the buying power loading bar. */
public final class RefreshUiTask implements Runnable {
    public final int kind;
    public final RightSubscriptionFragment fragment;

    public RefreshUiTask(int kind, RightSubscriptionFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                if (fragment.views.loadingBar != null) {
                    fragment.views.loadingBar.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
