/*
 * Keeps a growing list of column descriptions and a set of count fields that screens fill under
 * several alias names, and folds those aliases into count, frozenCount and visibleCount. Each
 * per-column setter grows the list through getCell so that index i exists, writes one property per
 * argument, then calls sync so the counts include the new cells. Alias setters only forward to one
 * base setter, and the single-value forms change column 0 only. reset sets everything back to
 * zero, including the private sync trackers, so the object can be reused.
 */
package app.table2;

import java.util.ArrayList;

import app.model.OrderField;

/**
 * Column layout of a table: count columns, the first frozenCount of them kept in place while the
 * others scroll, visibleCount of them fitted to the width. Screens set the counts under several
 * names (columnCount, fixedColumns, ...) and fill the per-column values with the set methods,
 * one argument per column; every set method brings count, frozenCount and visibleCount up to
 * date. Titles are string resource ids or plain strings.
 */
public final class ColumnConfig {
    /**
     * Grows on demand and shrinks only in reset; index i holds column i.
     */
    public final ArrayList<CellInfo> cells = new ArrayList<CellInfo>();
    public int count;
    public int columnCount;
    public int colCount;
    public int totalColumns;
    public int frozenCount;
    public int fixedColumns;
    public int fixedColumnCount;
    public int fixedCount;
    public int freezeCol;
    public int visibleCount;
    public int visibleColumns;
    public int visibleColumnCount;
    public int pageColumnCount;
    public int dataColumnCount;
    public int freezeHdr;
    public int rowCount;
    public int rowSpan;
    public int rowHeight;
    /**
     * syncedVisible remembers the visibleCount that sync last wrote, so sync can tell a value a
     * caller assigned directly (kept in explicitVisible) from its own output.
     */
    private int syncedVisible;
    private int explicitVisible;

    public final void reset() {
        cells.clear();
        count = columnCount = colCount = totalColumns = 0;
        frozenCount = fixedColumns = fixedColumnCount = fixedCount = freezeCol = 0;
        visibleCount = visibleColumns = visibleColumnCount = pageColumnCount = dataColumnCount = freezeHdr = 0;
        // Clearing the trackers matters: otherwise an explicit visible count from the previous
        // layout would win on the next sync.
        syncedVisible = explicitVisible = 0;
        rowCount = rowSpan = rowHeight = 0;
    }

    public final CellInfo getCell(int index) {
        // Syncing before growing means count reflects the cells that existed before this call; the
        // set methods sync again afterwards. A negative index adds nothing, and get then throws.
        sync();
        while (cells.size() <= index) {
            cells.add(new CellInfo());
        }
        return cells.get(index);
    }

    private void sync() {
        count = Math.max(Math.max(count, columnCount), Math.max(colCount, totalColumns));
        // count never drops below the number of cells created, e.g. columnCount 3 followed by
        // setWidths with five values gives 5.
        count = Math.max(count, cells.size());
        // frozenCount comes first in the list, so once it is positive it wins over every alias.
        frozenCount = firstSet(frozenCount, fixedColumns, fixedColumnCount, fixedCount, freezeCol);
        // If visibleCount no longer equals what the last sync wrote, a caller set it, and that
        // value becomes explicit; otherwise the earlier explicit value stays.
        explicitVisible = visibleCount == syncedVisible ? explicitVisible : visibleCount;
        int visible = firstSet(explicitVisible, visibleColumns, visibleColumnCount, pageColumnCount, dataColumnCount, freezeHdr);
        // Example: count 5 and visibleColumns 3 give 3; a caller then writing visibleCount 8 gives
        // min(8, 5) = 5; with nothing positive, all 5 columns are visible.
        visibleCount = visible > 0 ? Math.min(visible, count) : count;
        syncedVisible = visibleCount;
    }

    /**
     * Zero and negative values count as unset, so the first strictly positive value is returned,
     * or 0 when there is none.
     */
    private static int firstSet(int... values) {
        for (int v : values) {
            if (v > 0) {
                return v;
            }
        }
        return 0;
    }

    public final void setWidths(int... widths) {
        for (int i = 0; i < widths.length; i++) {
            getCell(i).width = widths[i];
        }
        sync();
    }

    public final void setColWidths(int... widths) {
        setWidths(widths);
    }

    public final void setColumnWidths(int... widths) {
        setWidths(widths);
    }

    public final void setGravities(int... gravities) {
        for (int i = 0; i < gravities.length; i++) {
            getCell(i).gravity = gravities[i];
        }
        sync();
    }

    public final void setAlignments(int... gravities) {
        setGravities(gravities);
    }

    public final void setAligns(int... gravities) {
        setGravities(gravities);
    }

    public final void setColAligns(int... gravities) {
        setGravities(gravities);
    }

    public final void setColumnGravities(int... gravities) {
        setGravities(gravities);
    }

    public final void setCaptionAlignments(int... gravities) {
        setGravities(gravities);
    }

    public final void setValueAlignments(int... gravities) {
        setGravities(gravities);
    }

    /**
     * Sets only column 0, as setStyle and setTitle do.
     */
    public final void setAlignment(int gravity) {
        setGravities(gravity);
    }

    public final void setStyles(int... styles) {
        for (int i = 0; i < styles.length; i++) {
            getCell(i).style = styles[i];
        }
        sync();
    }

    public final void setTypes(int... styles) {
        setStyles(styles);
    }

    public final void setCellTypes(int... styles) {
        setStyles(styles);
    }

    public final void setFormats(int... styles) {
        setStyles(styles);
    }

    public final void setColFonts(int... styles) {
        setStyles(styles);
    }

    public final void setColumnStyles(int... styles) {
        setStyles(styles);
    }

    public final void setStyle(int style) {
        setStyles(style);
    }

    public final void setSortable(boolean... flags) {
        for (int i = 0; i < flags.length; i++) {
            getCell(i).sortable = flags[i];
        }
        sync();
    }

    public final void setFlags(boolean... flags) {
        setSortable(flags);
    }

    public final void setColFlags(boolean... flags) {
        setSortable(flags);
    }

    public final void setColumnFlags(boolean... flags) {
        setSortable(flags);
    }

    public final void setVisible(boolean... flags) {
        setSortable(flags);
    }

    public final void setStretchable(boolean... flags) {
        for (int i = 0; i < flags.length; i++) {
            getCell(i).stretchable = flags[i];
        }
        sync();
    }

    /** One title per column: an Integer is a string resource id, anything else its text. */
    public final void setTitles(Object... titles) {
        for (int i = 0; i < titles.length; i++) {
            CellInfo cell = getCell(i);
            Object title = titles[i];
            if (title instanceof Integer) {
                // Clearing text makes the resource id the title; the else branch zeroes the id so
                // the text is used, and null becomes an empty title.
                cell.textResId = ((Integer) title).intValue();
                cell.text = "";
            } else {
                cell.textResId = 0;
                cell.text = title == null ? "" : title.toString();
            }
        }
        sync();
    }

    public final void setColTitles(Object... titles) {
        setTitles(titles);
    }

    public final void setColumnHeaders(Object... titles) {
        setTitles(titles);
    }

    public final void setHeaders(Object... titles) {
        setTitles(titles);
    }

    public final void setCaptions(Object... titles) {
        setTitles(titles);
    }

    public final void setTitle(Object title) {
        setTitles(title);
    }

    public final void setFields(OrderField... fields) {
        for (int i = 0; i < fields.length; i++) {
            CellInfo cell = getCell(i);
            // key is set as well because a header click reports it as the sort column.
            cell.field = fields[i];
            cell.key = fields[i];
        }
        sync();
    }

    public final void setColFields(OrderField... fields) {
        setFields(fields);
    }

    public final void setColumnFields(OrderField... fields) {
        setFields(fields);
    }

    /**
     * Only stores the row height and skips sync, since no count depends on it.
     */
    public final void setHeight(int height) {
        rowHeight = height;
    }
}
