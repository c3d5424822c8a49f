package androidx.viewpager2.adapter;

import androidx.viewpager2.widget.ViewPager2;

import app.melvetec.MelveTecDetailFragment;

/** Page callback of the grey-market detail pager (kind 1): the selected page becomes the detail page's current one. */
public final class c_2 extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final MelveTecDetailFragment fragment;

    public c_2(int kind, MelveTecDetailFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        if (this.kind == 1 && position != this.fragment.currentIndex) {
            this.fragment.currentIndex = position;
            this.fragment.selectPage(position, true);
        }
    }
}
