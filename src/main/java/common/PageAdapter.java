package common;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import pager.PageFragmentAdapter;

/** Pager adapter of the equity screen's pages. */
public final class PageAdapter extends PageFragmentAdapter {
    public PageAdapter(FragmentManager manager, ArrayList fragments) {
        super(manager, fragments);
    }
}
