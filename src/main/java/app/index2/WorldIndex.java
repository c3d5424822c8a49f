package app.index2;

/**
 * The world index lists the index screen can show: delayed or live.
 */
public enum WorldIndex {
    None,
    WORLD_INDEX_DELAY,
    WORLD_INDEX_LTD
}
