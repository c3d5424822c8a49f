/*
 * Sets the info charge mode label of a status strip to the given text, text colour and background.
 * When the strip has no mode label, run does nothing.
 */
package uicomponent;

import com.taltelin.mobilecore.tcuicomponent.UCStatusView;

import app.format.UiUtils;

/**
 * Shows the info charge mode on the status strip: its text, text colour and bordered background.
 */
public final class ModeLabelTask implements Runnable {
    public final UCStatusView view;
    public final String text;
    public final int backgroundKey;
    public final int textColor;

    public ModeLabelTask(UCStatusView view, String text, int backgroundKey, int textColor) {
        this.view = view;
        this.text = text;
        this.backgroundKey = backgroundKey;
        this.textColor = textColor;
    }

    @Override
    public final void run() {
        if (view.views.modeLabel != null) {
            view.views.modeLabel.setText(text);
            view.views.modeLabel.setTextColor(textColor);
            // backgroundKey is a key rather than a resource id; UiUtils.getDrawableId turns it
            // into the id that setBackgroundResource takes.
            view.views.modeLabel.setBackgroundResource(UiUtils.getDrawableId(backgroundKey));
        }
    }
}
