package ui;

import android.view.View;

import pelvavio.PelvaVioFragment;

/** Click listener of the broker screen's back button: from a broker's page it returns to the list. */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        PelvaVioFragment fragment = (PelvaVioFragment) target;
        if (fragment.showingWeb) {
            fragment.resetBrokerView();
        } else {
            fragment.navigateBack();
        }
    }
}
