package app.refresh;

/**
 * Receives the pull-to-refresh events of a list: the start of a refresh and its end.
 */
public interface IndexType {
    void onRefreshEvent(Boolean b);

    void onRefreshCompleted(Boolean b);
}
