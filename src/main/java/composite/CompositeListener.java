package composite;

/**
 * Told when a composite control drops its panels, or lays them out again with the last panel
 * filling the rest of the height (expanded) or not (collapsed).
 */
public interface CompositeListener {
    void onCtrlReset();

    void onCtrlExpanded();

    void onCtrlCollapsed();
}
