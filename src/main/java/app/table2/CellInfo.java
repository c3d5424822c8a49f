package app.table2;

import app.model.OrderField;

/**
 * One column of a table: the value it shows (field, also its sort key), its title (a string
 * resource when textResId is set, else text), width in dp, gravity, style code and whether the
 * header sorts by it.
 */
public final class CellInfo {
    public OrderField field = OrderField.None;
    public OrderField key = OrderField.None;
    public String text = "";
    public int textResId;
    public int width;
    public int gravity;
    public int style;
    public boolean sortable;
    public boolean stretchable;
}
