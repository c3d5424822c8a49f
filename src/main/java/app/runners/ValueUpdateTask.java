package app.runners;

import java.util.Locale;

import ui.testlogin.TestLoginFragment;

/** UI task of the test login screen: it shows the nominal price of the watched quote. */
public final class ValueUpdateTask implements Runnable {
    public final TestLoginFragment target;
    public final Double value;
    public final int kind;

    public ValueUpdateTask(TestLoginFragment target, Double value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (target.lbl_Norminal != null) {
            target.lbl_Norminal.setText(value == null ? "" : String.format(Locale.US, "%.3f", value));
        }
    }
}
