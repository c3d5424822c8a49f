package app.actions;

import android.view.View;

import app.velnotor.VelnoTorFragment;

/** Click on a panel of a screen; kind picks the action. 24: the index price panel opens or closes the drawer. */
public final class PanelClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PanelClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 24:
                VelnoTorFragment.toggleDrawer((VelnoTorFragment) target, view);
                break;
            default:
                break;
        }
    }
}
