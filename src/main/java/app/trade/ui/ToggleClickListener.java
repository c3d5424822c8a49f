package app.trade.ui;

import android.view.View;

import app.settings.DemoModeFragment;

/** Click listener of a settings switch; the action selects the switch. */
public final class ToggleClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ToggleClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 13: {
                // The disable-numpad switch of the demo settings: symbol fields stop using the stock pad.
                DemoModeFragment fragment = (DemoModeFragment) target;
                boolean disabled = !view.isActivated();
                fragment.appConfig.useStockPad = !disabled;
                view.setActivated(disabled);
                return;
            }
            default:
                return;
        }
    }
}
