/*
 * A Runnable that writes a string into a TextView, showing null as empty, and, when e_2.n(text) is
 * false, applies StyleVal through ColorHelper with a null value.
 */
package app.infobar;

import android.support.v4.media.e_2;
import android.widget.TextView;

import app.format.ColorHelper;
import app.format.TextStyle;

/** Sets a TextView's text and applies the plain value style. */
public final class TextStyleUpdater implements Runnable
{
    public final TextView view;
    public final String text;
    public final boolean flagged;

    public TextStyleUpdater(TextView view, String text)
    {
        this.view = view;
        this.text = text;
        // The only constructor sets this field, so it is always false.
        this.flagged = false;
    }

    @Override
    public void run()
    {
        String safeText = (text == null) ? "" : text;
        view.setText(safeText);
        if (!e_2.n(text))
        {
            ColorHelper.applyColorToView(view, TextStyle.StyleVal, null, this.flagged);
        }
    }
}
