package app.input;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.torlazo.TorlaZoOrderFragment;

/** UI task of the cancel-all screen: the touched edit becomes the active one and takes focus. */
public final class TextUpdateTask implements Runnable {
    public final TorlaZoOrderFragment target;
    public final CustEditText edit;
    public final int kind;

    public TextUpdateTask(TorlaZoOrderFragment target, CustEditText edit, int kind) {
        this.target = target;
        this.edit = edit;
        this.kind = kind;
    }

    @Override
    public final void run() {
        target.activeEdit = edit;
        if (edit != null) {
            edit.requestFocus();
        }
    }
}
