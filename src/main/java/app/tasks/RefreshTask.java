package app.tasks;

import android.graphics.Color;
import android.widget.TextView;

import app.format.TextStyle;
import app.infobar.TLogRow;
import app.model.TLogEntry;
import app.newsstory.NewsStoryFragment;

/**
 * UI task of the trade log row and the news story: kind 10 gives the net change of a trade log
 * row the trade's flag colour; any other kind colours the category of a story with its feed's
 * colour.
 */
public final class RefreshTask implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public RefreshTask(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 10: {
                TLogRow row = (TLogRow) target;
                TLogEntry entry = (TLogEntry) value;
                row.applyStyle(row.cells.netChgView, TextStyle.StyleTLogBuySell, entry.flagColor);
                return;
            }
            default: {
                TextView category = (TextView) ((NewsStoryFragment) target).views.categoryView;
                if (category != null) {
                    category.setTextColor(Color.parseColor((String) value));
                }
                return;
            }
        }
    }
}
