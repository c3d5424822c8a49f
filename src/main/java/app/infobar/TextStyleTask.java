package app.infobar;

import android.widget.TextView;

import app.format.ColorHelper;
import app.format.TextStyle;

/** Sets a TextView's text and colours it in a style by the value it shows. */
public final class TextStyleTask implements Runnable {
    public final TextView view;
    public final String text;
    public final Number value;
    public final TextStyle style;

    public TextStyleTask(TextView view, String text, Number value, TextStyle style) {
        this.view = view;
        this.text = text;
        this.value = value;
        this.style = style;
    }

    @Override
    public final void run() {
        if (view == null) {
            return;
        }
        view.setText(text == null ? "" : text);
        ColorHelper.applyColorToView(view, style, value, style == TextStyle.StyleAnimate);
    }
}
