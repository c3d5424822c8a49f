/*
 * A Runnable that writes a string into a TextView, showing null as empty, and then colours it. In
 * panel mode the colour comes only from whether the queue is bid or ask; otherwise ColorHelper
 * styles it from the queue's isSpecialMode and the short value.
 */
package app.infobar;

import android.support.v4.media.e_2;
import android.widget.TextView;

import app.format.ColorHelper;
import app.format.TextStyle;
import app.format.UiUtils;
import app.listeners.ColorIds;
import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;

/** Sets a TextView's text and colours it by a {@code short} flag value. */
public final class ShortValueUpdater implements Runnable
{
    public final UCOrderQueueView queue;
    public final TextView view;
    public final String text;
    public final short value;
    public final boolean flag;

    public ShortValueUpdater(UCOrderQueueView queue, TextView view, String text, short value, boolean flag)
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
        // The text is always set; colouring is skipped when e_2.n returns true for the original
        // text.
        if (!e_2.n(text))
        {
            if (UCOrderQueueView.panelMode)
            {
                // In panel mode the value and flag are ignored.
                view.setTextColor(UiUtils.getColor(queue.isBid ? ColorIds.FGCOLOR_TEXT_BID : ColorIds.FGCOLOR_TEXT_ASK));
            }
            else
            {
                // In special mode the style is FlagUpDownNoChg and the boxed short drives it;
                // otherwise the style is StyleVal and the value passed is null.
                ColorHelper.applyColorToView(
                    view,
                    queue.isSpecialMode ? TextStyle.FlagUpDownNoChg : TextStyle.StyleVal,
                    queue.isSpecialMode ? value : null,
                    flag
                                            );
            }
        }
    }
}
