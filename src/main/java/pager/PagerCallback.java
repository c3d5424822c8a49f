package pager;

/** Host of the ticket's pages: the detail ticket changed its height. */
public interface PagerCallback {
    void onDetailHeightChanged(int height);
}
