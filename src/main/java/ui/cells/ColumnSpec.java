package ui.cells;

import app.model.OrderField;

/**
 * One cell of a label/value data table: the label (a string resource id as Integer, a String, or
 * null for a value that shares the row of the spec before it), the field shown, the row index and
 * a layout kind (2 two values in one row, 4 custom cell, 5 shown in the second row). highlight
 * marks values that flash on change.
 */
public final class ColumnSpec {
    public final Object label;
    public final OrderField field;
    public final int index;
    public final int kind;
    public final boolean highlight;
    public final boolean highlighted;
    public final boolean paired;
    public final boolean custom;
    public final boolean secondRow;
    public final boolean lastColumn;

    public ColumnSpec(Object label, OrderField field, int index, int kind, boolean highlight) {
        this.label = label;
        this.field = field;
        this.index = index;
        this.kind = kind;
        this.highlight = highlight;
        this.highlighted = highlight;
        this.paired = kind == 2;
        this.custom = kind == 4;
        this.secondRow = kind == 5;
        this.lastColumn = label == null;
    }

    public ColumnSpec(Object label, OrderField field, int index, int kind) {
        this(label, field, index, kind, false);
    }

    public ColumnSpec(Object label, OrderField field, int index, boolean highlight) {
        this(label, field, index, 0, highlight);
    }

    public ColumnSpec(OrderField field, int index, boolean highlight) {
        this(null, field, index, 0, highlight);
    }

    public ColumnSpec(Object label, OrderField field) {
        this(label, field, 0, 0, false);
    }
}
