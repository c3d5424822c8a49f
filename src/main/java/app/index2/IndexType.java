package app.index2;

/**
 * Index list shown on the index screen. The order follows the index picker's, whose ordinals label
 * the world-index choices (1 delayed, 2 limited).
 */
public enum IndexType {
    None,
    WORLD_INDEX_DELAY,
    WORLD_INDEX_LTD,
    LOCAL_INDEX,
    HSI_INDUSTRY
}
