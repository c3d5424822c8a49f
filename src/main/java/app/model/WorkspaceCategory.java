package app.model;

/**
 * The category that filters the content options of a workspace cell; None shows them all.
 */
public enum WorkspaceCategory {
    None,
    Info,
    Trade,
    Account
}
