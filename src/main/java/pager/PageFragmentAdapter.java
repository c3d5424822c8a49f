package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over a screen's list of page fragments: page i is fragment i of the list, which
 * the screen keeps and may add to.
 */
public class PageFragmentAdapter extends FragmentPagerAdapter {
    public final ArrayList fragments;

    public PageFragmentAdapter(FragmentManager manager, ArrayList fragments) {
        super(manager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
