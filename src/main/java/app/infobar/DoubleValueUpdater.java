/*
 * A Runnable that writes a string into a TextView, showing null as empty, and then colours the
 * view through ColorHelper. The style and the value passed for colouring come from the queue's
 * isSpecialMode and the static UCOrderQueueView.panelMode, both read when run executes, not when
 * the updater is built.
 */
package app.infobar;

import android.support.v4.media.e_2;
import android.widget.TextView;

import app.format.ColorHelper;
import app.format.TextStyle;
import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;

/** Sets a TextView's text and colours it by a {@code double} value. */
public final class DoubleValueUpdater implements Runnable
{
    public final UCOrderQueueView queue;
    public final TextView view;
    public final String text;
    public final double value;
    public final boolean flag;

    public DoubleValueUpdater(UCOrderQueueView queue, TextView view, String text, double value, boolean flag)
    {
        this.queue = queue;
        this.view = view;
        this.text = text;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public void run()
    {
        String safeText = (text == null) ? "" : text;
        view.setText(safeText);
        // The text is always set; the colour step is skipped when e_2.n returns true for the
        // original, possibly null, text.
        if (!e_2.n(text))
        {
            // In special mode the style is StylePrevUpDown and the boxed value drives the colour;
            // otherwise the style is ValSub in panel mode or StyleVal, and a null value is passed.
            ColorHelper.applyColorToView(
                view,
                queue.isSpecialMode
                ? TextStyle.StylePrevUpDown
                : (UCOrderQueueView.panelMode ? TextStyle.ValSub : TextStyle.StyleVal),
                queue.isSpecialMode ? value : null,
                flag
                                        );
        }
    }
}
