package app.derivatives;

import android.view.View;

/** Edit button of the equity pages (kind 0): the workspace is shown, which posts the view updates. */
public final class EditClickListener implements View.OnClickListener {
    public final int kind;
    public final EquityCompFragment fragment;

    public EditClickListener(int kind, EquityCompFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.refreshVisibility(true, true);
    }
}
