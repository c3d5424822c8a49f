package app.infobar;

/** Sets the value caption of an info bar: its text and its visibility. */
public final class ValueLabelUpdater implements Runnable {
    public final InfoBarView bar;
    public final int visibility;
    public final String text;

    public ValueLabelUpdater(InfoBarView bar, int visibility, String text) {
        this.bar = bar;
        this.visibility = visibility;
        this.text = text;
    }

    @Override
    public final void run() {
        if (bar.views.lblCapVal != null) {
            bar.views.lblCapVal.setText(text);
            bar.views.lblCapVal.setVisibility(visibility);
        }
    }
}
