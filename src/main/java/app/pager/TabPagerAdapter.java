package app.pager;

/**
 * The pages of a tabbed portfolio screen: the views it adds, in order.
 */
public final class TabPagerAdapter extends PortfolioPagerAdapter {
}
