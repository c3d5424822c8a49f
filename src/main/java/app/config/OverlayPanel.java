package app.config;

/** The root screen's overlay panel, which popped-up screens show and hide. */
public final class OverlayPanel {

    public final void setShown(boolean shown) {
        if (AppConfig.mainActivity != null) {
            AppConfig.mainActivity.setOverlayVisible(shown, true);
        }
    }
}
