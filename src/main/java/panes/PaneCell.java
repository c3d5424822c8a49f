package panes;

import app.types.ClientTab;
import types.FragmentState;

/** The screen a cell shows: its tab and variant. */
public final class PaneCell {
    public final ClientTab tab;
    public final FragmentState state;

    public PaneCell(ClientTab tab, FragmentState state) {
        this.tab = tab;
        this.state = state;
    }
}
