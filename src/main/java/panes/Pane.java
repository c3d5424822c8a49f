package panes;

import java.util.ArrayList;

import app.viewctrl.CellLayoutType;

/**
 * One cell layout of the workspace as the layout file gives it: its type and the screen of each
 * of its cells, by cell index.
 */
public final class Pane {
    public CellLayoutType layout = CellLayoutType.None;
    public final ArrayList cells = new ArrayList();
}
