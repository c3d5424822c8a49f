package holder;

import android.widget.RelativeLayout;
import android.widget.TextView;

/** Views of the calendar pad's header: the month label, the previous and next buttons and the day grid. */
public final class DefaultActionModeCallback {
    public final int kind;
    public TextView yearMonthLabel;
    public TextView prevButton;
    public TextView nextButton;
    public RelativeLayout dateContainer;

    public DefaultActionModeCallback(int kind) {
        this.kind = kind;
    }
}
