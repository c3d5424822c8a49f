package app.derivatives;

/**
 * Turns a tab screen's pager to a chosen page; the pager's page listener then selects the tab,
 * shows the page and hides the one left.
 */
public final class TabSelectTask implements Runnable {
    public final Object fragment;
    public final int index;

    public TabSelectTask(Object fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void run() {
        if (fragment instanceof DerivativesFragment) {
            DerivativesFragment f = (DerivativesFragment) fragment;
            if (f.views.pager != null) {
                f.views.pager.setCurrentItem(index);
            }
        } else if (fragment instanceof EquityCompFragment) {
            EquityCompFragment f = (EquityCompFragment) fragment;
            if (f.viewHolder.pager != null) {
                f.viewHolder.pager.setCurrentItem(index);
            }
        }
    }
}
