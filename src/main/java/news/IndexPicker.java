package news;

import android.widget.ImageView;

/** Kind 0 shows a source logo in the logo image of a headline row. */
public final class IndexPicker implements Runnable {
    public final NewsHeadlineRow row;
    public final int logoId;
    public final int kind;

    public IndexPicker(NewsHeadlineRow row, int logoId, int kind) {
        this.row = row;
        this.logoId = logoId;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 && row.views.a instanceof ImageView) {
            ((ImageView) row.views.a).setImageResource(logoId);
        }
    }
}
