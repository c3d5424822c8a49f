package app.panel;

/** Told the width a composite control's side panel may take after the layout changed. */
public interface PanelResizeListener {
    void onPanelResize(int totalWidth);

    /** The control's configuration changed: its layout should start over. */
    void onResetLayout();
}
