package types;

/**
 * The headline filters of the news list. None is no filter; All and AllSnap are the two forms of
 * the full list, resolved by the snap and alert settings.
 */
public enum NewsFilter {
    None,
    All,
    AllSnap,
    AFEAlert,
    Announcement
}
