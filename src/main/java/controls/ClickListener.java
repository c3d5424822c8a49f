package controls;

import android.view.View;

import app.derivatives.DerivativesFragment;

/** Click listener of the derivatives screen's edit button: it shows the workspace drawer. */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((DerivativesFragment) target).applyDrawerState(true, true);
    }
}
