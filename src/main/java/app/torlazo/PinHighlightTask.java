package app.torlazo;

import com.taltelin.mobilecore.customctrl.CustEditText;

/** UI task: marks the PIN edit as needing input (or clears the mark) and shows its placeholder. */
public final class PinHighlightTask implements Runnable {
    public final CustEditText edit;
    public final boolean highlight;
    public final int placeholderId;

    public PinHighlightTask(CustEditText edit, boolean highlight, int placeholderId) {
        this.edit = edit;
        this.highlight = highlight;
        this.placeholderId = placeholderId;
    }

    @Override
    public final void run() {
        if (edit == null) {
            return;
        }
        edit.setHighlight(highlight);
        edit.setPlaceHolder(placeholderId);
        edit.updateState();
    }
}
