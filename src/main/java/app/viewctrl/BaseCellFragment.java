package app.viewctrl;

import androidx.fragment.app.b0_2;

/**
 * A layout of workspace cells: each subclass lays out its cells and hands them out by index.
 */
public abstract class BaseCellFragment extends b0_2 {

    /** The cell at index, or null when the layout has no such cell. */
    public abstract CellView getCell(int index);

    public abstract int getCellCount();

    public abstract CellLayoutType getCellLayout();
}
