package app.melvetec;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/** Pager adapter of the grey-market detail page: one page per entry of its page list. */
public final class DetailPageAdapter extends FragmentStateAdapter {
    public final MelveTecDetailFragment fragment;

    public DetailPageAdapter(MelveTecDetailFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public Fragment createFragment(int position) {
        return this.fragment.getPageAt(position);
    }

    @Override
    public int getItemCount() {
        synchronized (this.fragment.pages) {
            return this.fragment.pages.size();
        }
    }
}
