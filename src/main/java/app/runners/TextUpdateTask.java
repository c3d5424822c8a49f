package app.runners;

import ui.testlogin.TestLoginFragment;

/** UI task of the test login screen: it shows the info stream's security key. */
public final class TextUpdateTask implements Runnable {
    public final TestLoginFragment target;
    public final String text;
    public final int kind;

    public TextUpdateTask(TestLoginFragment target, String text, int kind) {
        this.target = target;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (target.lbl_Seckey != null) {
            target.lbl_Seckey.setText(text);
        }
    }
}
