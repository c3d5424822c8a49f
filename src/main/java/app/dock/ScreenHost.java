package app.dock;

/** The container a screen is shown in: it can be made inactive or closed. */
public interface ScreenHost {
    void setActive(boolean active);

    void dismiss();
}
