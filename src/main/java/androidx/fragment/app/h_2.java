package androidx.fragment.app;

import android.widget.TextView;

import app.format.ColorHelper;
import app.format.TextStyle;
import app.holding.ui.CashHoldingAdapter;

/**
 * Posted to the UI thread by a cash holding row (kind 1): shows the value text in the row's value
 * view and colours it by style and the raw number.
 */
public final class h_2 implements Runnable {
    public final Object owner;
    public final String text;
    public final TextStyle style;
    public final Number value;
    public final int kind;

    public h_2(Object owner, String text, TextStyle style, Number value, int kind) {
        this.owner = owner;
        this.text = text;
        this.style = style;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                CashHoldingAdapter adapter = (CashHoldingAdapter) owner;
                TextView view = adapter.rowViews.dateTimeView;
                if (view != null) {
                    view.setText(text);
                    if (style != null && style != TextStyle.None) {
                        ColorHelper.applyColorToView(view, style, value, false);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
