package app.index;

/**
 * Type of index listed by the index page. The order is fixed, because screens switch on the
 * ordinals: 0 local indexes (with fund flow), 1 delayed and 2 limited world indexes, 3 industry
 * indexes.
 */
public enum IndexPicker {
    LOCAL_INDEX,
    WORLD_INDEX_DELAY,
    WORLD_INDEX_LTD,
    HSI_Industry,
    None
}
