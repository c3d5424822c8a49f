package uitasks;

import android.view.View;

import dralatra.view.DralaTraFragment;

/** Click listener of the quote screen's warrant tab: it shows page 2, the quote page. */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        DralaTraFragment fragment = (DralaTraFragment) target;
        fragment.pageMode = 2;
        fragment.updateViewMode();
    }
}
