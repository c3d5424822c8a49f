package cells;

/**
 * Cell layout of a screen's order table.
 */
public final class CellSettings {
}
