package app.ui.tasks;

import android.view.View;

/** The views of a CustTableBaseView: its list, header and footer parts and their buttons. */
public final class Labels {
    public View listView;
    public View refreshLayout;
    public View sectionHeader;
    public View headerLabel;
    public View backToTopButton;
    public View header;
    public View latestButton;
    public View footer;
    public View loadMoreButton;
    public View loadingView;
    public View refreshIcon;
    public View footerView;
}
