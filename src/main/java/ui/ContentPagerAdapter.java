package ui;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import pager.PageFragmentAdapter;

/** Pager adapter of the derivatives screen's pages. */
public final class ContentPagerAdapter extends PageFragmentAdapter {
    public ContentPagerAdapter(FragmentManager manager, ArrayList fragments) {
        super(manager, fragments);
    }
}
