package news;

import android.widget.Button;

import com.taltelin.mobilecore.uicomponent.StockPadView;

import app.format.UiUtils;

/**
 * UI task carrying a string resource: kind 1 puts it on the stock pad's action (go/add) button.
 */
public final class TableState implements Runnable {
    public final int labelId;
    public final int kind;
    public final Object target;

    public TableState(int labelId, int kind, Object target) {
        this.labelId = labelId;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        StockPadView pad = (StockPadView) target;
        Button go = (Button) pad.buttons.c;
        if (go != null) {
            go.setText(UiUtils.getString(labelId));
        }
    }
}
