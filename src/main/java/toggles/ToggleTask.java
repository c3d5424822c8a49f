package toggles;

import dralatra.view.DralaTraFragment;

/** Enables or disables the futures tab of the quote screen (kind 1) for the shown quote's market. */
public final class ToggleTask implements Runnable {
    public final DralaTraFragment fragment;
    public final boolean enabled;
    public final int kind;

    public ToggleTask(DralaTraFragment fragment, boolean enabled, int kind) {
        this.fragment = fragment;
        this.enabled = enabled;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1 && fragment.views.futButton != null) {
            fragment.views.futButton.setEnabled(enabled);
        }
    }
}
