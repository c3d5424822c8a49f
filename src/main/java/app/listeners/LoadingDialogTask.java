/*
 * Shows or hides the host's loading dialog with the given label, and does nothing unless both the
 * dialog and its loading view exist. Showing makes the view visible, shows the dialog, sets the
 * view as its content and then resizes the window; hiding makes the view invisible and dismisses
 * the dialog.
 */
package app.listeners;

import android.view.View;
import android.view.WindowManager;

public final class LoadingDialogTask implements Runnable {
    public final ContextHolder host;
    public final String label;
    public final boolean show;

    public LoadingDialogTask(ContextHolder host, String label, boolean show) {
        this.host = host;
        this.label = label;
        this.show = show;
    }

    @Override
    public final void run() {
        if (host.dialog != null && host.loadingView != null) {
            host.loadingView.setLabel(label);
            if (this.show) {
                host.loadingView.setVisibility(View.VISIBLE);
                host.dialog.show();
                host.dialog.setContentView(host.loadingView);
                // Stretch the dialog window to fill the screen
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // The current attributes are copied first so other window settings survive; -1 is
                // MATCH_PARENT for both width and height.
                params.copyFrom(host.dialog.getWindow().getAttributes());
                params.width = -1;
                params.height = -1;
                host.dialog.getWindow().setAttributes(params);
            } else {
                host.loadingView.setVisibility(View.INVISIBLE);
                host.dialog.dismiss();
            }
        }
        return;
    }
}
