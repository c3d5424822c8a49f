package model;

/** Load state of a screen's data field. */
public enum DataState {
    None,
    Loading,
    Ready,
    Failed
}
