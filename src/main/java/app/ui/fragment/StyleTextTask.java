package app.ui.fragment;

import android.graphics.Typeface;
import android.widget.TextView;

import app.format.UiUtils;
import app.listeners.ColorIds;

/** Posted update of a row value shown without sign colours: value colour, bold when asked. */
public final class StyleTextTask implements Runnable {
    public final TableRowController owner;
    public final TextView view;
    public final boolean bold;

    public StyleTextTask(TableRowController owner, TextView view, boolean bold) {
        this.owner = owner;
        this.view = view;
        this.bold = bold;
    }

    @Override
    public final void run() {
        if (view == null) return;
        view.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        view.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }
}
