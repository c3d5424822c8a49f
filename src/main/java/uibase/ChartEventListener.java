package uibase;

import uicomponent.SelectionHolder;

/**
 * Told when the user picks another period in a chart's period select; the select view reports the
 * pick as onSelectionChanged.
 */
public interface ChartEventListener extends SelectionHolder {
}
