package app.trade.amend;

import android.widget.Button;

/** Shows a price or quantity button as valid or required: background, text colour and caption. */
public final class ButtonStateTask implements Runnable {
    public final Button button;
    public final int backgroundId;
    public final int textColor;
    public final String text;

    public ButtonStateTask(Button button, int backgroundId, int textColor, String text) {
        this.button = button;
        this.backgroundId = backgroundId;
        this.textColor = textColor;
        this.text = text;
    }

    @Override
    public final void run() {
        if (button == null) {
            return;
        }
        button.setBackgroundResource(backgroundId);
        button.setTextColor(textColor);
        button.setText(text);
    }
}
