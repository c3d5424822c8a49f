package ui.select;

import android.view.View;
import android.widget.ListView;

/** The two panels of a selector: the list on the left and the panel on the right. */
public final class PanelHolder {
    public final int kind;
    public View left;
    public View right;
    public ListView leftList;
    public ListView rightList;

    public PanelHolder(int kind) {
        this.kind = kind;
    }
}
