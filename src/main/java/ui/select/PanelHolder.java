package ui.select;

import android.view.View;

/** The two panels of a selector: the list on the left and the panel on the right. */
public final class PanelHolder {
    public final int kind;
    public View left;
    public View right;

    public PanelHolder(int kind) {
        this.kind = kind;
    }
}
