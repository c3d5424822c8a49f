package app.derivatives;

/**
 * Turns the derivatives page screen's pager to a chosen page; the pager's page listener then
 * selects the tab, shows the page and hides the one left.
 */
public final class PageSelectTask implements Runnable {
    public final DerivativesPageFragment fragment;
    public final int index;

    public PageSelectTask(DerivativesPageFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void run() {
        if (fragment.views.contentPager != null) {
            fragment.views.contentPager.setCurrentItem(index);
        }
    }
}
