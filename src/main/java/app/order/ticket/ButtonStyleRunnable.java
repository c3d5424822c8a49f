/*
 * Applies a stored background resource, text color and text to one button when run, in that order;
 * the values are fixed at construction, and a null button makes run do nothing.
 */
package app.order.ticket;

import android.widget.Button;

public final class ButtonStyleRunnable implements Runnable {
    public final Button button;
    public final int backgroundRes;
    public final int textColor;
    public final String text;
    public ButtonStyleRunnable(Button button, int backgroundRes, int textColor, String text) {
        this.button = button;
        this.backgroundRes = backgroundRes;
        this.textColor = textColor;
        this.text = text;
    }

    @Override
    public final void run() {
        if (this.button != null) {
            this.button.setBackgroundResource(this.backgroundRes);
            this.button.setTextColor(this.textColor);
            this.button.setText(this.text);
        }
    }
}
