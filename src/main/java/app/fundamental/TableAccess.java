package app.fundamental;

import app.table.TableRowBase;

/**
 * A table row with its own cell padding, vertical inset and row height, all in dp.
 */
public abstract class TableAccess extends TableRowBase {
    public int padding = 5;
    public int verticalInset = 4;
    public int rowHeightDp = DEFAULT_HEIGHT;
}
