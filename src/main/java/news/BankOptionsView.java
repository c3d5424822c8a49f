package news;

import android.widget.ImageView;

/** Kind 0 shows a source logo in the logo image of the news detail. */
public final class BankOptionsView implements Runnable {
    public final int logoId;
    public final int kind;
    public final NewsDetailFragment fragment;

    public BankOptionsView(int logoId, int kind, NewsDetailFragment fragment) {
        this.logoId = logoId;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Object logo = fragment.views.logo;
        if (kind == 0 && logo instanceof ImageView) {
            ((ImageView) logo).setImageResource(logoId);
        }
    }
}
