package app.fundamental;

import android.view.View;

/**
 * UI step of the fundamentals screen: shows or hides the underlying-stock button and keeps the
 * link it stands for in its tag.
 */
public final class AppCoreHost implements Runnable {
    public final FundamentalFragment fragment;
    public final String url;
    public final int visibility;

    public AppCoreHost(FundamentalFragment fragment, String url, int visibility) {
        this.fragment = fragment;
        this.url = url;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        View button = fragment.views.udrlyButton;
        if (button != null) {
            button.setTag(url);
            button.setVisibility(visibility);
        }
    }
}
