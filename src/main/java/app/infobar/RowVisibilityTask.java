package app.infobar;

import android.view.View;

/** Shows or hides a broker queue row: its broker id view and its spread view. */
public final class RowVisibilityTask implements Runnable {
    public final View idView;
    public final int visibility;
    public final View spreadView;

    public RowVisibilityTask(View idView, int visibility, View spreadView) {
        this.idView = idView;
        this.visibility = visibility;
        this.spreadView = spreadView;
    }

    @Override
    public final void run() {
        if (idView != null) {
            idView.setVisibility(visibility);
        }
        if (spreadView != null) {
            spreadView.setVisibility(visibility);
        }
    }
}
